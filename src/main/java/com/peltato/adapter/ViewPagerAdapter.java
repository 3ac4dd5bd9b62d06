package com.peltato.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments added in tab order, each with the title its tab shows.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are kept in step, so index i holds a tab's fragment and its title; only
     * addFragment appends.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The pager asks for this only when the fragment manager holds no fragment for the
        // position yet.
        return fragments.get(position);
    }

    /**
     * After a restart the pager shows the fragment the fragment manager re-created, not the one
     * added; it takes that one's place so getFragment returns the page shown.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Swaps in the instance actually shown, which after a restart is not the one that was
        // added.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
