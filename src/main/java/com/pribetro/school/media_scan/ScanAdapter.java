/*
 * Pager adapter backed by a list of fragments the caller builds. Each position returns the
 * fragment at that index.
 */
package com.pribetro.school.media_scan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of ActivityScanMedia: one fragment per image, video or audio entry.
 */
public class ScanAdapter extends FragmentStatePagerAdapter {
    /**
     * The caller's list is used as given, so its order is the page order.
     */
    private List<Fragment> fragments;

    public ScanAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
