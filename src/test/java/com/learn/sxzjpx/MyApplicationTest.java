/*
 * Checks that the running application has written the launcher icon to its cache as a JPEG, and
 * that calling onCreate again keeps an existing file as it is.
 */
package com.learn.sxzjpx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startCachesLauncherIconOnce() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        File icon = new File(app.getCacheDir(), "my_icon.jpg");
        byte[] jpeg = Files.readAllBytes(icon.toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // These three marker bytes would be replaced if onCreate wrote the icon a second time.
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        app.onCreate();
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(icon.toPath()));
    }
}
