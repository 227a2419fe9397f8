/* Stand-in for the ad service (not rebuilt here): an ad request's info, a plain holder of the fields that l1 reads. */
package com.google.android.gms.internal.ads;

public class u9 {
    public Request a;
    public v4 b;
    public Object d, f, h, i, j;

    public static class Request {
        public Object d, j;
    }
}
