/*
 * State-saving pager adapter whose pages come from a caller-supplied fragment list. Because
 * getItemPosition reports every page as gone, each notifyDataSetChanged rebuilds all pages from
 * the current list.
 */
package com.belvodex.hmp_002.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class VehicleFragmentAdapter extends FragmentStatePagerAdapter {

    public ArrayList<Fragment> al_fgm1;
    private FragmentManager fm;
    public VehicleFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public VehicleFragmentAdapter(FragmentManager fm, ArrayList<Fragment> al_fgm) {
        super(fm);
        this.fm=fm;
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

    /**
     * POSITION_NONE makes the pager destroy and recreate each page on notifyDataSetChanged, so
     * replaced fragments in al_fgm1 show up instead of the cached ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }



}
