/*
 * Replaces onBackPressed for every Activity with a single call to that activity's finish().
 */
package start;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The back key ends in the activity's own finish(), as Android's Activity.onBackPressed does, so
 * that an override of finish() runs (Robolectric's ShadowActivity calls its own finish() instead).
 * Registered for every test in robolectric.properties.
 */
@Implements(Activity.class)
public class BackShadow extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        // finish() is called on the real activity, so Java's dynamic dispatch reaches a subclass
        // override.
        realActivity.finish();
    }
}
