// Stand-in for the ads SDK's record of the HDMI audio plug state (0 unknown, 1 unplugged, 2 plugged).
package com.google.android.gms.internal.ads;

public final class g0_2 {

    public static int b;
}
