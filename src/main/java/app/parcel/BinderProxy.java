package app.parcel;

import android.os.IBinder;

/**
 * Adds nothing of its own; binder, descriptor and int go straight to BinderInterface.
 */
public final class BinderProxy extends BinderInterface {
    public BinderProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
