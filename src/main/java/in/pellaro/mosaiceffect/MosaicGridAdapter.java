/*
 * Feeds a RecyclerView grid that mixes image cards, loaded with Glide from URLs, with native ad
 * slots. The adapter position indexes three parallel lists: items sets the item count and holds
 * the ad object for ad slots, adTypes holds each ad slot's ad kind, and imageIndexes maps an image
 * slot to an index into imageUrls. getItemViewType decides from the position alone which slots are
 * ads. onCreateViewHolder inflates the matching layout, and onBindViewHolder either starts an
 * image load or shows the install or content ad through bindInstallAd or bindContentAd.
 */
package in.pellaro.mosaiceffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MosaicGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Ad type of a slot with no ad loaded. */
    static final int NO_AD = 200;

    private final Context context;
    /**
     * Entries at ad positions are unboxed as Integer, so each must be a non-null Integer: 0 for an
     * install ad, 1 for a content ad, or NO_AD.
     */
    private final List<Object> adTypes;
    /**
     * Entries at image positions are cast to int and used as an index into imageUrls.
     */
    private final List<Object> imageIndexes;
    /**
     * Its size is the item count. At an ad position the entry is a NativeAppInstallAd or
     * NativeContentAd matching adTypes, or null while no ad is loaded.
     */
    private final List<Object> items;
    /**
     * Row width used by getItemViewType: from the second row on, the last cell of each row is an
     * ad slot. It is public, so callers can change it.
     */
    public int spanCount = 7;
    private ArrayList<String> imageUrls;
    /**
     * Written by every ImageCardViewHolder constructor and read only there, to size the image.
     */
    private DisplayMetrics displayMetrics;

    /**
     * Keeps the given lists by reference, so a caller's later changes show up after a notify call;
     * the lists must stay in step by position.
     */
    public MosaicGridAdapter(Context context, List<Object> imageIndexes, List<Object> items, List<Object> adTypes,  ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.items = items;
        this.adTypes = adTypes;
        this.imageIndexes = imageIndexes;
    }

    // 0 = image card, 1 = native ad slot
    @Override
    public int getItemViewType(int position) {
        // The first cell is always an image card. With spanCount 7, positions 1 to 6 take the
        // first branch and only 6 passes the modulo test. The later branch then marks 13, 20, 27
        // and so on, since (p + 1) % 7 == 0 there, so each row of seven ends with an ad slot.
        if (position==0) return 0;
        else {
            if (position <= spanCount-1) {
                if (position % 6 == 0) {
                    return 1;
                }else{
                    return 0;
                }

            }else{
                // When the count is a multiple of spanCount, the last position is an ad; for a
                // count of 14 that is position 13.
                if (getItemCount()%spanCount==0 && position == getItemCount()-1 ) {
                    return 1;

                } else if ((position + 1) % spanCount == 0) {
                    return 1;
                }
                return 0;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the ad layout, so the holder class always matches what
        // getItemViewType returned for the position.
        switch (viewType) {
            case 0:
                View imageCard = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview2, parent, false);
                return new MosaicGridAdapter.ImageCardViewHolder(imageCard);
            default:
                View nativeAdView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container1, parent, false);
                return new MosaicGridAdapter.NativeAdViewHolder(nativeAdView);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position and matches the type the holder was created
        // for, so the casts below hold.
        switch (getItemViewType(position)) {
            case 0:
                final MosaicGridAdapter.ImageCardViewHolder imageCardViewHolder = (MosaicGridAdapter.ImageCardViewHolder) holder;
                // The cast unboxes the stored Integer; the result indexes imageUrls, so it must be
                // below imageUrls.size().
                int imageIndex = (int) imageIndexes.get(position);
                DrawableRequestBuilder<String> requestBuilder;
                requestBuilder = Glide.with(context).load(imageUrls.get(imageIndex));
                // Glide first shows a copy at half the size while the full image loads.
                requestBuilder.thumbnail(0.5f);
                requestBuilder.into(imageCardViewHolder.imageView);
                break;

            case 1:
                MosaicGridAdapter.NativeAdViewHolder nativeAdViewHolder = (MosaicGridAdapter.NativeAdViewHolder) holder;
                // A recycled holder goes back to its inflated layout first, so an ad type of NO_AD or
                // a null item shows no earlier ad. Type 0 is an install ad and type 1 is a content ad.
                nativeAdViewHolder.container.setVisibility(View.VISIBLE);
                nativeAdViewHolder.installAdView.setVisibility(View.GONE);
                nativeAdViewHolder.contentAdView.setVisibility(View.GONE);
                nativeAdViewHolder.attributionView.setVisibility(View.GONE);
                // The entry is unboxed here, so it must not be null at an ad position. A null item
                // breaks out with the placeholder container showing and no ad view visible.
                if ((Integer) adTypes.get(position) != NO_AD) {
                    if ((Integer) adTypes.get(position) == 0){
                        if (items.get(position) == null) break;
                        // The item must be a NativeAppInstallAd for this cast to succeed.
                        bindInstallAd((NativeAppInstallAd) items.get(position), nativeAdViewHolder.installAdView, nativeAdViewHolder.contentAdView, nativeAdViewHolder.container, nativeAdViewHolder.attributionView);
                    }

                    if ((Integer) adTypes.get(position) == 1) {
                        if (items.get(position) == null) break;
                        bindContentAd((NativeContentAd) items.get(position), nativeAdViewHolder.installAdView, nativeAdViewHolder.contentAdView, nativeAdViewHolder.container, nativeAdViewHolder.attributionView);
                    }

                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The size of items alone sets the count, so adTypes and imageIndexes need an entry at
        // every position below it.
        return items.size();
    }


    /**
     * Holds the two ad views, the placeholder container and the attribution label from the ad
     * layout; onBindViewHolder toggles their visibility on every bind.
     */
    private class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeContentAdView contentAdView;
        NativeAppInstallAdView installAdView;
        RelativeLayout container;
        TextView attributionView;

        NativeAdViewHolder(View view) {
            super(view);
             contentAdView = view.findViewById(R.id.native_content_view_card);
            installAdView = view.findViewById(R.id.native_install_view_card);
            container = view.findViewById(R.id.lltt);
            attributionView = view.findViewById(R.id.adsattribution);

        }

    }

    /**
     * Shows the install ad view and hides the content view. It registers each asset view with the
     * ad view so the SDK knows which view shows which asset, and fills those views from the ad. It
     * then attaches the ad and swaps the placeholder container for the attribution label.
     */
    private void bindInstallAd(
            NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView nativeAppInstallAdView, NativeContentAdView nativeContentAdView, RelativeLayout container, TextView attributionView) {
        nativeContentAdView.setVisibility(View.GONE);
        nativeAppInstallAdView.setVisibility(View.VISIBLE);
        // Set which asset views you want
        nativeAppInstallAdView.setHeadlineView(nativeAppInstallAdView.findViewById(R.id.appinstall_headline));
        nativeAppInstallAdView.setImageView(nativeAppInstallAdView.findViewById(R.id.appinstall_image));
        nativeAppInstallAdView.setBodyView(nativeAppInstallAdView.findViewById(R.id.appinstall_body));
        nativeAppInstallAdView.setCallToActionView(nativeAppInstallAdView.findViewById(R.id.appinstall_call_to_action));
        nativeAppInstallAdView.setIconView(nativeAppInstallAdView.findViewById(R.id.appinstall_app_icon));
        nativeAppInstallAdView.setPriceView(nativeAppInstallAdView.findViewById(R.id.appinstall_price));
        nativeAppInstallAdView.setStarRatingView(nativeAppInstallAdView.findViewById(R.id.appinstall_stars));

        // Set View Data
        ((TextView) nativeAppInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) nativeAppInstallAdView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) nativeAppInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) nativeAppInstallAdView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        // Only the first image is shown, and nothing is set when the list is empty.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) nativeAppInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Text can be missing. Check that it is not null, before displaying it.
        if (nativeAppInstallAd.getPrice() == null) {
            // INVISIBLE rather than GONE keeps the price's space in the layout, and the star
            // rating below follows the same rule.
            nativeAppInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            nativeAppInstallAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAppInstallAdView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        // Rating can be missing. If so, hide.
        if (nativeAppInstallAd.getStarRating() == null) {
            nativeAppInstallAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) nativeAppInstallAdView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
            nativeAppInstallAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the ad view.
        nativeAppInstallAdView.setNativeAd(nativeAppInstallAd);
        // The placeholder container is hidden only once an ad is bound, and the attribution label
        // is shown in its place.
        container.setVisibility(View.GONE);
        attributionView.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors bindInstallAd for a content ad: a logo and an advertiser name take the place of the
     * icon, price and rating.
     */
    private void bindContentAd(
            NativeContentAd nativeContentAd,
            NativeAppInstallAdView nativeAppInstallAdView,
            NativeContentAdView nativeContentAdView,
            RelativeLayout container, TextView attributionView) {
        nativeAppInstallAdView.setVisibility(View.GONE);
        nativeContentAdView.setVisibility(View.VISIBLE);

        // Set which asset views you want
        nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.contentad_headline));
        nativeContentAdView.setImageView(nativeContentAdView.findViewById(R.id.contentad_image));
        nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.contentad_body));
        nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.contentad_call_to_action));
        nativeContentAdView.setLogoView(nativeContentAdView.findViewById(R.id.contentad_logo));
        nativeContentAdView.setAdvertiserView(nativeContentAdView.findViewById(R.id.contentad_advertiser));

        // Set View Data
        ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) nativeContentAdView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) nativeContentAdView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) nativeContentAdView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (images.size() > 0) {
            ((ImageView) nativeContentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // The logo may be null; its view is then made INVISIBLE, which keeps its layout space.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        View logoImageView = nativeContentAdView.getLogoView();
        if (logoImage == null) {
            logoImageView.setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) nativeContentAdView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            logoImageView.setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the ad view.
        nativeContentAdView.setNativeAd(nativeContentAd);
        container.setVisibility(View.GONE);
        attributionView.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the card views, gives the card a random translucent background and sizes the image as
     * a square.
     */
    private class ImageCardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView imageView;

        ImageCardViewHolder(View view) {
            super(view);
            // The holder is never returned to the recycled view pool, so image positions bind into
            // newly created holders, each with its own color.
            setIsRecyclable(false);
            RelativeLayout outerLayout = (RelativeLayout) itemView.findViewById(R.id.aaaaaaa);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.cardview_relativelayout);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
            ImageView download = (ImageView) itemView.findViewById(R.id.download);
            CardView cardView = (CardView) itemView.findViewById(R.id.card_layout);

            Random rnd = new Random();
            // Alpha 120 of 255 keeps the color translucent, and each channel is drawn from 0 to
            // 255, so every new card gets its own tint.
            int random_color = Color.argb(120, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            relativeLayout.setBackgroundColor(random_color);

            ColorDrawable colorDrawable = new ColorDrawable(random_color);
            relativeLayout.setBackground(colorDrawable);

            displayMetrics = context.getResources().getDisplayMetrics();

            // Half the screen width in pixels: on a screen 1080 pixels wide, the image becomes 540
            // by 540.
            int screenWidth = displayMetrics.widthPixels / 2;
            int screenHeight = displayMetrics.heightPixels;

            imageView.getLayoutParams().width = screenWidth;
            imageView.getLayoutParams().height = screenWidth;

            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // FIT_XY, set last, is the scale type that stays, so the image is stretched to fill
            // the square.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
