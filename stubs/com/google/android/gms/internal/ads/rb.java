/* Stand-in for the ad service (not rebuilt here): a task that can be run and cancelled. */
package com.google.android.gms.internal.ads;

public interface rb {
    Object a();

    void cancel();
}
