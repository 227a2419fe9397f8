/*
 * Holds seven public integer constants whose values run consecutively, one apart, so other code
 * can refer to them by name.
 */
package com.google.android.gms.ads.o;

public final class a_2 {
  public static final int s1 = 2131689527;
  public static final int s2 = 2131689528;
  public static final int s3 = 2131689529;
  public static final int s4 = 2131689530;
  public static final int s5 = 2131689531;
  public static final int s6 = 2131689532;
  public static final int s7 = 2131689533;
}
