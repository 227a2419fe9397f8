/*
 * Exercises Main2Activity and MosaicGridAdapter under Robolectric: grid order and ad slot
 * placement from JPEGs written to the mosaics folder, the adapter's view type case by case,
 * binding install, content and empty ad slots, and the round trip through the image picker. Ad
 * slots are bound with stub NativeAppInstallAd and NativeContentAd objects whose images are solid
 * ColorDrawables. Results are read from each slot's view visibility and text.
 */
package in.pellaro.mosaiceffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import in.pellaro.mosaiceffect.imagepicker.tedpicker.ImagePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Main2ActivityTest {
    /**
     * One colour per saved mosaic, indexed like the file number, so the colour a cell shows tells
     * which file it holds.
     */
    private static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.WHITE};

    private static void saveMosaics(int from, int to) throws Exception {
        for (int i = from; i < to; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), "MosaicEffects/mosaic_" + i + ".jpg");
            // Modification times of 1,000,000 ms times (i + 1) make a higher number newer, so
            // mosaic_1 sorts before mosaic_0.
            TestImages.jpeg(file, COLOURS[i], 40).setLastModified(1_000_000L * (i + 1));
        }
    }

    @Test
    public void gridShowsSavedMosaicsNewestFirstWithAdSlots() throws Exception {
        saveMosaics(0, 2);
        ActivityController<Main2Activity> controller = Robolectric.buildActivity(Main2Activity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.mosaic_grid);
        // Two mosaics fill positions 0 and 1, both before the first ad slot, so the count is 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Newest first: the first cell shows green from mosaic_1 and the second shows red from
        // mosaic_0.
        assertTrue(TestImages.near(COLOURS[1], TestImages.shownColour(grid.getChildAt(0).findViewById(R.id.iv))));
        assertTrue(TestImages.near(COLOURS[0], TestImages.shownColour(grid.getChildAt(1).findViewById(R.id.iv))));

        saveMosaics(2, 7);
        // Pausing and resuming runs onResume again, which rescans the folder and sets a fresh
        // adapter.
        controller.pause().resume();
        RecyclerView.Adapter<?> adapter = grid.getAdapter();
        // Seven images plus one ad slot: positions 0 to 5 are images, 6 is the ad slot and 7 is
        // the seventh image.
        assertEquals(8, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(6));
        assertEquals(0, adapter.getItemViewType(7));
    }

    @Test
    public void itemViewTypePutsAnAdInEachRowsLastCell() {
        // Expected types by position for a given item count: in eight items, 0 to 5 are images and
        // 6 is an ad slot; 12 of fourteen is an image, 13 of fifteen and 20 of twenty-one are ad
        // slots, and 21 of twenty-two is an image.
        MosaicGridAdapter eight = adapter(8);
        for (int position = 0; position <= 5; position++) {
            assertEquals(0, eight.getItemViewType(position));
        }
        assertEquals(1, eight.getItemViewType(6));
        assertEquals(0, adapter(14).getItemViewType(12));
        assertEquals(1, adapter(15).getItemViewType(13));
        assertEquals(1, adapter(21).getItemViewType(20));
        assertEquals(0, adapter(22).getItemViewType(21));
    }

    private static MosaicGridAdapter adapter(int count) {
        // One list of count nulls is passed as imageIndexes, items and adTypes alike.
        List<Object> slots = new ArrayList<>(Collections.nCopies(count, null));
        return new MosaicGridAdapter(RuntimeEnvironment.getApplication(), slots, slots, slots, new ArrayList<String>());
    }

    @Test
    public void adSlotsBindInstallAndContentAds() {
        // An install ad with a price and a 4.0 rating fills the install card, with the price and
        // stars visible.
        View slot = bindAd(0, installAd("$2", 4.0));
        assertEquals(View.VISIBLE, slot.findViewById(R.id.native_install_view_card).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.native_content_view_card).getVisibility());
        assertEquals("Headline|Body|Install", text(slot, R.id.appinstall_headline, R.id.appinstall_body, R.id.appinstall_call_to_action));
        assertEquals("$2", text(slot, R.id.appinstall_price));
        assertEquals(4.0f, ((RatingBar) slot.findViewById(R.id.appinstall_stars)).getRating(), 0);
        assertVisibility(slot, View.VISIBLE, R.id.appinstall_price, R.id.appinstall_stars);

        // Without a price or rating those two views become INVISIBLE rather than GONE, so they
        // still take their space.
        slot = bindAd(0, installAd(null, null));
        assertVisibility(slot, View.INVISIBLE, R.id.appinstall_price, R.id.appinstall_stars);

        // Ad type 1 binds a content ad, and its logo view is visible only when the ad has a logo.
        slot = bindAd(1, contentAd(image(Color.BLUE)));
        assertEquals(View.VISIBLE, slot.findViewById(R.id.native_content_view_card).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.native_install_view_card).getVisibility());
        assertEquals("News|Read on|Open|Paper", text(slot, R.id.contentad_headline, R.id.contentad_body, R.id.contentad_call_to_action, R.id.contentad_advertiser));
        assertVisibility(slot, View.VISIBLE, R.id.contentad_logo);
        slot = bindAd(1, contentAd(null));
        assertVisibility(slot, View.INVISIBLE, R.id.contentad_logo);

        // NO_AD with no ad object shows the lltt view and hides the attribution and both cards.
        slot = bindAd(MosaicGridAdapter.NO_AD, null);
        assertEquals(View.VISIBLE, slot.findViewById(R.id.lltt).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.adsattribution).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.native_install_view_card).getVisibility());
        assertEquals(View.GONE, slot.findViewById(R.id.native_content_view_card).getVisibility());
    }

    /**
     * Puts the ad and its type at position 6 of seven slots, then creates a holder of the type the
     * adapter gives for position 6 and binds it, as a RecyclerView would.
     */
    private static View bindAd(int adType, Object ad) {
        // Built without setup(), so none of its lifecycle runs; it serves as the adapter's
        // context.
        Activity activity = Robolectric.buildActivity(Main2Activity.class).get();
        List<Object> items = new ArrayList<>(Collections.nCopies(7, null));
        List<Object> adTypes = new ArrayList<>(Collections.nCopies(7, null));
        items.set(6, ad);
        adTypes.set(6, adType);
        MosaicGridAdapter adapter = new MosaicGridAdapter(activity, items, items, adTypes, new ArrayList<String>());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(6));
        adapter.bindViewHolder(holder, 6);
        return holder.itemView;
    }

    /** The container is GONE and the attribution VISIBLE; each named view has the visibility. */
    private static void assertVisibility(View slot, int visibility, int... ids) {
        assertEquals(View.GONE, slot.findViewById(R.id.lltt).getVisibility());
        assertEquals(View.VISIBLE, slot.findViewById(R.id.adsattribution).getVisibility());
        for (int id : ids) {
            assertEquals(visibility, slot.findViewById(id).getVisibility());
        }
    }

    /**
     * Joins the texts of the given views with "|", so several fields are compared in one
     * assertion.
     */
    private static String text(View slot, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) slot.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    private static NativeAd.Image image(final int colour) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(colour);
            }
        };
    }

    /**
     * Fixed texts with a green icon and a red image; the price and rating come from the arguments
     * and may be null.
     */
    private static NativeAppInstallAd installAd(final String price, final Double stars) {
        return new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "Headline"; }
            public CharSequence getBody() { return "Body"; }
            public CharSequence getCallToAction() { return "Install"; }
            public CharSequence getPrice() { return price; }
            public Image getIcon() { return image(Color.GREEN); }
            public List<Image> getImages() { return Arrays.asList(image(Color.RED)); }
            public Double getStarRating() { return stars; }
        };
    }

    private static NativeContentAd contentAd(final NativeAd.Image logo) {
        return new NativeContentAd() {
            public CharSequence getHeadline() { return "News"; }
            public CharSequence getBody() { return "Read on"; }
            public CharSequence getCallToAction() { return "Open"; }
            public CharSequence getAdvertiser() { return "Paper"; }
            public List<Image> getImages() { return Collections.emptyList(); }
            public Image getLogo() { return logo; }
        };
    }

    @Test
    public void pickerResultStartsTheEditorWithThePickedPaths() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Cleared so the next checks can see whether a result has written it.
        Main2Activity.selectedPaths = null;
        activity.findViewById(R.id.btn_new_mosaic).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());
        // The click has set the picker's static builder to require at least one image.
        assertEquals(1, ImagePickerActivity.pickerBuilder.getMinCount());

        // A cancelled result with no data leaves selectedPaths null and starts nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(Main2Activity.selectedPaths);
        assertNull(shadow.getNextStartedActivity());

        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(Uri.parse("/sdcard/a.jpg"), Uri.parse("/sdcard/b.jpg")));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePickerActivity.EXTRA_IMAGE_URIS, picked));
        // Each picked Uri's string becomes one entry, in order, and the editor is started next.
        assertArrayEquals(new String[] {"/sdcard/a.jpg", "/sdcard/b.jpg"}, Main2Activity.selectedPaths);
        assertEquals(ImageEditingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
