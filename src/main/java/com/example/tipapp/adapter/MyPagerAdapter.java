/*
 * Feeds MainActivity's pager from lists the caller owns. getItem, getCount and getPageTitle all
 * index the same positions, so titles must hold at least as many entries as fragments.
 */
package com.example.tipapp.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages the given fragments, titled by the entry at the same index of titles. It keeps the legacy
 * behaviour of telling each page through setUserVisibleHint whether it is the one shown.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public MyPagerAdapter(FragmentManager fm, Context context, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // The one-argument super constructor is what selects the setUserVisibleHint behaviour.
        super(fm);
        // Both lists are held, not copied, so the caller's later changes to them show up here.
        this.fragments = fragments;
        this.titles = titles;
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
        return titles.get(position);
    }
}
