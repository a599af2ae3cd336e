package com.pribetro.school.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, used by the tabbed screens and the media gallery
 * (GallyViewPager). Positions past the end wrap round the list.
 */
public class CFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public CFragmentPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(formatIndex(position, fragments));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Positions past the end wrap, e.g. position 5 with 3 fragments gives 2. A null or empty
     * list returns the position unchanged.
     */
    public int formatIndex(int position, List list) {
        int index=position;
        if (list == null || list.size() == 0) return index;
        if(position>list.size()-1){
            index=position % list.size();
        }
        return index;
    }

}
