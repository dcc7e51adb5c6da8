/*
 * Login screen: the button handler checks both fields and then posts a login request with this
 * activity as the network callback. Replies come back through onNetSuccess and onNetError, which
 * close the waiting dialog and act only on the login request code.
 */
package com.learn.sxzjpx.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.bean.LoginBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;
import com.learn.sxzjpx.utils.ToastUtils;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sxzjpx_login;
    }

    @Override
    public void initViewData() {
        tv_navigation.setText(getResources().getString(R.string.str_activity_login));
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Both inputs are trimmed, so input made only of spaces counts as empty.
        String username = etUsername.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        // 用户名或密码为空时不发请求
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(getResources().getString(R.string.login_username_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getResources().getString(R.string.login_password_empty));
            return;
        }
        showWaitingDialog();
        // The request code tags the reply so the callbacks can tell it apart from other requests
        // made by this activity.
        NetXutils.instance().post(HttpUrl.CODE_LOGIN, RequestParamsFactory.getLogin(username, password), this);
    }

    @Override
    public void onNetSuccess(NetResultBean.Result result) {
        super.onNetSuccess(result);
        dismWaitingDialog();
        if (result.requestCode == HttpUrl.CODE_LOGIN) {
            // The JSON reply is read into LoginBean with the shared Gson instance.
            LoginBean loginBean = GsonUtils.gson().fromJson(result.resultString, LoginBean.class);
            // status 1 登录成功，其它显示服务器的提示
            if (loginBean.status == 1) {
                // The login is stored app-wide before HomeActivity opens, and finish removes this
                // screen from the back stack.
                MyApplication.setUserLoginBean(loginBean);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else {
                ToastUtils.show(loginBean.message);
            }
        }
    }

    @Override
    public void onNetError(NetResultBean.ResultError error) {
        super.onNetError(error);
        dismWaitingDialog();
        // A no-network error shows no toast here; any other login error shows its resultMessage.
        if (error.requestCode == HttpUrl.CODE_LOGIN && error.errorCode != NetResultBean.CODE_ERROR_NONET) {
            ToastUtils.show(error.resultMessage);
        }
    }
}
