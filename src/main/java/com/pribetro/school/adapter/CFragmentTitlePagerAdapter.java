/*
 * Serves fragments and their tab titles from two parallel lists. Both lists start empty and
 * setTitles replaces them as a pair.
 */
package com.pribetro.school.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over fragments with a tab title each; the pages are set, and replaced, through
 * setTitles.
 */
public class CFragmentTitlePagerAdapter extends FragmentPagerAdapter {
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public CFragmentTitlePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void setTitles(List<String> titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
        // Makes the pager read getCount and the pages again after the lists are swapped.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, because a shorter list throws
        // IndexOutOfBoundsException here.
        return titles.get(position);
    }
}
