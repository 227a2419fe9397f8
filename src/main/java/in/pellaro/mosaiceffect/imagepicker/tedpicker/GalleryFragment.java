/*
 * Shows the device's images, newest first, in a grid and lets the user toggle each one in or out
 * of the selection kept by the hosting ImagePickerActivity. onCreateView queries MediaStore for
 * file paths, wraps them in GalleryAdapter and wires a click listener that adds or removes the
 * tapped Uri and redraws the grid. The adapter and the activity are kept in static fields that
 * each onCreateView overwrites, and GalleryAdapter reads the activity from there to decide which
 * cells to highlight.
 */
package in.pellaro.mosaiceffect.imagepicker.tedpicker;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import in.pellaro.mosaiceffect.R;
import in.pellaro.mosaiceffect.imagepicker.view.CustomSquareFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * Static, so it is shared by every instance of the fragment; the most recently created view
     * owns it.
     */
    public static GalleryAdapter galleryAdapter;


    /**
     * Set in onCreateView. GalleryAdapter.getView reads it, so rows can be drawn only after that
     * assignment.
     */
    public static ImagePickerActivity pickerActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.picker_fragment_gallery, container, false);
        GridView galleryGrid = (GridView) rootView.findViewById(R.id.gallery_grid);
        // The cast throws unless getActivity() returns an ImagePickerActivity.
        pickerActivity = (ImagePickerActivity) getActivity();
        galleryAdapter = new GalleryAdapter(getActivity(), queryImages(getActivity()));
        galleryGrid.setAdapter(galleryAdapter);
        galleryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = galleryAdapter.getItem(position);

                // Tapping toggles: a Uri not yet selected is added, and a selected one is removed.
                if (!pickerActivity.containsImage(uri)) {
                    pickerActivity.addImage(uri);

                }else {
                    pickerActivity.removeImage(uri);
                }
                // Redraws every row so the highlight follows the selection; thumbnails reload only
                // where a row's Uri changed.
                galleryAdapter.notifyDataSetChanged();
            }
        });
        return rootView;
    }


    /**
     * Reads the file path column of every external image, ordered by DATE_ADDED descending so the
     * newest come first, and turns each path into a Uri with no scheme. Any exception, including
     * one from a null cursor, is printed and ends the loop, so the list holds the rows read so
     * far, possibly none.
     */
    public List<Uri> queryImages(Context context) {
        List<Uri> uriList = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.ImageColumns.ORIENTATION
                    },
                    null,
                    null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC"
            );
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                Uri uri = Uri.parse(path);
                uriList.add(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor whether the loop finished or an exception was caught.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return uriList;
    }

    /**
     * Holds the Uri list passed in. The layout resource id 0 goes unused because getView inflates
     * its own layout.
     */
    public class GalleryAdapter extends ArrayAdapter<Uri> {

        Context context;

        public GalleryAdapter(Context context, List<Uri> list) {
            super(context, 0, list);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

                ThumbnailViewHolder holder;
                View rowView = convertView;

                // New rows get a holder stored as the view tag, and recycled rows reuse it.
                if (rowView == null) {
                    LayoutInflater inflater =
                            LayoutInflater.from(getContext());
                    rowView = inflater.inflate(R.layout.picker_grid_item_gallery_thumbnail, null);
                    holder = new ThumbnailViewHolder(rowView);
                    rowView.setTag(holder);
                } else {
                    holder = (ThumbnailViewHolder) rowView.getTag();
                }

                Uri uri = getItem(position);


                boolean selected = pickerActivity.containsImage(uri);

                // Highlight selected image
                FrameLayout rootView = holder.rootLayout;
                // CustomSquareFrameLayout is assigned to a FrameLayout variable, so this test
                // fails only when the root view was not found.
                if (rootView instanceof FrameLayout) {
                    FrameLayout fl = (FrameLayout) rootView;
                    // A null foreground clears any highlight a recycled row still carries from
                    // another Uri.
                    final Drawable selector = selected ? ResourcesCompat.getDrawable(GalleryFragment.this.getResources(), R.drawable.gallery_photo_selected, null) : null;
                    fl.setForeground(selector);
                }

                // Lazy-load thumbnail
                if (holder.boundUri == null || !holder.boundUri.equals(uri)) {
                    DrawableRequestBuilder<String> requestBuilder;
                    requestBuilder = Glide.with(context).load(uri.toString());
                    // A copy at a tenth of the size is shown first.
                    requestBuilder.thumbnail(0.1f);
                    requestBuilder.centerCrop();
                    requestBuilder.crossFade();
                    requestBuilder.placeholder(R.drawable.place_holder_gallery);
                    requestBuilder.error(R.drawable.no_image);
                    requestBuilder.into(holder.thumbnailView);
                    holder.boundUri = uri;
                }

                return rowView;
        }
    }

    /**
     * Caches a row's views and the Uri last loaded into it; boundUri stays null until the first
     * load.
     */
    class ThumbnailViewHolder {
        CustomSquareFrameLayout rootLayout;
        ImageView thumbnailView;
        Uri boundUri;

        public ThumbnailViewHolder(View view) {
            rootLayout = (CustomSquareFrameLayout) view.findViewById(R.id.root);
            thumbnailView = (ImageView) view.findViewById(R.id.thumbnail_image);

        }
    }
}
