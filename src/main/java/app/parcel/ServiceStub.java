/*
 * Receives binder calls and decodes each call's arguments from the incoming Parcel, in the order
 * the caller wrote them. Only code 8 acts on its data, handing the decoded ConfigResult to the
 * host's handler. Codes 3, 4, 6, 7 and 9 read their arguments and reply with no exception. Other
 * codes that Binder itself does not take return false.
 */
package app.parcel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import codec.ParcelCodec;
import host.ConfigResultDelivery;
import host.HandlerHost;
import ipc.proxy.RemoteService;
import status.StatusInfo;

public abstract class ServiceStub extends Binder implements RemoteService, IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are offered to Binder first
        if (i > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(i, parcel, reply, flags)) {
                return true;
            }
        } else {
            // Call codes must carry the matching interface descriptor at the front of the Parcel;
            // enforceInterface throws otherwise, before any argument is read.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        switch (i) {
            case 3:
                StatusInfo statusInfo = (StatusInfo) ParcelCodec.readTyped(parcel, StatusInfo.CREATOR);
                ActivityResult activityResult = (ActivityResult) ParcelCodec.readTyped(parcel, ActivityResult.CREATOR);
                break;
            case 4:
                Status status = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                break;
            case 6:
                Status status2 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                break;
            case 7:
                Status status3 = (Status) ParcelCodec.readTyped(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) ParcelCodec.readTyped(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                ConfigResult configResult = (ConfigResult) ParcelCodec.readTyped(parcel, ConfigResult.CREATOR);
                // Because this is cast, any subclass that can receive code 8 must also be a
                // HandlerHost, or the call fails with ClassCastException.
                HandlerHost handlerHost = (HandlerHost) this;
                // Deliver the result on the host's handler
                handlerHost.handler.post(new ConfigResultDelivery(handlerHost, configResult, 2, false));
                break;
            case 9:
                ItemsParcel itemsParcel = (ItemsParcel) ParcelCodec.readTyped(parcel, ItemsParcel.CREATOR);
                break;
            default:
                return false;
        }
        // Only handled codes reach here; the default branch returns false without writing a reply.
        reply.writeNoException();
        return true;
    }
}
