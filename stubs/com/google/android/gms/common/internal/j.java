/* Stand-in for the ad service (not rebuilt here): thread checks. */
package com.google.android.gms.common.internal;

import android.os.Looper;

public final class j {
    /** Throws IllegalStateException with the message unless called on the UI thread. */
    public static void a(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
