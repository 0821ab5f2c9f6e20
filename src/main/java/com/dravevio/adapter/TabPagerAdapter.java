/*
 * Feeds a fixed list of fragments to a ViewPager by position, with optional tab titles.
 */
package com.dravevio.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dravevio.base.BaseFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter
{


    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments)
    {
        super(fm);
        this.fragments = fragments;
        // A null list becomes empty so getCount returns 0 instead of throwing.
        if (this.fragments == null)
        {
            this.fragments = new ArrayList<>();
        }
    }



    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position)
    {
        // Titles are used only when their count matches the fragments; otherwise the superclass
        // title, null by default, is returned.
        if (titles != null && titles.size() == fragments.size())
        {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }


}
