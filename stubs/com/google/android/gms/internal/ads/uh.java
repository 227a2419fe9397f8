/* Stand-in for the ad service (not rebuilt here): the ad's web view. */
package com.google.android.gms.internal.ads;

public interface uh {
    void u();

    void stopLoading();
}
