/*
 * Static helpers for Robolectric screen tests. start builds an activity through its whole setup
 * and remembers its controller in the static open list. closeAll drives each remembered activity
 * not yet destroyed to destroy, then empties the list; because the list is static, controllers
 * stay in it across tests until closeAll runs. layout gives a window a fixed size, ids reads
 * course ids from a HomeAdapter list, and next takes the next activity the application started.
 */
package com.learn.sxzjpx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.learn.sxzjpx.adapter.HomeAdapter;
import com.learn.sxzjpx.bean.CourseBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

/** Screen test steps: start and close activities, lay them out, read lists and started intents. */
public final class Screens {
    private static final List<ActivityController<?>> open = new ArrayList<>();

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already showing.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        open.add(c);
        return c.get();
    }

    /** Finishes every started screen so its teardown (unbind, unregister) runs. */
    static void closeAll() {
        // runs pending posts, e.g. ButterKnife's re-enabling of clicks
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : open) {
            // Activities a test already destroyed are skipped, so each lifecycle reaches destroy
            // only once.
            if (!c.get().isDestroyed()) {
                // finish() comes first so isFinishing() is true while onPause, onStop and
                // onDestroy run.
                c.get().finish();
                c.pause().stop().destroy();
            }
        }
        open.clear();
    }

    public static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // Exact 720 by 4000 pixel specs give the decor view a fixed size whatever the emulated
        // display is, and its children get sizes only after this measure and layout.
        d.measure(makeMeasureSpec(720, EXACTLY), makeMeasureSpec(4000, EXACTLY));
        d.layout(0, 0, 720, 4000);
    }

    /** The course ids the list shows. */
    static List<Integer> ids(RecyclerView rv) {
        List<Integer> ids = new ArrayList<>();
        // Reads the adapter's data, not bound rows, so no layout is needed; an adapter of another
        // type throws ClassCastException, and no adapter at all throws NullPointerException.
        HomeAdapter adapter = (HomeAdapter) rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) ids.add(adapter.getItem(i).course_id);
        return ids;
    }

    static Intent next() {
        // Removes one intent from the application's started-activity queue and returns it, or null
        // when the queue is empty, so each call sees the next one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Screens() {
    }
}
