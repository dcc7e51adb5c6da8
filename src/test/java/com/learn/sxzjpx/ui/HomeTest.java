package com.learn.sxzjpx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.learn.sxzjpx.HttpUrl;
import com.learn.sxzjpx.MyApplication;
import com.learn.sxzjpx.R;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.download.DownloadService;
import com.learn.sxzjpx.download.DownloadTestHelper;
import com.learn.sxzjpx.ui.activity.AboutActivity;
import com.learn.sxzjpx.ui.activity.DetailActivity;
import com.learn.sxzjpx.ui.activity.HomeActivity;
import com.learn.sxzjpx.ui.fragment.ActivationPaymentFragment;
import com.learn.sxzjpx.ui.fragment.CourseOnlineCenterFragment;
import com.learn.sxzjpx.ui.fragment.ExamFragment;
import com.learn.sxzjpx.ui.fragment.MyCourseFragment;
import com.learn.sxzjpx.ui.fragment.RecommendFragment;
import com.learn.sxzjpx.utils.AesUtil;
import com.learn.sxzjpx.view.LoadingCustom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private void openHome(String user, String pwd) {
        TestSupport.login(user, pwd);
        home = Screens.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /** The bottom bar's item that shows the title. */
    private View barItem(int title) {
        // findViewsWithText can also match a page title that has the same text. Only a match whose
        // parent has a click listener counts as a bar item, and that parent is returned. If
        // nothing matches, the test fails with an AssertionError that names the title.
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, home.getString(title), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((View) v.getParent()).hasOnClickListeners()) return (View) v.getParent();
        }
        throw new AssertionError("no bar item " + home.getString(title));
    }

    /** Taps a tab of the bottom bar and returns its page once it is shown. */
    private View tab(int title) {
        barItem(title).performClick();
        // Runs the pending work once so the tab's fragment transaction is applied. The fragment's
        // tag is the tab's title string.
        TestSupport.idle(() -> true);
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(home.getString(title));
        assertTrue(f.isVisible());
        return f.getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void barTabsShowTheirPagesAndHomeBindsTheDownloadService() {
        // The service binder is hosted before Home opens, so the test can check that Home both
        // starts DownloadService and ends up holding this same binder.
        DownloadService.DownloadServiceBinder binder = DownloadTestHelper.hostService();
        openHome("zhangsan", "123456");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertTrue(TestSupport.idle(() -> MyApplication.getDownloadServiceBinder() == binder));

        // the bar lies under the pages
        Screens.layout(home);
        View content = home.findViewById(android.R.id.tabcontent);
        int[] pagesAt = new int[2];
        int[] barAt = new int[2];
        content.getLocationInWindow(pagesAt);
        barItem(R.string.tab_home).getLocationInWindow(barAt);
        // Compares window y-coordinates after a layout pass: the bar item's top must be at or
        // below the bottom of the tab content.
        assertTrue(barAt[1] >= pagesAt[1] + content.getHeight());

        FragmentTabHost host = home.findViewById(R.id.tabhost);
        assertEquals(0, host.getCurrentTab());
        int[] titles = {R.string.tab_home, R.string.tab_course_center, R.string.tab_payment, R.string.tab_course, R.string.tab_exam};
        int[] selected = {R.mipmap.tab_home_s, R.mipmap.tab_course_center_s, R.mipmap.tab_payment_s, R.mipmap.tab_course_s, R.mipmap.tab_exam_s};
        Class<?>[] pages = {RecommendFragment.class, CourseOnlineCenterFragment.class, ActivationPaymentFragment.class,
                MyCourseFragment.class, ExamFragment.class};
        // The loop walks the tabs from the last to the first, so every click changes the tab;
        // starting at 0 would click the tab already shown. Each step checks the index, the
        // fragment class and that the icon comes from the selected mipmap.
        for (int i = 4; i >= 0; i--) {
            tab(titles[i]);
            assertEquals(i, host.getCurrentTab());
            assertEquals(pages[i], home.getSupportFragmentManager().findFragmentByTag(home.getString(titles[i])).getClass());
            ImageView icon = (ImageView) ((ViewGroup) barItem(titles[i])).getChildAt(0);
            assertEquals(selected[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The loop ends on tab 0, so the exam icon must be back to its normal image.
        ImageView exam = (ImageView) ((ViewGroup) barItem(R.string.tab_exam)).getChildAt(0);
        assertEquals(R.mipmap.tab_exam_n, shadowOf(exam.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void homeTabShowsSummaryRecommendedAndOwnCourses() {
        openHome("zhangsan", "123456");
        View page = tab(R.string.tab_home);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.idle(() -> rv.getAdapter().getItemCount() > 0));
        assertEquals("2017", text(page, R.id.tv_record_year));
        assertEquals("公需课：已选6学时，已完成0学时", text(page, R.id.tv_common_course));
        assertEquals("专业课：已选8学时，已完成8学时", text(page, R.id.tv_professional_course));
        LinearLayout recommended = page.findViewById(R.id.ll_recommend);
        assertEquals(3, recommended.getChildCount());
        assertEquals("依法行政概论", ((TextView) recommended.getChildAt(0)).getText().toString());
        // Screens.ids gives the course ids in list order, so the tap on adapter position 1 opens
        // course 3.
        assertEquals(Arrays.asList(1, 3), Screens.ids(rv));

        Screens.layout(home);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = Screens.next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, ((CourseBean) detail.getSerializableExtra("course")).course_id);

        page.findViewById(R.id.iv_right).performClick();
        assertEquals(AboutActivity.class.getName(), Screens.next().getComponent().getClassName());
    }

    @Test
    public void aboutHidesEmptyQq() {
        TestSupport.login("lisi", "654321");
        AboutActivity about = Screens.start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertEquals(View.GONE, about.findViewById(R.id.tv_qq).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_tel).getVisibility());
        assertEquals("咨询电话：03510000001", text(about.getWindow().getDecorView(), R.id.tv_tel));
        assertEquals("专技培训平台", text(about.getWindow().getDecorView(), R.id.tv_system_name));
    }

    /** Taps the elective icon of a listed course and confirms the dialog. */
    private void elect(RecyclerView rv, int position) {
        // The layout pass creates the view holders that findViewHolderForAdapterPosition returns.
        // The confirm button is taken from the latest dialog, which is the one the tap opened.
        Screens.layout(home);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select_course).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void courseCenterYearsTypesAndElective() {
        openHome("zhangsan", "123456");
        View page = tab(R.string.tab_course_center);
        TabLayout years = page.findViewById(R.id.tl_top_indicator);
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // The course center waits for both the year tabs and the first list. The newest year comes
        // first and shows course 4.
        assertTrue(TestSupport.idle(() -> years.getTabCount() == 2 && rv.getAdapter().getItemCount() > 0));
        assertEquals("2018年", years.getTabAt(0).getText().toString());
        assertEquals("2017年", years.getTabAt(1).getText().toString());
        assertEquals(Arrays.asList(4), Screens.ids(rv));

        years.getTabAt(1).select();
        assertTrue(TestSupport.idle(() -> Screens.ids(rv).equals(Arrays.asList(1, 2))));
        // The radio buttons filter the chosen year's list by type: rb_02 leaves course 3, and
        // rb_01 brings back courses 1 and 2.
        page.findViewById(R.id.rb_02).performClick();
        assertTrue(TestSupport.idle(() -> Screens.ids(rv).equals(Arrays.asList(3))));
        page.findViewById(R.id.rb_01).performClick();
        assertTrue(TestSupport.idle(() -> Screens.ids(rv).equals(Arrays.asList(1, 2))));

        // status 1: marked elected and saved
        assertEquals(0, DatabaseManage.getInstance().getCourseByNo("mi1640020").is_elective);
        // Position 1 of the 2017 list is course mi1640020. Its stored is_elective flag changes
        // from 0 to 1 once the election answer arrives.
        elect(rv, 1);
        assertTrue(TestSupport.idle(() -> DatabaseManage.getInstance().getCourseByNo("mi1640020").is_elective == 1));

        // status 2 (must pay first): the payment tab is shown
        years.getTabAt(0).select();
        assertTrue(TestSupport.idle(() -> Screens.ids(rv).equals(Arrays.asList(4))));
        elect(rv, 0);
        FragmentTabHost host = home.findViewById(R.id.tabhost);
        // Tab index 2 is the payment tab, which the elective answer for course 4 switches to.
        assertTrue(TestSupport.idle(() -> host.getCurrentTab() == 2));
    }

    @Test
    public void webTabsLoadTheUsersPageAndGoBackThroughVisitedPages() throws Exception {
        openHome("zhangsan", "123456");
        String exam = shadowOf((WebView) tab(R.string.tab_exam).findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(exam.startsWith(HttpUrl.URL_USER_EXAM + "?param="));

        View page = tab(R.string.tab_payment);
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        String first = shadow.getLastLoadedUrl();
        String prefix = HttpUrl.URL_COURSE_PAYMENT + "?param=";
        assertTrue(first.startsWith(prefix));
        // The param is URL-decoded and then AES-decrypted, and it must give the logged-in user's
        // id as JSON.
        String json = AesUtil.decrypt(URLDecoder.decode(first.substring(prefix.length()), "UTF-8"));
        assertEquals("{\"user_id\":\"1\"}", json);

        // the page loads, then a link of it opens another page
        shadow.getWebViewClient().onPageStarted(web, first, null);
        shadow.getWebViewClient().onPageStarted(web, HttpUrl.URL_HTTP + "/device/pay_order.do?id=4", null);
        page.findViewById(R.id.iv_left).performClick();
        assertEquals(first, shadow.getLastLoadedUrl());
        assertFalse(home.isFinishing());
        TestSupport.idle(() -> true);
        page.findViewById(R.id.iv_left).performClick();
        assertTrue(home.isFinishing());

        // the loading dialog's text shows again after a show without one
        LoadingCustom loading = new LoadingCustom(home);
        // A show with an empty message comes first, so the assertion checks that a later show with
        // a message makes the text visible again.
        loading.showprogress("", true);
        loading.showprogress(home.getString(R.string.dialog_loading), true);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.loading_tv).getVisibility());
        // progress that comes after the page left its activity is dropped
        home.getSupportFragmentManager().beginTransaction()
                .remove(home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.tab_payment))).commitNow();
        // The payment fragment is removed first, so this progress call arrives after its page has
        // left the activity. The test passes if the call is dropped without throwing.
        shadow.getWebChromeClient().onProgressChanged(web, 10);
    }
}
