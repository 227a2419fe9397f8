/* Stand-in for the ad service (not rebuilt here): receives a render task's result. */
package com.google.android.gms.internal.ads;

public interface s1 {
    void a(t9 result);
}
