// Stand-in for the ads SDK's flag registry: the off-thread start flag, loaded into AdSettings.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adsinit.AdSettings;

public final class b8 {

    public static final z8 ja = new z8(false);

    /** Loads the registered flags that are not loaded yet. */
    public static void a(Context context) {
        AdSettings.INSTANCE.flags.putIfAbsent(ja, ja.r());
    }
}
