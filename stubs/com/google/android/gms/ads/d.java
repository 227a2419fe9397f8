/* Stand-in for the ad service's ad size (not rebuilt here): a width and height in dp. */
package com.google.android.gms.ads;

import android.content.Context;

public final class d {
    private final int widthDp;
    private final int heightDp;

    public d(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /** Width in pixels. */
    public int b(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    /** Height in pixels. */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
