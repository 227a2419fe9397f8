/*
 * Lays out and measures b_2 under Robolectric, checking where a visible child is placed and what
 * size an unconstrained measure reports with and without an ad size.
 */
package com.google.android.gms.ads.q;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdViewTest {
    private static final int ANY = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    /**
     * Measures at exactly the given size, then lays out from the origin.
     */
    private static void measureAndLayout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void centresItsVisibleChildElseMeasuresFromTheAdSize() {
        Context context = RuntimeEnvironment.getApplication();
        b_2 adView = new b_2(context);
        View child = new View(context);
        adView.addView(child, new ViewGroup.LayoutParams(320, 50));
        measureAndLayout(adView, 400, 100);
        // A 320 by 50 child in 400 by 100 is expected at ((400 - 320) / 2, (100 - 50) / 2) = (40,
        // 25).
        assertEquals(40, child.getLeft());
        assertEquals(25, child.getTop());

        child.setVisibility(View.GONE);
        measureAndLayout(adView, 600, 100);
        // The GONE child keeps its old left of 40 after a layout at 600 wide.
        assertEquals(40, child.getLeft());
        d adSize = new d(300, 250);
        adView.setAdSize(adSize);
        adView.measure(ANY, ANY);
        assertEquals(adSize.b(context), adView.getMeasuredWidth());
        assertEquals(adSize.a(context), adView.getMeasuredHeight());

        b_2 noSize = new b_2(context);
        noSize.measure(ANY, ANY);
        // Without an ad size the unconstrained measure gives 0 by 0.
        assertEquals(0, noSize.getMeasuredWidth());
        assertEquals(0, noSize.getMeasuredHeight());
    }
}
