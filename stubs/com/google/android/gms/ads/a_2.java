/* Stand-in for the ad service's ad listener (not rebuilt here); the app calls none of its members. */
package com.google.android.gms.ads;

public abstract class a_2 {
}
