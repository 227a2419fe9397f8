/* Stand-in for the ad service (not rebuilt here): a setting with its default value. */
package com.google.android.gms.internal.ads;

public final class gb0 {
    /** Web view render timeout in ms. */
    public static final gb0 a1 = new gb0(60000L);

    final Object defaultValue;

    private gb0(Object defaultValue) {
        this.defaultValue = defaultValue;
    }
}
