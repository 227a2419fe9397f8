/* Stand-in for the ad service (not rebuilt here): a render result; it keeps the web view and the result code. */
package com.google.android.gms.internal.ads;

public class t9 {
    public final uh webView;
    public final int resultCode;

    public t9(Object request, uh webView, Object ads, int resultCode, Object... rest) {
        this.webView = webView;
        this.resultCode = resultCode;
    }
}
