/* Stand-in for the ad service (not rebuilt here): releases a web view whose render was cancelled. */
package com.google.android.gms.internal.ads;

public final class eb {
    public static void a(uh webView) {
        ud.b("Render cancelled; web view released.");
    }
}
