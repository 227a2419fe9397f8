/* Stand-in for the ad service (not rebuilt here): an ad response, a plain holder of the fields that l1 reads. */
package com.google.android.gms.internal.ads;

public class v4 {
    public final int errorCode;
    public final long m;
    public Object f, h, l, n, j, k, i, p, q, E, F, G, H, I, L, P, W, T, V, X, Y, a0;

    public v4(int errorCode, long m) {
        this.errorCode = errorCode;
        this.m = m;
    }
}
