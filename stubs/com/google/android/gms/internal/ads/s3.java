/* Stand-in for the ad service's marker annotation (not rebuilt here). */
package com.google.android.gms.internal.ads;

public @interface s3 {
}
