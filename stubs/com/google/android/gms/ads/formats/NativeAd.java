/* Stand-in for the ad service's native ad type (not rebuilt here): the ad service hands these in. */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
