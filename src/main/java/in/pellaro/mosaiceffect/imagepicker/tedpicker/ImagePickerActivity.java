/*
 * Builds a selection of image URIs, held by the adapter of the horizontal strip, from the gallery
 * pages in the ViewPager. The static pickerBuilder supplies the title, the strip height, the
 * minimum and the limit. containsImage, addImage and removeImage query or change the selection,
 * and Done returns it only once the minimum is met.
 */
package in.pellaro.mosaiceffect.imagepicker.tedpicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import in.pellaro.mosaiceffect.R;

import java.util.ArrayList;

/**
 * Picks images from the gallery page into the strip below it; Done returns the picked URIs as
 * an ArrayList under EXTRA_IMAGE_URIS. The caller sets pickerBuilder before starting it.
 */
public class ImagePickerActivity extends AppCompatActivity {

    public static final String EXTRA_IMAGE_URIS = "image_uris";

    /**
     * Static so that a caller can set it before starting the activity; it keeps the last builder
     * assigned.
     */
    public static PickerBuilder pickerBuilder = new PickerBuilder();

    SelectedImagesAdapter selectedImagesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        setTitle(pickerBuilder.getToolbarTitleRes());

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new TabsPagerAdapter(this, getSupportFragmentManager()));

        // The builder names a dimension resource; its pixel size sets the strip's height and is
        // also passed to the adapter.
        int stripHeight = getResources().getDimensionPixelSize(pickerBuilder.getSelectedBottomHeight());
        RecyclerView selectedPhotos = (RecyclerView) findViewById(R.id.selected_photos);
        selectedPhotos.getLayoutParams().height = stripHeight;
        selectedPhotos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedImagesAdapter = new SelectedImagesAdapter(this, stripHeight);
        selectedPhotos.setAdapter(selectedImagesAdapter);

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedImagesAdapter.getItemCount() < pickerBuilder.getMinCount()) {
                    Toast.makeText(ImagePickerActivity.this, getString(R.string.picker_min, pickerBuilder.getMinCount()), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                // The extra needs an ArrayList, so the selection is copied into one, in picking
                // order.
                data.putParcelableArrayListExtra(EXTRA_IMAGE_URIS, new ArrayList<>(selectedImagesAdapter.getItems()));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public boolean containsImage(Uri uri) {
        // Found by Uri equality, so an equal URI counts as already picked.
        return selectedImagesAdapter.getItems().contains(uri);
    }

    public void addImage(Uri uri) {
        // At the limit the image is refused with a toast, so this method never grows the selection
        // past it; it does not check for duplicates itself.
        if (selectedImagesAdapter.getItemCount() >= pickerBuilder.getLimit()) {
            Toast.makeText(this, getString(R.string.picker_limit, pickerBuilder.getLimit()), Toast.LENGTH_SHORT).show();
            return;
        }
        selectedImagesAdapter.addItem(uri);
    }

    public void removeImage(Uri uri) {
        selectedImagesAdapter.removeItem(uri);
        // Redraws the gallery so the removed image loses its highlight.
        GalleryFragment.galleryAdapter.notifyDataSetChanged();
    }
}
