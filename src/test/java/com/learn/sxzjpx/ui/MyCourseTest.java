/*
 * Robolectric tests of the screens opened from the my-course tab. setUp logs in, shows Home's tab
 * 3 and keeps that tab's view. open() taps an entry, checks which activity the started intent
 * names and starts it. The tests check the schedule lists split by status, tapping into the course
 * detail, and the study record's per-year summary and courses.
 */
package com.learn.sxzjpx.ui;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.learn.sxzjpx.R;
import com.learn.sxzjpx.RequestParamsFactory;
import com.learn.sxzjpx.TestSupport;
import com.learn.sxzjpx.bean.CourseBean;
import com.learn.sxzjpx.bean.NetResultBean;
import com.learn.sxzjpx.component.INetResult;
import com.learn.sxzjpx.db.DatabaseManage;
import com.learn.sxzjpx.ui.activity.DetailActivity;
import com.learn.sxzjpx.ui.activity.HomeActivity;
import com.learn.sxzjpx.ui.activity.RecordActivity;
import com.learn.sxzjpx.ui.activity.ScheduleActivity;
import com.learn.sxzjpx.utils.NetXutils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MyCourseTest {
    private View myCourse;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.reset();
        TestSupport.login("zhangsan", "123456");
        HomeActivity home = Screens.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Switching tabs with setTab and then idling applies the fragment change, so the tab's
        // view exists when it is looked up by its title tag.
        home.setTab(3);
        TestSupport.idle(() -> true);
        myCourse = home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.tab_course)).getView();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** Taps an entry of the my-course tab and starts the screen it asks for. */
    private <T extends android.app.Activity> T open(int entry, Class<T> cls) {
        // Runs pending work first, so the entry taps a fully loaded tab.
        TestSupport.idle(() -> true);
        myCourse.findViewById(entry).performClick();
        Intent intent = Screens.next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Screens.start(cls, intent);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleShowsTheCoursesOfItsStatus() {
        ScheduleActivity unfinished = open(R.id.rl_unfinish, ScheduleActivity.class);
        RecyclerView rv = unfinished.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.idle(() -> rv.getAdapter().getItemCount() > 0));
        assertEquals("未完成课程", text(unfinished, R.id.tv_navigation));
        assertEquals(Arrays.asList(1), Screens.ids(rv));
        // every course of the user is saved, shown or not
        assertNotNull(DatabaseManage.getInstance().getCourseByNo("mi1640030"));
        Screens.layout(unfinished);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Screens.next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((CourseBean) detail.getSerializableExtra("course")).course_id);

        ScheduleActivity finished = open(R.id.tv_study_finish, ScheduleActivity.class);
        RecyclerView rv2 = finished.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.idle(() -> rv2.getAdapter().getItemCount() > 0));
        assertEquals(Arrays.asList(3), Screens.ids(rv2));
        Screens.layout(finished);
        // The finished list shows course 3 with a progress of 100%; the layout pass is what
        // creates the row being read.
        assertEquals("100%", ((TextView) rv2.getChildAt(0).findViewById(R.id.tv_progress1)).getText().toString());
    }

    @Test
    public void recordShowsEachYearsSummaryAndCourses() {
        // The one-element array lets the anonymous callback set a flag that the wait below reads.
        boolean[] elected = new boolean[1];
        // Electing course "5" first puts it into the 2018 record. Its professional hours then show
        // as 5 selected and 0 done, and the list holds only course 5.
        NetXutils.instance().post(8, RequestParamsFactory.getElectiveCourse("5"), new INetResult() {
            @Override
            public void onNetSuccess(NetResultBean.Result result) {
                elected[0] = true;
            }

            @Override
            public void onNetError(NetResultBean.ResultError error) {
            }
        });
        assertTrue(TestSupport.idle(() -> elected[0]));

        RecordActivity record = open(R.id.tv_study_record, RecordActivity.class);
        TabLayout years = record.findViewById(R.id.tl_year);
        RecyclerView rv = record.findViewById(R.id.recyclerView);
        assertTrue(TestSupport.idle(() -> years.getTabCount() == 2 && rv.getAdapter().getItemCount() > 0));
        assertEquals("2018年", years.getTabAt(0).getText().toString());
        assertEquals("2018", text(record, R.id.tv_record_year));
        assertEquals("公需课：已选0学时，已完成0学时", text(record, R.id.tv_common_course));
        assertEquals("专业课：已选5学时，已完成0学时", text(record, R.id.tv_professional_course));
        assertEquals(Arrays.asList(5), Screens.ids(rv));

        // Selecting the second year tab reloads the summary for 2017, with 8 professional hours
        // selected and 8 done, and courses 1 and 3.
        years.getTabAt(1).select();
        assertTrue(TestSupport.idle(() -> "2017".equals(text(record, R.id.tv_record_year))));
        assertEquals("专业课：已选8学时，已完成8学时", text(record, R.id.tv_professional_course));
        assertEquals(Arrays.asList(1, 3), Screens.ids(rv));
    }
}
