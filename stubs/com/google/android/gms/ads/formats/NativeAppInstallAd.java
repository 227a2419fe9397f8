/* Stand-in for the ad service's app install ad (not rebuilt here), under the names the app calls. */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    /** Headline. */
    public abstract CharSequence d();

    /** Body. */
    public abstract CharSequence b();

    /** Call to action. */
    public abstract CharSequence c();

    /** Price, or null. */
    public abstract CharSequence g();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract Double getStarRating();
}
