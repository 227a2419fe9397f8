/*
 * Tests use these helpers to write real single-colour JPEG files and list them through a
 * MediaStore provider backed by an in-memory SQLite table. They then check what Glide shows by
 * sampling the drawn image against the expected colour, allowing for JPEG error. MediaProvider
 * reads the static table that mediaStore fills, so mediaStore must run before any query reaches
 * the provider. A later call swaps in a new table.
 */
package in.pellaro.mosaiceffect;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;

/** Real JPEG files, their colours, and a MediaStore that lists them. */
public final class TestImages {

    /**
     * Creates missing parent folders, without checking mkdirs' result. Fills a size-by-size bitmap
     * with the colour and writes it at JPEG quality 100, overwriting any existing file. Returns
     * the same File.
     */
    public static File jpeg(File file, int colour, int size) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Equal but for JPEG rounding. */
    public static boolean near(int expected, int actual) {
        // Alpha is not compared. Each channel may differ by at most 11: expected red 255 against
        // decoded 246 passes, while 243 fails.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    /** The centre colour of the image that Glide shows in the view, waiting up to 5 s for it. */
    public static int shownColour(ImageView view) throws InterruptedException {
        // Runs up to 250 rounds of a 20 ms sleep plus a main-looper idle, about 5 s. The sleep
        // gives Glide's background load time to finish, and the idle runs the main-thread callback
        // that sets the drawable. On timeout the loop falls through with whatever drawable the
        // view holds.
        for (int i = 0; i < 250 && !(view.getDrawable() instanceof TransitionDrawable || view.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            // A cross-fade holds the old image at layer 0 and the loaded one at layer 1. Sampling
            // layer 1 reads the loaded image at any point in the fade.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Drawing into an 8x8 bitmap scales the whole image down, so pixel (4, 4) sits at its
        // centre.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 8, 8);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, 4);
    }

    /** Registers a MediaStore at authority "media" that lists the files, the last one newest. */
    public static void mediaStore(File... files) {
        // A null path gives a new in-memory database, so each call starts from an empty table.
        MediaProvider.images = SQLiteDatabase.create(null);
        MediaProvider.images.execSQL("CREATE TABLE images (_data TEXT, orientation INTEGER, date_added INTEGER)");
        for (int i = 0; i < files.length; i++) {
            ContentValues row = new ContentValues();
            row.put("_data", files[i].getAbsolutePath());
            row.put("orientation", 0);
            // date_added counts up from 0 in argument order: with files (a, b), a gets 0 and b
            // gets 1, so b is newest when sorted by date_added descending.
            row.put("date_added", i);
            MediaProvider.images.insert("images", null, row);
        }
        // Creates and registers the provider under "media", the MediaStore authority, so
        // ContentResolver queries on MediaStore URIs reach it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Serves only queries, answering every URI from the same images table. The write methods throw
     * UnsupportedOperationException.
     */
    public static class MediaProvider extends ContentProvider {
        static SQLiteDatabase images;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores the URI. Projection, selection, arguments and sort order go straight to the
            // table, with no grouping.
            return images.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
