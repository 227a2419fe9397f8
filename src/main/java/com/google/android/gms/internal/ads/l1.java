/*
 * Drives a render task on the UI thread. a() posts a timeout runnable with a delay looked up
 * through gb0.a1, then calls the abstract b(). Whichever of a(boolean) or cancel() first clears g
 * builds a result from requestInfo and the current e, passes it to listener, and removes the
 * timeout.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

@s3
public abstract class l1
  implements rb, dj
{
  protected final Context b;
  protected v4 e;
  AtomicBoolean g;
  protected final uh c;
  private final s1 listener;
  private Runnable timeout;

  private final u9 requestInfo;

  protected l1(Context context, u9 requestInfo, uh webView, s1 listener)
  {
    g = new AtomicBoolean(true);
    b = context;
    this.requestInfo = requestInfo;
    e = requestInfo.b;
    c = webView;
    this.listener = listener;
  }

  @Override
  public final Object a()
  {
    com.google.android.gms.common.internal.j.a("Webview render task needs to be called on UI thread.");
    timeout = new m1(this);
    wa.h_2.postDelayed(timeout, (Long) m70.e().a(gb0.a1));
    b();
    return null;
  }

  protected void a(int resultCode)
  {
    // Any code other than -2, which a(boolean) uses for success, replaces e with a new v4 built
    // from that code and the old e.m before the result is built.
    if (resultCode != -2) {
      e = new v4(resultCode, e.m);
    }
    c.u();
    listener.a(new t9(requestInfo.a.d, c, e.f, resultCode, e.h, e.l, e.n, e.m, requestInfo.a.j, e.j, null, null, null, null, null, e.k, requestInfo.d, e.i, requestInfo.f, e.p, e.q, requestInfo.h, null, e.E, e.F, e.G, e.H, e.I, null, e.L, e.P, requestInfo.i, requestInfo.b.T, requestInfo.j, requestInfo.b.V, e.W, requestInfo.b.X, requestInfo.b.Y, requestInfo.b.a0));
  }

  @Override
  public final void a(boolean succeeded)
  {
    ud.b("WebView finished loading.");
    // getAndSet lets only one of this method and cancel() deliver a result.
    if (!g.getAndSet(false)) {
      return;
    }
    a(succeeded ? -2 : 0);
    wa.h_2.removeCallbacks(timeout);
  }

  protected abstract void b();

  @Override
  public void cancel()
  {
    if (!g.getAndSet(false)) {
      return;
    }
    c.stopLoading();
    com.google.android.gms.ads.internal.x0.g();
    eb.a(c);
    a(-1);
    wa.h_2.removeCallbacks(timeout);
  }
}
