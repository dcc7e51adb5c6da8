package com.learn.sxzjpx.ui.activity;

import android.support.v4.app.FragmentTabHost;

import butterknife.BindView;

import com.learn.sxzjpx.R;

/**
 * 带底部 tab 的首页基类，tab 由子类填充
 */
public abstract class HomepageActivity extends BaseActivity {

    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;

    /**
     * 切换到第 index 个 tab
     */
    public void setTab(int index) {
        mTabHost.setCurrentTab(index);
    }
}
