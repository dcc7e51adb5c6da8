/*
 * Robolectric tests of the start screens and the crash screen. WelcomeActivity is built only to
 * create() and sends the user to Login or Home. Login checks its fields before sending anything
 * and opens Home after the server accepts the user. ErrorActivity sends the crash report and
 * reopens Welcome unless the trace points at Home, Welcome or Login. Screens.next() returns the
 * next started intent, or null when none was started.
 */
package com.learn.sxzjpx.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.server.ServerStandIn;
import com.learn.sxzjpx.ui.activity.ErrorActivity;
import com.learn.sxzjpx.ui.activity.HomeActivity;
import com.learn.sxzjpx.ui.activity.LoginActivity;
import com.learn.sxzjpx.ui.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static Activity welcome(Intent intent) {
        // Only create() runs, because routing happens there; the asserts then read isFinishing and
        // the intent that was started.
        return Robolectric.buildActivity(WelcomeActivity.class, intent).create().get();
    }

    @Test
    public void welcomeRoutesByUserAndHomeBackClosesTheApp() {
        assertTrue(welcome(intent(WelcomeActivity.class)).isFinishing());
        assertEquals(LoginActivity.class.getName(), Screens.next().getComponent().getClassName());

        TestSupport.login("zhangsan", "123456");
        welcome(intent(WelcomeActivity.class));
        assertEquals(HomeActivity.class.getName(), Screens.next().getComponent().getClassName());

        HomeActivity home = Screens.start(HomeActivity.class, intent(HomeActivity.class));
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent back = Screens.next();
        assertEquals(WelcomeActivity.class.getName(), back.getComponent().getClassName());
        // Home's back press reopens Welcome with isFinish set and FLAG_ACTIVITY_CLEAR_TOP. Welcome
        // built from that intent finishes without starting any screen.
        assertTrue(back.getBooleanExtra("isFinish", false));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        Activity closing = welcome(back);
        assertTrue(closing.isFinishing());
        assertNull(Screens.next());
    }

    @Test
    public void loginRefusesEmptyFieldsShowsServerMessageAndOpensHome() {
        LoginActivity login = Screens.start(LoginActivity.class, intent(LoginActivity.class));
        EditText user = login.findViewById(R.id.et_username);
        EditText pwd = login.findViewById(R.id.et_password);

        login.findViewById(R.id.btn_login).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        // Runs pending work so the next toast replaces this one before the password check is
        // asserted.
        TestSupport.idle(() -> true);
        user.setText("zhangsan");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // nothing sent: no waiting dialog, and no answer arrives
        assertFalse(login.getLoadingCustom().isShow());
        // The request would be answered on another thread, so real time passes before idling. The
        // latest toast must still be the empty-password one, which proves nothing was sent.
        sleep(300);
        TestSupport.idle(() -> true);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        pwd.setText("bad");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestSupport.idle(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(MyApplication.getUserBean());
        assertNull(Screens.next());

        pwd.setText(ServerStandIn.password("zhangsan"));
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(TestSupport.idle(() -> MyApplication.getUserBean() != null));
        assertEquals("1", MyApplication.getUserBean().user.id);
        assertEquals("专技培训平台", MyApplication.getUserBean().system_name);
        assertEquals(HomeActivity.class.getName(), Screens.next().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static Intent crash(String where) {
        // Builds a crash intent whose stack trace extra holds an IllegalStateException with the
        // message "boom" and a single frame in the given activity's initViewData.
        return intent(ErrorActivity.class).putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE",
                "java.lang.IllegalStateException: boom\n\tat com.learn.sxzjpx.ui.activity." + where + ".initViewData(" + where + ".java:42)\n");
    }

    @Test
    public void crashScreenReportsTheCrashAndReopensWelcomeUnlessCrashedInTheStartScreens() {
        Activity error = Robolectric.buildActivity(ErrorActivity.class, crash("ScheduleActivity")).create().get();
        assertTrue(error.isFinishing());
        Intent reopen = Screens.next();
        assertEquals(WelcomeActivity.class.getName(), reopen.getComponent().getClassName());
        // The report goes to the server in the background, so the test waits for it. It must
        // contain the message and the crashing frame.
        assertTrue(TestSupport.idle(() -> !ServerStandIn.exceptions().isEmpty()));
        String sent = ServerStandIn.exceptions().get(0);
        assertTrue(sent, sent.contains("boom") && sent.contains("ScheduleActivity.initViewData"));

        // For each of these three screens, the crash screen finishes and nothing is started; the
        // screen name labels any failing assert.
        for (String start : new String[]{"HomeActivity", "WelcomeActivity", "LoginActivity"}) {
            assertTrue(Robolectric.buildActivity(ErrorActivity.class, crash(start)).create().get().isFinishing());
            assertNull(start, Screens.next());
        }
    }
}
