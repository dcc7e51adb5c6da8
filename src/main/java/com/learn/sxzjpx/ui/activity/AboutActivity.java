/*
 * Shows the about screen: the app version, the system name, and the consulting QQ and phone from
 * MyApplication's user bean, with a back arrow that finishes the activity.
 */
package com.learn.sxzjpx.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.utils.AppUtils;

public class AboutActivity extends BaseActivity{

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_system_name)
    TextView tv_system_name;
    @BindView(R.id.tv_qq)
    TextView tv_qq;
    @BindView(R.id.tv_tel)
    TextView tv_tel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sxzjpx_about;
    }

    @Override
    public void initViewData() {
        // Version name from AppUtils.
        tv_version.setText(AppUtils.getAppVersionName(this));
        // tv_navigation and iv_left are bound in BaseRootActivity, so this layout must contain
        // them.
        tv_navigation.setText(getResources().getString(R.string.str_activity_about));
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(R.mipmap.nav_back);
        // Both lines are formatted first and then hidden when their value is empty, so an empty
        // value never shows a label with a blank.
        tv_qq.setText(String.format(getResources().getString(R.string.str_consulting_QQ), MyApplication.getUserBean().qq));
        tv_tel.setText(String.format(getResources().getString(R.string.str_consulting_phone), MyApplication.getUserBean().tel));
        if(TextUtils.isEmpty(MyApplication.getUserBean().qq)){
            tv_qq.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(MyApplication.getUserBean().tel)){
            tv_tel.setVisibility(View.GONE);
        }
        tv_system_name.setText(MyApplication.getUserBean().system_name);
    }

    @OnClick(R.id.iv_left)
    public void goback(){
        finish();
    }
}
