/*
 * Wraps an IBinder so it can be handed out as an IInterface and sends parcels through it. transact
 * consumes the caller's data parcel and returns a reply parcel that the caller then owns.
 */
package ipc.proxy;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Generic [RemoteService] implementation representing a remote service.
 * This implementation is simply an [IBinder] wrapper.
 */
public final class RemoteServiceProxy implements RemoteService, IInterface {

    public final IBinder binder;

    public RemoteServiceProxy(final IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * The binder is called synchronously with flags 0, and readException rethrows any exception
     * the remote side wrote into the reply. The data parcel is recycled on every exit through the
     * finally block, and on a runtime exception the reply is recycled before the exception is
     * rethrown.
     */
    public final Parcel transact(final Parcel data, final int code) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (final RuntimeException exception) {
            reply.recycle();
            throw exception;
        } finally {
            data.recycle();
        }
        return reply;
    }
}
