/*
 * Lists the saved mosaic JPEGs newest first in a two-column grid with ad slots among them, and
 * starts the picker for a new mosaic. onResume rescans the folder and builds a fresh adapter each
 * time, so a mosaic saved in the meantime shows on return. A successful pick fills the static
 * selectedPaths before ImageEditingActivity is started, and the editor gets the picks from there.
 */
package in.pellaro.mosaiceffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.pellaro.mosaiceffect.imagepicker.tedpicker.ImagePickerActivity;
import in.pellaro.mosaiceffect.imagepicker.tedpicker.PickerBuilder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main screen: the saved mosaics in two columns with ad slots among them, and a button that picks
 * images for a new mosaic. The picked paths are handed to ImageEditingActivity through
 * selectedPaths.
 */
public class Main2Activity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks before it reads the picker's result.
     */
    static final int REQUEST_PICK_IMAGES = 3;

    /**
     * Replaced on each successful pick; a cancelled pick leaves the old value in place.
     */
    public static String[] selectedPaths;
    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;

    private RecyclerView mosaicGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mosaicGrid = (RecyclerView) findViewById(R.id.mosaic_grid);
        mosaicGrid.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.btn_new_mosaic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerBuilder pickerBuilder = new PickerBuilder();
                pickerBuilder.setMinCount(1);
                // The picker reads this static builder in onCreate, so it must be set before the
                // start; a minimum of 1 makes Done refuse an empty selection.
                ImagePickerActivity.pickerBuilder = pickerBuilder;
                startActivityForResult(new Intent(Main2Activity.this, ImagePickerActivity.class), REQUEST_PICK_IMAGES);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<String> imageUrls = savedMosaics();
        // Kept parallel by position: items holds an image path or null for an ad slot,
        // imageIndexes the index into imageUrls or null, and adTypes null or NO_AD.
        List<Object> imageIndexes = new ArrayList<>();
        List<Object> items = new ArrayList<>();
        List<Object> adTypes = new ArrayList<>();
        MosaicGridAdapter adapter = new MosaicGridAdapter(this, imageIndexes, items, adTypes, imageUrls);
        // Each position is an ad slot where the adapter's own rule puts one, else the next image.
        for (int image = 0; image < imageUrls.size(); ) {
            // Appended first so the list already has an entry at the position whose type is asked.
            items.add(null);
            // With seven mosaics this gives images 0 to 5 at positions 0 to 5, an ad slot at 6 and
            // image 6 at 7; with no mosaics every list stays empty.
            if (adapter.getItemViewType(items.size() - 1) == 1) {
                imageIndexes.add(null);
                adTypes.add(MosaicGridAdapter.NO_AD);
            } else {
                items.set(items.size() - 1, imageUrls.get(image));
                imageIndexes.add(image++);
                adTypes.add(null);
            }
        }
        mosaicGrid.setAdapter(adapter);
    }

    /** Paths of the JPEGs that ImageEditingActivity saved, newest first. */
    private ArrayList<String> savedMosaics() {
        // listFiles gives null when the folder is missing or cannot be read, and that case returns
        // the empty list.
        File[] files = new File(Environment.getExternalStorageDirectory(), "MosaicEffects").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jpg");
            }
        });
        ArrayList<String> paths = new ArrayList<>();
        if (files == null) {
            return paths;
        }
        // Larger modification time first; Long.compare keeps the comparison from overflowing.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGES || resultCode != RESULT_OK) {
            return;
        }
        ArrayList<Uri> uris = data.getParcelableArrayListExtra(ImagePickerActivity.EXTRA_IMAGE_URIS);
        selectedPaths = new String[uris.size()];
        for (int i = 0; i < uris.size(); i++) {
            selectedPaths[i] = uris.get(i).toString();
        }
        startActivity(new Intent(this, ImageEditingActivity.class));
    }
}
