package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * An IInterface over a binder, keeping the binder, its interface descriptor and the int given.
 */
public class U5 implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int kind;

    public U5(IBinder binder, String descriptor, int kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
