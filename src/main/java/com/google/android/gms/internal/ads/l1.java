package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a WebView render with a timeout; g guarantees the listener receives only one result,
 * whether it comes from loading, cancelling or the timeout.
 */
@s3
public abstract class l1
  implements rb, dj
{
  protected final Context b;
  protected v4 e;
  AtomicBoolean g;
  protected final uh c;
  private final s1 a;
  private Runnable f;

  private final u9 d;

  protected l1(Context context, u9 requestInfo, uh webView, s1 listener)
  {
    g = new AtomicBoolean(true);
    b = context;
    d = requestInfo;
    e = d.b;
    c = webView;
    a = listener;
  }

  @Override
  public final Object a()
  {
    // Must run on the UI thread; the timeout runnable is posted before rendering starts so it is
    // already armed when b() runs.
    com.google.android.gms.common.internal.j.a("Webview render task needs to be called on UI thread.");
    f = new m1(this);
    Handler handler = wa.h_2;
    Runnable timeout = f;
    long l = ((Long)m70.e().a(gb0.a1)).longValue();
    handler.postDelayed(timeout, l);
    b();
    return null;
  }

  protected void a(int resultCode)
  {
    // -2 means success and keeps the current v4; any other code swaps in a new v4 built from that
    // code.
    if (resultCode != -2) {
      e = new v4(resultCode, e.m);
    }
    c.u();
    a.a(new t9(d.a.d, c, e.f, resultCode, e.h, e.l, e.n, e.m, d.a.j, e.j, null, null, null, null, null, e.k, d.d, e.i, d.f, e.p, e.q, d.h, null, e.E, e.F, e.G, e.H, e.I, null, e.L, e.P, d.i, d.b.T, d.j, d.b.V, e.W, d.b.X, d.b.Y, d.b.a0));
  }

  @Override
  public final void a(boolean succeeded)
  {
    ud.b("WebView finished loading.");
    // Only the first finish or cancel is acted on; later calls return without notifying the
    // listener a second time.
    if (!g.getAndSet(false)) {
      return;
    }
    // Success maps to -2 and failure to 0, then the pending timeout is removed.
    a(succeeded ? -2 : 0);
    wa.h_2.removeCallbacks(f);
  }

  protected abstract void b();

  @Override
  public void cancel()
  {
    // Same once-only guard as the load callback; cancelling reports -1.
    if (!g.getAndSet(false)) {
      return;
    }
    c.stopLoading();
    com.google.android.gms.ads.internal.x0.g();
    eb.a(c);
    a(-1);
    wa.h_2.removeCallbacks(f);
  }
}
