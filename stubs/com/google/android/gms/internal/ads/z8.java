// Stand-in for the ads SDK's flags choosing where the SDK starts (a: background, b: secondary).
package com.google.android.gms.internal.ads;

public final class z8 {

    public static final z8 a = new z8(false);
    public static final z8 b = new z8(false);

    public final Object value;

    public z8(Object value) {
        this.value = value;
    }

    public Object r() {
        return value;
    }
}
