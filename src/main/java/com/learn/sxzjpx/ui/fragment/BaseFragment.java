/*
 * Base class for the app's fragments. onCreateView takes a view from getContentView or inflates
 * getLayoutId, binds the optional header and hint views with ButterKnife, creates the loading
 * dialog, calls initViewData and only then creates appRequest, so appRequest is still null inside
 * initViewData. onStop, onDestroyView and onDestroy are final, and teardown goes through callStop
 * and callDestroy, at pause or at stop depending on isCallDestroy. The network callbacks do
 * nothing on success and show a toast for no-network errors. The hint helpers show an icon and a
 * message in rl_hint_view when the layout has one.
 */
package com.learn.sxzjpx.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.learn.sxzjpx.utils.AppRequest;
import com.learn.sxzjpx.utils.CourseStudyUtil;
import com.learn.sxzjpx.utils.Evs;
import com.learn.sxzjpx.utils.LogUtils;
import com.learn.sxzjpx.utils.ToastUtils;
import com.learn.sxzjpx.view.LoadingCustom;

public abstract class BaseFragment extends Fragment implements IComponentInit {
    /**
     * Returned by getContentView, so on a second onCreateView the earlier view is reused instead
     * of being inflated again.
     */
    private View mContentView;
    /**
     * Every view below is bound optionally and stays null when the layout lacks its id;
     * setHintView checks rlHintView for that reason.
     */
    @Nullable
    @BindView(R.id.iv_left)
    public ImageView iv_left;
    @Nullable
    @BindView(R.id.iv_right)
    public ImageView iv_right;
    @Nullable
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @Nullable
    @BindView(R.id.tv_navigation)
    public TextView tv_navigation;
    @Nullable
    @BindView(R.id.radioGroup)
    public RadioGroup radioGroup;
    @Nullable
    @BindView(R.id.rb_01)
    public RadioButton rb_public_course;
    @Nullable
    @BindView(R.id.rb_02)
    public RadioButton rb_professional_course;
    @Nullable
    @BindView(R.id.iv_hint)
    public ImageView ivHint;
    @Nullable
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @Nullable
    @BindView(R.id.rl_hint_view)
    public RelativeLayout rlHintView;
    public LayoutInflater mInflater;
    /**
     * Created after initViewData and set back to null by callDestroy.
     */
    public AppRequest appRequest;
    public Unbinder unbinder;
    private LoadingCustom loadingCustom;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContentView = getContentView();
        if (mContentView == null) {
            // A layout id of 0 or less means there is no layout to inflate.
            if (getLayoutId() > 0) {
                // Inflated with a null root, so the root element's layout params are not resolved
                // against the container.
                mContentView = inflater.inflate(getLayoutId(), null);
            }
        }
        // Binding must come before initViewData, because subclasses use the bound views there.
        unbinder = ButterKnife.bind(this, mContentView);
        loadingCustom = new LoadingCustom(getContext());
        initViewData();
        appRequest = new AppRequest(getActivity());
        return mContentView;
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    public LoadingCustom getLoadingCustom() {
        return loadingCustom;
    }

    @Override
    public void showWaitingDialog() {
        loadingCustom.showprogress(getResources().getString(R.string.dialog_loading), true);
    }

    @Override
    public void dismWaitingDialog() {
        loadingCustom.dismissprogress();
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        // Only CODE_ERROR_NONET gets a message here; other codes are left to subclasses.
        if (error.errorCode == NetResultBean.CODE_ERROR_NONET) {
            ToastUtils.show("网络连接不可用!");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("onPause " + this + " " + isCallDestroy());
        // If the activity is finishing or the fragment is detached or removed, teardown runs here at
        // pause.
        // onStop then sees the same condition and skips callStop(), so it runs once.
        if (isCallDestroy()) {
            callStop();
            callDestroy();
        }
    }

    @Override
    public boolean isCallDestroy() {
        // A fragment that has left its activity counts as destroyed, so late results are dropped.
        boolean isDes = true;
        FragmentActivity fActivity = getActivity();
        if (fActivity != null) {
            isDes = fActivity.isFinishing();
        }
        // The three conditions are OR-ed together, so any one of them counts; with no activity the
        // result is already true.
        isDes |= this.isDetached() || this.isRemoving();
        return isDes;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and needs appRequest, which exists once onCreateView has run.
        CourseStudyUtil.sendSyncJson();
        appRequest.requestVersion();
    }

    /**
     * After unbind the bound view fields are null, so nothing may touch them after teardown.
     */
    @Override
    public void callDestroy() {
        if (appRequest != null) {
            appRequest.recycler();
            appRequest = null;
        }
        Evs.unreg(this);
        unbinder.unbind();
    }

    @Override
    public void callStop() {
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        if (!isCallDestroy()) {
            callStop();
        }
    }

    /**
     * Final, so subclasses cannot put cleanup here; it belongs in callDestroy.
     */
    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Deprecated
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * id is a drawable for ivHint; ivHint and tvHint are expected to exist whenever rlHintView
     * does.
     */
    void setHintView(int id, String serverHint, String defaultHint) {
        if (rlHintView != null) {
            rlHintView.setVisibility(View.VISIBLE);
            ivHint.setImageResource(id);
            // A non-empty server hint wins over the default.
            if (hasText(serverHint)) {
                tvHint.setText(serverHint);
            } else {
                tvHint.setText(defaultHint);
            }
            rlHintView.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasText(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Also closes the waiting dialog, unlike showNoNetwork.
     */
    public void showErrorView() {
        dismWaitingDialog();
        setHintView(R.mipmap.document_ico_noconnection, null, getResources().getString(R.string.error_network));
    }

    public void showNoNetwork() {
        setHintView(R.mipmap.document_ico_noconnection, null, getResources().getString(R.string.error_network));
    }

    /**
     * Needs the layout to contain rl_hint_view, because there is no null check here.
     */
    public void dismissNoData() {
        rlHintView.setVisibility(View.GONE);
    }

    public void showNoData() {
        // The error_data string is passed as the server hint, so the empty default appears only if
        // that string is empty.
        setHintView(R.mipmap.document_ico_nodata, getResources().getString(R.string.error_data), "");
    }
}
