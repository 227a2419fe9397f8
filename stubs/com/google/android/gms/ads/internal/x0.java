/* Stand-in for the ad service (not rebuilt here): the ad runtime's singleton. */
package com.google.android.gms.ads.internal;

public final class x0 {
    private static final x0 runtime = new x0();

    public static x0 g() {
        return runtime;
    }
}
