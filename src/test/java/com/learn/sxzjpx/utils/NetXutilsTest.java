/*
 * Robolectric tests of NetXutils.post, the app's request entry point. The helper post sends a
 * request to a Got receiver and polls until a success or an error arrives; error also checks that
 * the error carries the request code. The tests map each failure to its error code, show that a
 * component reporting itself destroyed gets no result, and send password-change and user-status
 * requests to ServerStandIn. AppRequestTest reuses post to wait for a request.
 */
package com.learn.sxzjpx.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.bean.JsonStatusBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.IComponentInit;
import com.learn.sxzjpx.component.INetResult;
import com.learn.sxzjpx.server.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetXutilsTest {

    /** Records the answer; with parse set it reads the body as an array, as a wrong receiver would. */
    static class Got implements INetResult {
        boolean parse;
        NetResultBean.Result ok;
        NetResultBean.ResultError err;

        public void onNetSuccess(NetResultBean.Result r) {
            // Parsing the login answer as an int array throws inside the success callback; the
            // test of code 7 expects NetXutils to report that as a parse error.
            if (parse) GsonUtils.gson().fromJson(r.resultString, int[].class);
            ok = r;
        }

        public void onNetError(NetResultBean.ResultError e) {
            err = e;
        }
    }

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.reset();
    }

    static Got post(int code, RequestParams params, boolean parse) {
        Got got = new Got();
        got.parse = parse;
        NetXutils.instance().post(code, params, got);
        // idle returns false if neither callback ever arrives, which fails this assertion.
        assertTrue(TestSupport.idle(() -> got.ok != null || got.err != null));
        return got;
    }

    static int error(int code, RequestParams params, boolean parse) {
        NetResultBean.ResultError err = post(code, params, parse).err;
        // If a success came instead of an error, err is null and this line throws.
        assertEquals(code, err.requestCode);
        return err.errorCode;
    }

    @Test
    public void errorPaths() {
        // Request 5 fetches a course manifest and must end as a data failure; request 6 asks for
        // none.do and must end as a network failure.
        assertEquals(NetResultBean.CODE_ERROR_DATA_FAIL, error(5,
                RequestParamsFactory.createUrlParams("http://cdn.server.example/course/mi1640010/imsmanifest.xml"), false));
        assertEquals(NetResultBean.CODE_ERROR_NET_FAIL, error(6,
                RequestParamsFactory.createUrlParams("http://cdn.server.example/course/none.do"), false));
        assertEquals(NetResultBean.CODE_ERROR_DATA_PARASE_FAIL, error(7,
                RequestParamsFactory.getLogin("zhangsan", "123456"), true));
        // the server's certificate is not one the platform trusts: https refuses it
        HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        assertEquals(NetResultBean.CODE_ERROR_NET_FAIL, error(9, RequestParamsFactory.getLogin("zhangsan", "123456"), false));
        // Restores the test server setup that the line above replaced, before the no-network case.
        TestSupport.server();
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request must fail with the no-network code before anything
        // is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(NetResultBean.CODE_ERROR_NONET, error(8, RequestParamsFactory.getLogin("zhangsan", "123456"), false));
    }

    @Test
    public void resultDroppedForDestroyedComponent() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy implements IComponentInit, records each call and answers true for
        // boolean methods, 0 for int methods and null otherwise, so isCallDestroy reports the
        // component as destroyed.
        IComponentInit gone = (IComponentInit) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IComponentInit.class}, (p, m, a) -> {
                    calls.add(m.getName());
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : m.getReturnType() == int.class ? 0 : null;
                });
        NetXutils.instance().post(1, RequestParamsFactory.getLogin("zhangsan", "123456"), gone);
        assertTrue(TestSupport.idle(() -> calls.contains("isCallDestroy")));
        // Only isCallDestroy was called: once it answered true, no result callback reached the
        // component.
        assertEquals(1, calls.size());
    }

    @Test
    public void changePasswordAndUserStatusReachServer() {
        TestSupport.login("zhangsan", "123456");
        // Request 3 changes the logged-in user's password, and the server keeps the new one.
        assertTrue(post(3, RequestParamsFactory.getChangePassword("123456", "abc789"), false).ok.resultString.contains("\"status\":1"));
        assertEquals("abc789", ServerStandIn.password("zhangsan"));
        // Logs in again with the new password so the user-status request is made as that user.
        TestSupport.login("zhangsan", "abc789");

        JsonStatusBean same = GsonUtils.gson().fromJson(post(4, RequestParamsFactory.getUserStatus(), false).ok.resultString, JsonStatusBean.class);
        assertEquals(1, same.status);
    }
}
