/* Stand-in for the ad service's app install ad (not rebuilt here). */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    /** Price, or null. */
    public abstract CharSequence getPrice();

    public abstract Image getIcon();

    public abstract List<Image> getImages();

    public abstract Double getStarRating();
}
