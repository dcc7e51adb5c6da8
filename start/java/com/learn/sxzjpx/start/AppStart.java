/*
 * Finds the launcher activity through the package manager, builds it with Robolectric, then builds
 * the first activity it started, if there is one, and dumps that screen. Host chooses
 * Robolectric's graphics mode in a static block, before any test is set up. printTexts walks the
 * shown view tree depth first.
 */
package com.learn.sxzjpx.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.learn.sxzjpx.server.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as its host would. It starts the server stand-in,
 * launches the manifest's launcher activity, follows it to the screen it opens, prints that
 * screen's class and visible texts and, on x86_64, saves a picture of it under target/.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(AppStart.Host.class)
public class AppStart {

    /**
     * The JVM reports amd64 or x86_64 on 64-bit x86 machines; both count.
     */
    static final boolean X86 = System.getProperty("os.arch").matches("amd64|x86_64");

    /** Real widget drawing (NATIVE graphics) has native libraries for x86_64 only. */
    public static class Host extends RobolectricTestRunner {
        static {
            // Runs when Host is first loaded, before its constructor calls super, so the mode is
            // set before Robolectric prepares the test.
            System.setProperty("robolectric.graphicsMode", X86 ? "NATIVE" : "LEGACY");
        }

        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        ServerStandIn.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own activities.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; if no launcher activity exists, get(0) throws
        // IndexOutOfBoundsException.
        launch.setClassName(app, found.get(0).activityInfo.name);
        Activity launcher = Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Only an activity started during setup is seen here; null means the launcher itself is
        // the screen to show.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = next == null ? launcher
                : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("launcher: " + launcher.getClass().getName());
        System.out.println("screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        if (X86) {
            // Uses the decor view's size after setup; if the width or height is zero, createBitmap
            // throws.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            // Creates target/ if it is missing; the path is relative to the working directory.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        } else {
            System.out.println("picture: none on " + System.getProperty("os.arch")
                    + " (Robolectric's native graphics library exists for x86_64 only)");
        }
    }

    static void printTexts(View v) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // Empty text falls back to the hint, so an empty input field prints its prompt.
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) System.out.println("  text: " + t);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
