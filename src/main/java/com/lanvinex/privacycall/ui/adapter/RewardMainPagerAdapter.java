/*
 * Serves a list of fragments to a ViewPager, one page per fragment in the order addFragment was
 * called. FragmentPagerAdapter pulls pages through getCount and getItem, and each page title is
 * just the index after a fixed prefix, e.g. "PAGE _ 2" for the third page.
 */
package com.lanvinex.privacycall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RewardMainPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> listFragment = new ArrayList<>();

    public RewardMainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        listFragment.add(fragment);
    }

    @Override
    public int getCount() {
        return listFragment == null ? 0 : listFragment.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only a null list yields null; a position outside a non-null list throws from get.
        return listFragment == null ? null : listFragment.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "PAGE _ " + position;
    }
}
