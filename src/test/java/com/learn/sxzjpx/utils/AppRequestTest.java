/*
 * Robolectric tests of the version check that AboutActivity sends. When ServerStandIn reports
 * version 2.0, opening the screen twice still leaves only one CustomDialog, and its confirm button
 * closes it and starts an https ACTION_VIEW of the apk URL. With the server's default version, no
 * dialog appears. Before each test, setUp starts the server, resets shared state and logs in.
 */
package com.learn.sxzjpx.utils;

import android.app.Dialog;
import android.content.Intent;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.server.ServerStandIn;
import com.learn.sxzjpx.ui.activity.AboutActivity;
import com.learn.sxzjpx.view.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRequestTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.reset();
        TestSupport.login("zhangsan", "123456");
    }

    static List<Dialog> versionDialogs() {
        List<Dialog> list = new ArrayList<>();
        // Only CustomDialog instances count, so any other dialog the screen shows does not change
        // the counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomDialog) list.add(d);
        return list;
    }

    /** Sends one more version check and waits for it, so the screens' own checks are answered. */
    static void settle() {
        // NetXutilsTest.post blocks until this request's own answer arrives; parse is off, so the
        // body is not read.
        NetXutilsTest.post(HttpUrl.CODE_VERSION, RequestParamsFactory.getVersion(), false);
    }

    @Test
    public void newerVersionShowsOneDialogThatOpensApk() {
        // From here on the server reports 2.0, which the test expects the app to treat as a newer
        // version.
        ServerStandIn.version = "2.0";
        Robolectric.buildActivity(AboutActivity.class).setup();
        // The second screen sends a second check, and the count below proves that two answers
        // still give only one dialog.
        Robolectric.buildActivity(AboutActivity.class).setup();
        // Waits for the first dialog, then settle lets any later answer be handled before the
        // count is taken.
        assertTrue(TestSupport.idle(() -> !versionDialogs().isEmpty()));
        settle();
        assertEquals(1, versionDialogs().size());

        Dialog dialog = versionDialogs().get(0);
        dialog.findViewById(R.id.confirm_btn).performClick();
        // Drains pending work so the dismissal and the activity start caused by the click have
        // taken effect.
        TestSupport.idle(() -> true);
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(HttpUrl.URL_APK, intent.getDataString());
        assertEquals("https", intent.getData().getScheme());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        Robolectric.buildActivity(AboutActivity.class).setup();
        // settle makes sure the screen's answer has been handled, so an empty list means no dialog
        // was shown, not that none had been shown yet.
        settle();
        assertTrue(versionDialogs().isEmpty());
    }
}
