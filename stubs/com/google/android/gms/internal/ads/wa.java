/* Stand-in for the ad service (not rebuilt here): the main thread's Handler. */
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public final class wa {
    public static final Handler h_2 = new Handler(Looper.getMainLooper());
}
