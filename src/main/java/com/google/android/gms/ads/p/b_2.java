/*
 * Declares an interface with one string accessor and one integer accessor.
 */
package com.google.android.gms.ads.p;

public interface b_2 {

    String j0();

    int r0();
}
