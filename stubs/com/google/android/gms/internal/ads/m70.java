/* Stand-in for the ad service (not rebuilt here): the settings store; it gives each setting its default. */
package com.google.android.gms.internal.ads;

public final class m70 {
    private static final m70 settings = new m70();

    public static m70 e() {
        return settings;
    }

    public Object a(gb0 setting) {
        return setting.defaultValue;
    }
}
