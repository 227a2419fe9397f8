/*
 * Launches the app through its launcher intent, captures the first activity, lets three seconds of
 * main-looper time pass so that activity can start its successor, then captures that successor
 * too. start drives the sequence. show builds each activity through Robolectric, draws its decor
 * view into a bitmap and writes the PNG.
 */
package in.pellaro.mosaiceffect;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its Robolectric host as a launcher does and saves a PNG of each screen under
 * target/: `mvn -B test -Dtest=StartApp` (the README's start command; not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = show(launch, "target/screen-1-splash.png");
        // Advances the paused main looper's clock by 3 s and runs the work that falls due in that
        // window, including any startActivity posted with a delay of up to 3 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric records a started intent but does not launch it, so show builds it here. If
        // nothing was started, the intent is null and show fails on it.
        show(shadowOf(splash).getNextStartedActivity(), "target/screen-2-main.png");
    }

    private static Activity show(Intent intent, String png) throws Exception {
        // The intent must name an explicit component. Its class is loaded by name, and asSubclass
        // throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the lifecycle through resume and makes the activity visible, so the decor
        // view is attached and has the size the bitmap needs.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showed " + type.getSimpleName() + ": " + png);
        return activity;
    }
}
