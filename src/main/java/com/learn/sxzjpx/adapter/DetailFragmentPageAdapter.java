/*
 * Supplies a two-page pager with fixed titles, study requirements and directory, each backed by a
 * fragment created once together with the adapter.
 */
package com.learn.sxzjpx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.ScormBean;
import com.learn.sxzjpx.ui.fragment.DirectoryFragment;
import com.learn.sxzjpx.ui.fragment.IntroFragment;

public class DetailFragmentPageAdapter extends FragmentPagerAdapter {
    private String[] titleArr={"学习要求","目录"};
    /**
     * Index-aligned with titleArr; getItem returns these same instances, and positions outside
     * 0..1 throw.
     */
    private Fragment[] fragmentArr={new IntroFragment(),new DirectoryFragment()};

    public DetailFragmentPageAdapter(FragmentManager fm, CourseBean courseBean,ScormBean scormBean) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentArr[position];
    }


    @Override
    public int getCount() {
        return fragmentArr.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArr[position];
    }
}
