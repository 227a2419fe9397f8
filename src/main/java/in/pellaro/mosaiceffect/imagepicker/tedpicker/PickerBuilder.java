package in.pellaro.mosaiceffect.imagepicker.tedpicker;

import in.pellaro.mosaiceffect.R;

/**
 * Picker settings. By default there is no practical upper limit, no minimum count, and no crop
 * values.
 */
public class PickerBuilder{

    private int toolbarTitleRes = R.string.toolbar_title;
    /**
     * These have no setter in this class, so their getters return 0.
     */
    private int cropWidth, cropHeight, cropSize;
    private int limit = Integer.MAX_VALUE;
    private int minCount = 0;
    private int closeIconRes = R.drawable.ic_clear;
    private int selectedBottomHeight = R.dimen.ted_picker_selected_image_height;

    /**
     * Not checked; a negative value, or one below minCount, is accepted.
     */
    public void setLimit(int limit){
        this.limit = limit;
    }

    public void setMinCount(int count){
        this.minCount = count;
    }

    /**
     * Set toolbar title string
     * @param id string resource id for toolbar title
     */
    public void setToolbarTitleRes(int id){
        // Resource id 0 means no resource on Android, so zero and negative ids are rejected.
        if(id<=0){
            throw new IllegalArgumentException("Invalid value for toolbarTitleRes");
        }
        toolbarTitleRes = id;
    }

    /**
     * @param dimensionRes Resource id of dimension of bottom part of screen which contains selected images
     */
    public void setSelectedBottomHeight(int dimensionRes){
        if(dimensionRes<=0){
            throw new IllegalArgumentException("Invalid value for selectedBottomHeight");
        }
        selectedBottomHeight = dimensionRes;
    }

    /**
     * @return Maximum selection allowed
     */
    public int getLimit() {
        return limit;
    }

    /**
     * @return Minimum selection required
     */
    public int getMinCount() {
        return minCount;
    }

    /**
     * @return Crop width if set
     */
    public int getCropWidth() {
        return cropWidth;
    }

    /**
     * @return Crop height if set
     */
    public int getCropHeight() {
        return cropHeight;
    }

    /**
     *
     * @return Crop size if set
     */
    public int getCropSize() {
        return cropSize;
    }

    /**
     *
     * @return Custom title string resource set via setToolbarTitleRes
     */
    public int getToolbarTitleRes() {
        return toolbarTitleRes;
    }

    /**
     *
     * @return Drawable resource that is currently set as close button. By default R.drawable.ic_clear
     */
    public int getCloseIconRes() {
        return closeIconRes;
    }

    /**
     *
     * @return Height of bottom part that contains selected images
     */
    public int getSelectedBottomHeight() {
        return selectedBottomHeight;
    }
}
