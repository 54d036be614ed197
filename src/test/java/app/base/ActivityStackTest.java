/*
 * Registers one Robolectric-built activity with ActivityStack, calls finishAllActivities, and
 * checks that the activity is finishing and that no lookup by its class finds it any more.
 */
package app.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackTest {

    @Test
    public void finishAllFinishesEveryKeptActivityAndForgetsThem() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered with the same class that the later hasActivity and
        // isActivityAlive lookups pass.
        ActivityStack.addActivity(first, Activity.class);
        assertTrue(ActivityStack.isActivityAlive(Activity.class));

        ActivityStack.finishAllActivities();

        assertTrue(first.isFinishing());
        // Both lookups have to come back false, which shows the entry was removed as well as
        // finished.
        assertFalse(ActivityStack.hasActivity(Activity.class));
        assertFalse(ActivityStack.isActivityAlive(Activity.class));
    }
}
