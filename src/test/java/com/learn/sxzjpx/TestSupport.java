package com.learn.sxzjpx;

import android.os.Looper;

import com.learn.sxzjpx.bean.LoginBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.INetResult;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.server.ServerStandIn;
import com.learn.sxzjpx.utils.GsonUtils;
import com.learn.sxzjpx.utils.NetXutils;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test steps: the server stand-in, a clean event bus, running the main looper until a
 * callback has run, and a real login.
 */
public final class TestSupport {

    public static int server() {
        return ServerStandIn.start();
    }

    public static void reset() {
        ServerStandIn.reset();
        EventBus.getDefault().removeAllStickyEvents();
        MyApplication.setUserLoginBean(null);
        // a click at the end of an earlier test leaves ButterKnife's clicks off (its re-enable post is dropped)
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // each test has a new Application: the database opens again in its folder
            Field db = DatabaseManage.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Points the app's requests at a local server of the test's own; TestSupport.server() points them back. */
    public static HttpServer serverInstead(HttpHandler handler) throws IOException {
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", handler);
        other.start();
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        System.setProperty("https.proxyPort", String.valueOf(ServerStandIn.tunnelTo(other.getAddress().getPort())));
        return other;
    }

    /** Runs the main looper until cond holds or 10 s have passed; returns cond. */
    public static boolean idle(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return cond.getAsBoolean();
    }

    /** Logs in through the app's own request and stores the user as LoginActivity does. */
    public static LoginBean login(String user, String pwd) {
        final NetResultBean.Result[] got = new NetResultBean.Result[1];
        NetXutils.instance().post(HttpUrl.CODE_LOGIN, RequestParamsFactory.getLogin(user, pwd), new INetResult() {
            @Override
            public void onNetSuccess(NetResultBean.Result result) {
                got[0] = result;
            }

            @Override
            public void onNetError(NetResultBean.ResultError error) {
                got[0] = error;
            }
        });
        if (!idle(() -> got[0] != null) || got[0] instanceof NetResultBean.ResultError) {
            throw new AssertionError("login failed: " + got[0]);
        }
        LoginBean bean = GsonUtils.gson().fromJson(got[0].resultString, LoginBean.class);
        if (bean.status != 1) throw new AssertionError("login refused: " + bean.message);
        MyApplication.setUserLoginBean(bean);
        return bean;
    }

    private TestSupport() {
    }
}
