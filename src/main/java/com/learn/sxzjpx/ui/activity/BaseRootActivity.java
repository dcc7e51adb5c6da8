/*
 * Base for the app's activities. It forces portrait for every activity except DetailActivity and
 * CoursePlayerActivity. It then sets the content from getContentView or getLayoutId, binds views
 * with ButterKnife and creates the loading dialog. initViewData runs last, so subclasses can use
 * the bound views and the dialog there. callDestroy runs once: at onPause when the activity is
 * finishing or destroyed, with destroyCalled set, or else at onDestroy. callStop runs at onStop
 * when not finishing, or at a finishing pause just before callDestroy.
 */
package com.learn.sxzjpx.ui.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.IComponentInit;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.ToastUtils;
import com.learn.sxzjpx.view.LoadingCustom;

public abstract class BaseRootActivity extends AppCompatActivity implements IComponentInit {
    public Unbinder unbinder;
    private View mContentView;

    //基本导航栏
    @Nullable
    @BindView(R.id.iv_hint)
    public ImageView ivHint;

    @Nullable
    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @Nullable
    @BindView(R.id.rl_hint_view)
    public RelativeLayout rlHintView;

    @Nullable
    @BindView(R.id.iv_left)
    public ImageView iv_left;

    @Nullable
    @BindView(R.id.iv_right)
    public ImageView iv_right;

    @Nullable
    @BindView(R.id.tv_navigation)
    public TextView tv_navigation;

    @Nullable
    @BindView(R.id.tv_right)
    public TextView tv_right;

    @Nullable
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;

    @Nullable
    @BindView(R.id.rb_01)
    public RadioButton rb_public_course;

    @Nullable
    @BindView(R.id.rb_02)
    public RadioButton rb_professional_course;

    //等待弹窗
    private LoadingCustom loadingCustom;
    //onPause已执行callDestroy
    private boolean destroyCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(!(this instanceof DetailActivity) && !(this instanceof CoursePlayerActivity)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   //强制为竖屏
        }
        super.onCreate(savedInstanceState);
        // null here unless a subclass overrides getContentView. Otherwise the layout is inflated
        // when getLayoutId is positive.
        mContentView = getContentView();
        if(mContentView == null && getLayoutId() > 0){
            mContentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        }
        setContentView(mContentView);

        // Binds after setContentView, so the views exist to be found. The bound fields are
        // nullable and stay null when the layout lacks them.
        unbinder = ButterKnife.bind(this);
        loadingCustom = new LoadingCustom(this);
        loadingCustom.setMessage(getResources().getString(R.string.dialog_loading));
        initViewData();
    }


    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void showWaitingDialog() {
        loadingCustom.showprogress();
    }

    public LoadingCustom getLoadingCustom(){
        return loadingCustom;
    }

    @Override
    public void dismWaitingDialog() {
        loadingCustom.dismissprogress();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {

    }

    @Override
    public void onNetError(NetResultBean.ResultError resultError){
        // Only CODE_ERROR_NONET shows a toast; other errors are silent here.
        if(resultError.errorCode == NetResultBean.CODE_ERROR_NONET){
            ToastUtils.show("网络连接不可用!");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e("onPause " + isFinishing(), this);
        // callStop runs here because onStop skips it while finishing. The flag then stops
        // onDestroy from tearing down a second time.
        if(isCallDestroy()){
            callStop();
            callDestroy();
            destroyCalled = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed without finishing at a pause (a configuration change, or finish() once
        // stopped): the teardown runs here.
        if(!destroyCalled){
            callDestroy();
        }
    }

    @Override
    public boolean isCallDestroy(){
        // A destroyed activity has released its views, so late results are dropped too.
        return isFinishing() || isDestroyed();
    }

    @Override
    @Deprecated
    protected final void onStop() {
        // Final, so subclasses put their stop work in callStop.
        super.onStop();
        if(!isFinishing()){
            callStop();
        }
    }

    @Override
    public void callStop(){}

    //页面销毁
    @Override
    public void callDestroy(){
        // The dialog is released, the activity is unregistered from the bus, and then the views
        // are unbound, after which the bound fields are null. Unbinding twice throws, so this must
        // run only once.
        loadingCustom.recycler();
        Evs.unreg(this);
        unbinder.unbind();
    }
}
