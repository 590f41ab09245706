/*
 * Wraps a binder as an IInterface: asBinder hands back the binder given at construction, and the
 * descriptor and kind are kept for callers to read.
 */
package app.parcel;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An IInterface over a binder, keeping the binder, its interface descriptor and the int given.
 */
public class BinderInterface implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public BinderInterface(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
