/* Stand-in for the ad service's ad view manager (not rebuilt here): keeps what the ad view sets. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d;

public final class s90 {
    private a_2 adListener;
    private d[] adSizes;
    private String adUnitId;

    public a_2 b() { return adListener; }

    /** The first ad size, or null before one is set. */
    public d c() { return adSizes == null ? null : adSizes[0]; }

    public String e() { return adUnitId; }

    public void a(a_2 listener) { adListener = listener; }

    public void a(d[] sizes) { adSizes = sizes; }

    public void a(String id) { adUnitId = id; }
}
