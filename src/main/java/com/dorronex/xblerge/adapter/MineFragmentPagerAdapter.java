/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with optional tab
 * titles. The list is typed List<?> and each item is cast to Fragment in getItem, so every entry
 * must be a support Fragment.
 */
package com.dorronex.xblerge.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MineFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<?> fragments;
    private List<String> titles;

    public MineFragmentPagerAdapter(FragmentManager fm, List<?> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public MineFragmentPagerAdapter(FragmentManager fm, List<?> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are optional. A page gets an empty title when no titles were given or when the
        // list is too short. For example, three fragments with two titles leave page 2 without a
        // title.
        if(this.titles != null && position < this.titles.size()){
            return this.titles.get(position);
        }else{
            return "";
        }
    }
}
