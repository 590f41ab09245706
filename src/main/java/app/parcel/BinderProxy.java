package app.parcel;

import android.os.IBinder;

import com.google.android.gms.internal.ads.U5;

/**
 * Adds nothing of its own; binder, descriptor and int go straight to U5.
 */
public final class BinderProxy extends U5 {
    public BinderProxy(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
