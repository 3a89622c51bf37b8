/*
 * Pager adapter whose pages are taken in order from a caller-supplied fragment list, with the page
 * count equal to the list size. The list is shared by reference, so changing it and calling
 * notifyDataSetChanged updates the count.
 */
package com.belvodex.hmp_002.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ReportWorkAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> al_fgm1;
    /**
     * This constructor leaves al_fgm1 null, so it must be assigned before the pager calls getCount
     * or getItem.
     */
    public ReportWorkAdapter(FragmentManager fm) {
        super(fm);
    }

    public ReportWorkAdapter(FragmentManager fm, ArrayList<Fragment> al_fgm) {
        super(fm);
        this.al_fgm1 = al_fgm;
    }

    @Override
    public Fragment getItem(int position) {

        return al_fgm1.get(position);
    }

    @Override
    public int getCount() {
        return al_fgm1.size();
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
