/*
 * These Robolectric tests drive the image picker screen over two JPEGs on external storage: an
 * older red one and a newer blue one, listed by the test MediaStore. Each test puts a
 * PickerBuilder into the activity's static field before launch. It then taps grid cells and lays
 * out the window by hand so the grid and the selected-photos strip show the change. Finally it
 * checks highlights, the strip's item count, the latest toast or the result the activity finishes
 * with. The last test exercises PickerBuilder's argument checks on their own.
 */
package in.pellaro.mosaiceffect.imagepicker.tedpicker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import in.pellaro.mosaiceffect.R;
import in.pellaro.mosaiceffect.TestImages;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerActivityTest {
    private File older, newer;

    @Before
    public void listImages() throws Exception {
        older = TestImages.jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/old.jpg"), Color.RED, 40);
        newer = TestImages.jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/new.jpg"), Color.BLUE, 40);
        // older is listed first, so its date_added is 0 and newer's is 1. The gallery is therefore
        // expected to show newer at position 0.
        TestImages.mediaStore(older, newer);
    }

    /**
     * As the tests below show, limit caps how many images can be picked and minCount is the fewest
     * that Done accepts.
     */
    private static ImagePickerActivity open(int limit, int minCount) {
        PickerBuilder pickerBuilder = new PickerBuilder();
        pickerBuilder.setLimit(limit);
        pickerBuilder.setMinCount(minCount);
        // Set before buildActivity, because the activity is created and set up inside that call.
        ImagePickerActivity.pickerBuilder = pickerBuilder;
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        // Runs pending main-looper work from setup, such as posted list updates, before the test
        // inspects views.
        shadowOf(getMainLooper()).idle();
        // With no item animator, removed strip items are not kept on screen for an animation, so
        // getChildAt(0) is the current item.
        strip(activity).setItemAnimator(null);
        return activity;
    }

    private static void tap(ImagePickerActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gallery_grid);
        // Passes the position as both position and id. getChildAt(position) matches the adapter
        // position only while the first visible cell is position 0.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Lays out again so that cell foregrounds and strip children reflect the click before the
        // asserts read them.
        layout(activity);
    }

    /**
     * Measures the decor view at exactly 480x800 and lays it out at that size, a fixed screen for
     * the grid and strip.
     */
    private static void layout(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
    }

    private static boolean highlighted(ImagePickerActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gallery_grid);
        // A selected cell is recognised by a foreground drawable on its FrameLayout. The cast
        // fails if the cells are another view type.
        return ((FrameLayout) grid.getChildAt(position)).getForeground() != null;
    }

    private static RecyclerView strip(ImagePickerActivity activity) {
        return activity.findViewById(R.id.selected_photos);
    }

    @Test
    public void galleryListsImagesNewestFirstAndTapsToggleTheSelection() {
        ImagePickerActivity activity = open(Integer.MAX_VALUE, 0);
        GridView grid = activity.findViewById(R.id.gallery_grid);
        // Newest first: new.jpg (date_added 1) comes before old.jpg (0). Items compare as Uris
        // parsed from plain file paths.
        assertEquals(Arrays.asList(Uri.parse(newer.getPath()), Uri.parse(older.getPath())),
                Arrays.asList(grid.getItemAtPosition(0), grid.getItemAtPosition(1)));
        assertEquals(activity.getString(R.string.toolbar_title), activity.getTitle());

        tap(activity, 1);
        assertTrue(highlighted(activity, 1));
        assertFalse(highlighted(activity, 0));
        assertEquals(1, strip(activity).getAdapter().getItemCount());
        // A second tap on the same cell deselects it, clearing both its highlight and its strip
        // entry.
        tap(activity, 1);
        assertFalse(highlighted(activity, 1));
        assertEquals(0, strip(activity).getAdapter().getItemCount());

        tap(activity, 0);
        // The strip's close button also deselects: afterwards the grid highlight and the strip are
        // both empty.
        strip(activity).getChildAt(0).findViewById(R.id.iv_close).performClick();
        layout(activity);
        assertFalse(highlighted(activity, 0));
        assertEquals(0, strip(activity).getAdapter().getItemCount());
    }

    @Test
    public void aTapPastTheLimitIsRefused() {
        ImagePickerActivity activity = open(1, 0);
        tap(activity, 0);
        // With limit 1, this second pick is refused: no highlight, the strip stays at 1 item, and
        // the picker_limit toast is formatted with 1.
        tap(activity, 1);
        assertFalse(highlighted(activity, 1));
        assertEquals(1, strip(activity).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.picker_limit, 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneReturnsThePickedUrisOnlyWhenEnoughArePicked() {
        ImagePickerActivity activity = open(Integer.MAX_VALUE, 2);
        tap(activity, 1);
        // Only one of the required two is picked, so Done leaves the activity open and shows the
        // picker_min toast formatted with 2.
        activity.findViewById(R.id.btn_done).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.picker_min, 2), ShadowToast.getTextOfLatestToast());

        tap(activity, 0);
        activity.findViewById(R.id.btn_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result follows picking order, not gallery order. Position 1 (older) was tapped
        // before position 0 (newer).
        assertEquals(Arrays.asList(Uri.parse(older.getPath()), Uri.parse(newer.getPath())),
                shadowOf(activity).getResultIntent().getParcelableArrayListExtra(ImagePickerActivity.EXTRA_IMAGE_URIS));
    }

    @Test
    public void pickerBuilderRefusesIdsOfZeroOrBelow() {
        PickerBuilder pickerBuilder = new PickerBuilder();
        // Both a resource id of 0 and a height of -1 are refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> pickerBuilder.setToolbarTitleRes(0));
        assertThrows(IllegalArgumentException.class, () -> pickerBuilder.setSelectedBottomHeight(-1));
    }
}
