/*
 * Checks Evs, the app's EventBus wrapper. reg adds a subscriber only once, however often it is
 * called, even when a sticky handler calls reg again while it is being registered. unAllClassEvent
 * removes every registered instance of a class, including instances of its subclasses, and leaves
 * other classes registered. Calling unreg twice on the same object is allowed.
 */
package com.learn.sxzjpx.utils;

import com.learn.sxzjpx.TestSupport;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EvsTest {

    public static class Sub {
        public int n;

        @Subscribe
        public void on(String s) {
            n++;
        }
    }

    /** Registers itself again from its sticky handler, as IntroFragment does. */
    public static class StickySub extends Sub {
        @Subscribe(sticky = true)
        public void onSticky(Integer i) {
            Evs.reg(this);
        }
    }

    public static class Other {
        public int n;

        @Subscribe
        public void on(String s) {
            n++;
        }
    }

    @Test
    public void regOnceAndUnAllClassEvent() {
        TestSupport.reset();
        Sub a = new Sub();
        StickySub b = new StickySub();
        Other c = new Other();
        // Posted before anyone registers, so b's sticky handler runs during b's registration and
        // calls reg on b again.
        Evs.bus.postSticky(7);
        Evs.reg(a);
        Evs.reg(a);
        Evs.reg(b);
        Evs.reg(c);
        Evs.bus.post("x");
        // Each count is 1, not 2: neither the second reg(a) nor b's nested reg added a second
        // subscription.
        assertEquals(1, a.n);
        assertEquals(1, b.n);

        Evs.unAllClassEvent(Sub.class);
        Evs.bus.post("y");
        assertEquals(1, a.n);
        assertEquals(1, b.n);
        // c is an Other, not a Sub, so it stays registered and receives "y".
        assertEquals(2, c.n);
        assertFalse(Evs.bus.isRegistered(b));
        assertTrue(Evs.bus.isRegistered(c));

        Evs.unreg(c);
        Evs.unreg(c);
        assertFalse(Evs.bus.isRegistered(c));
        TestSupport.reset();
    }
}
