package com.google.android.gms.ads.q;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.d;
import com.google.android.gms.internal.ads.s3;
import com.google.android.gms.internal.ads.s90;
import com.google.android.gms.internal.ads.ud;

/**
 * Hosts the ad as its single child: sizing and placement use only the view at index 0, and every
 * ad property is read from or written to the backing s90.
 */
@s3
public final class b_2 extends ViewGroup
{
  private s90 manager;

  protected b_2(Context context)
  {
    super(context);
    manager = new s90();
  }

  public final com.google.android.gms.ads.a_2 getAdListener()
  {
    return manager.b();
  }

  public final d getAdSize()
  {
    return manager.c();
  }

  public final String getAdUnitId()
  {
    return manager.e();
  }

  @Override
  protected final void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    // A GONE child is skipped; the child is centred in the parent's box, so a
    // 320-wide child in a 400-wide box sits at left 40.
    View child = getChildAt(0);
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      int width = child.getMeasuredWidth();
      int height = child.getMeasuredHeight();
      int childLeft = (right - left - width) / 2;
      int childTop = (bottom - top - height) / 2;
      child.layout(childLeft, childTop, width + childLeft, height + childTop);
    }
  }

  @Override
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = 0;
    View child = getChildAt(0);
    int height;
    // A GONE child does not size the view; the ad size is used instead.
    if ((child != null) && (child.getVisibility() != View.GONE))
    {
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      width = child.getMeasuredWidth();
      height = child.getMeasuredHeight();
    }
    else
    {
      // Without a visible child the view is sized from the ad size, if one is known.
      d adSize = null;
      try
      {
        adSize = getAdSize();
      }
      catch (NullPointerException e)
      {
        ud.b("Unable to retrieve ad size.", e);
      }
      if (adSize != null)
      {
        Context context = getContext();
        width = adSize.b(context);
        height = adSize.a(context);
      }
      else
      {
        // No child and no ad size: the height is 0 and the width stays 0 before the minimum and
        // spec are applied.
        height = 0;
      }
    }
    int measuredWidth = Math.max(width, getSuggestedMinimumWidth());
    int measuredHeight = Math.max(height, getSuggestedMinimumHeight());
    setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
  }

  public final void setAdListener(com.google.android.gms.ads.a_2 listener)
  {
    manager.a(listener);
  }

  public final void setAdSize(d adSize)
  {
    // Wraps the single size in a one-element array for the backing s90.
    manager.a(new d[] { adSize });
  }

  public final void setAdUnitId(String adUnitId)
  {
    manager.a(adUnitId);
  }
}
