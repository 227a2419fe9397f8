/* Stand-in for the ad service (not rebuilt here): told when a web view finishes loading. */
package com.google.android.gms.internal.ads;

public interface dj {
    void a(boolean succeeded);
}
