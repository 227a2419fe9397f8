/*
 * Shows thumbnails of the picked images in a RecyclerView, with BaseSelectionAdapter holding the
 * items, and lets each close button remove its image through ImagePickerActivity.removeImage.
 */
package in.pellaro.mosaiceffect.imagepicker.tedpicker;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import in.pellaro.mosaiceffect.R;
import in.pellaro.mosaiceffect.imagepicker.tedpicker.base.adapter.BaseSelectionAdapter;

public class SelectedImagesAdapter extends BaseSelectionAdapter<Uri, SelectedImagesAdapter.SelectedImageViewHolder> {
    ImagePickerActivity activity;

    public SelectedImagesAdapter(ImagePickerActivity ctx, int size) {
        super(ctx);
        this.activity = ctx;
    }


    class SelectedImageViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailView;
        ImageView closeButton;

        public SelectedImageViewHolder(View itemView) {
            super(itemView);

            thumbnailView = (ImageView) itemView.findViewById(R.id.selected_photo);
            closeButton = (ImageView) itemView.findViewById(R.id.iv_close);

            // The listener is set once per holder and reads the tag at click time, so after a
            // rebind it removes the Uri the holder currently shows.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.removeImage((Uri) v.getTag());
                }
            });
        }
    }

    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView attaches the view
        // itself.
        return new SelectedImageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.picker_list_item_selected_thumbnail, parent, false));
    }

    @Override
    public void onBindItemHolder(SelectedImageViewHolder holder, final int position) {
        Uri uri = getItem(position);

        DrawableRequestBuilder<String> requestBuilder;
        // Loaded center-cropped with a cross-fade; a failed load shows the no_image drawable.
        requestBuilder = Glide.with(activity).load(uri.toString());
        requestBuilder.centerCrop();
        requestBuilder.crossFade();
        requestBuilder.error(R.drawable.no_image);
        requestBuilder.into(holder.thumbnailView);

        // The close button carries the image it removes
        holder.closeButton.setTag(uri);
    }
}
