/* Stand-in for the ad service's logger (not rebuilt here). */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class ud {
    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.i(TAG, message);
    }

    public static void b(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
