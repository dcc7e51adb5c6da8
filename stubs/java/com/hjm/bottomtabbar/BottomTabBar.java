/*
 * Stand-in for BottomTabBar of com.hjm:BottomTabBar, which the Maven registry does not serve.
 * Only the members HomeActivity calls. Unlike the library, the FragmentTabHost is declared in the
 * layout as this view's child (with the @android:id/tabs TabWidget and the @android:id/tabcontent
 * FrameLayout, where the pages go); init() finds it and fills it. The tab items are laid out by
 * this view in its own row in place of the TabWidget, each item's click selecting its page through
 * the FragmentTabHost.
 */
package com.hjm.bottomtabbar;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每个 tab 一个图标 + 文字，选中的 tab 换成选中图标和选中颜色。
 */
public class BottomTabBar extends LinearLayout {
    private Context context;
    private FragmentTabHost mTabHost;
    private View mDivider;
    private LinearLayout mTabBar;

    private int imgWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int imgHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float fontSize = 14;  // sp
    private int paddingTop = 0;
    private int fontImgPadding = 0;
    private int paddingBottom = 0;
    private int selectColor = 0xff000000;
    private int unSelectColor = 0xff808080;

    private List<int[]> tabIcons = new ArrayList<>();   // {选中, 未选中}
    private List<ImageView> tabImages = new ArrayList<>();
    private List<TextView> tabTexts = new ArrayList<>();

    /**
     * The attributes go only to LinearLayout here, whereas the BottomTabBar library reads its own
     * tab attributes from the layout (image size, font size, padding, colors, divider), so in this
     * stub only the setter calls change the field defaults.
     */
    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * 找到子 View 中的 FragmentTabHost 并初始化
     */
    public BottomTabBar init(FragmentManager manager) {
        mTabHost = findTabHost(this);
        if (mTabHost == null) {
            throw new IllegalStateException("BottomTabBar needs a FragmentTabHost child");
        }
        mTabHost.setup(context, manager, android.R.id.tabcontent);
        // tab 栏由本控件自己排列，取代 TabWidget
        TabWidget tabWidget = mTabHost.getTabWidget();
        tabWidget.setVisibility(GONE);
        ViewGroup parent = (ViewGroup) tabWidget.getParent();
        mTabBar = new LinearLayout(context);
        parent.addView(mTabBar, parent.indexOfChild(tabWidget),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 分割线放在 tab 栏上方，默认显示
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xffcccccc);
        parent.addView(mDivider, parent.indexOfChild(mTabBar),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                updateTabs();
            }
        });
        return this;
    }

    private FragmentTabHost findTabHost(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof FragmentTabHost) {
                return (FragmentTabHost) child;
            }
            if (child instanceof ViewGroup) {
                FragmentTabHost host = findTabHost((ViewGroup) child);
                if (host != null) {
                    return host;
                }
            }
        }
        return null;
    }

    // 图标大小 px
    public BottomTabBar setImgSize(float width, float height) {
        imgWidth = (int) width;
        imgHeight = (int) height;
        return this;
    }

    // 文字大小 sp
    public BottomTabBar setFontSize(float size) {
        fontSize = size;
        return this;
    }

    // tab 上边距、图文间距、下边距 px
    public BottomTabBar setTabPadding(float top, float middle, float bottom) {
        paddingTop = (int) top;
        fontImgPadding = (int) middle;
        paddingBottom = (int) bottom;
        return this;
    }

    public BottomTabBar setChangeColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedIcon, int normalIcon, Class fragmentClass) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, paddingTop, 0, paddingBottom);

        ImageView image = new ImageView(context);
        item.addView(image, new LinearLayout.LayoutParams(imgWidth, imgHeight));

        TextView text = new TextView(context);
        text.setText(name);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = fontImgPadding;
        item.addView(text, textParams);

        final int index = tabImages.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabHost.setCurrentTab(index);
            }
        });
        mTabBar.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        tabIcons.add(new int[]{selectedIcon, normalIcon});
        tabImages.add(image);
        tabTexts.add(text);
        mTabHost.addTab(mTabHost.newTabSpec(name).setIndicator(name), fragmentClass, null);
        updateTabs();
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        mDivider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public BottomTabBar setDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    // 分割线高度 px
    public BottomTabBar setDividerHeight(float height) {
        mDivider.getLayoutParams().height = (int) height;
        mDivider.requestLayout();
        return this;
    }

    public BottomTabBar setTabBarBackgroundColor(int color) {
        mTabBar.setBackgroundColor(color);
        return this;
    }

    private void updateTabs() {
        int current = mTabHost.getCurrentTab();
        for (int i = 0; i < tabImages.size(); i++) {
            boolean selected = i == current;
            tabImages.get(i).setImageResource(tabIcons.get(i)[selected ? 0 : 1]);
            tabTexts.get(i).setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}
