/*
 * Drives ImageEditingActivity under Robolectric with native graphics, so real pixels can be
 * sampled. Each case starts the editor with three solid-colour JPEGs handed over through
 * Main2Activity.selectedPaths. It then checks the 1000 by 1000 mosaic drawn as canvasLayout's
 * background, the overlay and its alpha, the panel and seek bars, replacing the overlay from the
 * gallery, and saving.
 */
package in.pellaro.mosaiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditingActivityTest {
    /**
     * Colours of the three picks; each tile of the mosaic is expected to match one of them.
     */
    private static final int[] PICKS = {Color.RED, Color.GREEN, Color.BLUE};
    private ImageEditingActivity editor;

    @Before
    public void openWithPicks() throws Exception {
        String[] paths = new String[PICKS.length];
        for (int i = 0; i < PICKS.length; i++) {
            paths[i] = TestImages.jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/pick" + i + ".jpg"), PICKS[i], 300).getPath();
        }
        // Set before the editor is built, because the editor takes its picks from this static
        // field.
        Main2Activity.selectedPaths = paths;
        editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
    }

    private Bitmap mosaic() {
        // The mosaic is read from canvasLayout's background, so a new background object means a
        // redraw.
        return ((BitmapDrawable) editor.canvasLayout.getBackground()).getBitmap();
    }

    private static int centre(Drawable image) {
        Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Each tile of the given size, sampled at its centre, has the colour of one of the picks. */
    private void assertTilesFromPicks(int tileSize) {
        // Samples start at half a tile and step one tile while under 1000 minus half a tile. For
        // 50 that is 25, 75 up to 925, 19 per row; for 66 it is 33 up to 957, 15 per row, so a
        // partial last tile is never sampled.
        for (int y = tileSize / 2; y < 1000 - tileSize / 2; y += tileSize) {
            for (int x = tileSize / 2; x < 1000 - tileSize / 2; x += tileSize) {
                int pixel = mosaic().getPixel(x, y);
                assertTrue(TestImages.near(PICKS[0], pixel) || TestImages.near(PICKS[1], pixel) || TestImages.near(PICKS[2], pixel));
            }
        }
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
    }

    private int visibility(int id) {
        return editor.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithAMosaicOfThePicksUnderTheFirstPick() {
        assertEquals(1000, mosaic().getWidth());
        assertEquals(1000, mosaic().getHeight());
        assertTilesFromPicks(50);
        // The overlay starts as the first pick, drawn at 0.8 alpha above the mosaic.
        assertTrue(TestImages.near(PICKS[0], centre(editor.imageView.getDrawable())));
        assertEquals(0.8f, editor.imageView.getAlpha(), 0.001f);
    }

    @Test
    public void buttonsOpenAndCloseThePanelAndTheBarsSetOpacityAndTileSize() {
        DiscreteSeekBar sizeBar = editor.findViewById(R.id.seekBar);
        // As the checks below show, R.id.seekBar drives the tile size and R.id.seekbar_size the
        // opacity.
        DiscreteSeekBar opacityBar = editor.findViewById(R.id.seekbar_size);
        click(R.id.btn_opacity);
        assertEquals(View.VISIBLE, visibility(R.id.linearlayout1));
        assertEquals(View.VISIBLE, visibility(R.id.seekbar_size));
        assertEquals(View.GONE, visibility(R.id.seekBar));
        opacityBar.setProgress(40);
        // Opacity progress 40 is expected to give alpha 0.4.
        assertEquals(0.4f, editor.imageView.getAlpha(), 0.001f);
        click(R.id.btn_opacity);
        assertEquals(View.GONE, visibility(R.id.linearlayout1));

        Drawable before = editor.canvasLayout.getBackground();
        sizeBar.setProgress(50);
        // Progress 50 is expected to give 15 tiles per row, and 1000 / 15 floors to 66 pixels per
        // tile.
        assertEquals(15, editor.tilesPerRow);
        assertEquals(66, editor.tileSize);
        // Releasing the bar while the panel is closed leaves the mosaic as it was.
        shadowOf(sizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(sizeBar);
        assertSame(before, editor.canvasLayout.getBackground());

        click(R.id.btn_size);
        assertEquals(View.VISIBLE, visibility(R.id.linearlayout1));
        assertEquals(View.VISIBLE, visibility(R.id.seekBar));
        assertEquals(View.GONE, visibility(R.id.seekbar_size));
        shadowOf(sizeBar).getOnSeekBarChangeListener().onStartTrackingTouch(sizeBar);
        // Starting a drag does not redraw; only the release does, as the new background object
        // shows.
        assertSame(before, editor.canvasLayout.getBackground());
        shadowOf(sizeBar).getOnSeekBarChangeListener().onStopTrackingTouch(sizeBar);
        assertNotSame(before, editor.canvasLayout.getBackground());
        assertTilesFromPicks(66);
        // 15 tiles of 66 cover 990 pixels, so the last 10-pixel strip stays transparent and (995,
        // 995) falls inside it.
        assertEquals(Color.TRANSPARENT, mosaic().getPixel(995, 995));
        click(R.id.btn_size);
        assertEquals(View.GONE, visibility(R.id.linearlayout1));
    }

    @Test
    public void aGalleryPickReplacesTheOverlay() throws Exception {
        TestImages.mediaStore(TestImages.jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/other.jpg"), Color.YELLOW, 40));
        click(R.id.btn_image);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result carries a media store content URI, and the overlay then shows yellow,
        // so the picked image has replaced the first pick.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        assertTrue(TestImages.near(Color.YELLOW, centre(editor.imageView.getDrawable())));
    }

    @Test
    public void aFailedSaveStaysOnTheEditorAndASaveWritesTheMosaicAndShowsIt() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "MosaicEffects");
        // A plain file named MosaicEffects takes the folder's path, so the save cannot write there
        // and must report failure without leaving the editor.
        assertTrue(folder.createNewFile());
        click(R.id.btn_save);
        assertEquals("Could not save the image", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());

        // With the file gone the save succeeds, leaving exactly one JPEG at the canvas's size in
        // the folder.
        assertTrue(folder.delete());
        click(R.id.btn_save);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(editor.canvasLayout.getWidth(), jpeg.getWidth());
        assertEquals(editor.canvasLayout.getHeight(), jpeg.getHeight());
        assertEquals("Saved to Gallery", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // The saved image is handed on as a file-provider content URI ending in the file name, and
        // a SavingActivity built from that intent shows the same pixels.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("content://in.pellaro.mosaiceffect.fileprovider/mosaics/" + saved[0].getName(), next.getStringExtra("uripath"));
        SavingActivity saving = Robolectric.buildActivity(SavingActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) saving.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        assertEquals(jpeg.getWidth(), shown.getWidth());
        assertEquals(jpeg.getPixel(10, 10), shown.getPixel(10, 10));
    }
}
