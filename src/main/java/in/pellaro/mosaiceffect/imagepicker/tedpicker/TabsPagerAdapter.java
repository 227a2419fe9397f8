/*
 * Supplies the picker's tabs. The page count and titles come from the tab_titles string array, and
 * only the first position is backed by a fragment, a new GalleryFragment.
 */
package in.pellaro.mosaiceffect.imagepicker.tedpicker;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import in.pellaro.mosaiceffect.R;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets getCount.
     */
    String[] titles;

    public TabsPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        titles = context.getResources().getStringArray(R.array.tab_titles);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0: // Gallery
                return new GalleryFragment();


            // Every position past 0 yields null.
            default:
                return null;
        }
    }
}
