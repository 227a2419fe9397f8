/* Stand-in for the ad service's content ad (not rebuilt here), under the names the app calls. */
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {
    /** Headline. */
    public abstract CharSequence e();

    /** Body. */
    public abstract CharSequence c();

    /** Call to action. */
    public abstract CharSequence d();

    /** Advertiser. */
    public abstract CharSequence b();

    public abstract List<Image> getImages();

    /** Logo, or null. */
    public abstract Image getLogo();
}
