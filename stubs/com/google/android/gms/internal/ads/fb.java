// Stand-in for the ads SDK's mediation adapter provider.
package com.google.android.gms.internal.ads;

public final class fb {
}
