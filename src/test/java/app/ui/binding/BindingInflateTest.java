/*
 * Finds every generated view-binding class compiled into this package of the main build and calls
 * its static inflate method against a themed context. Failures are collected rather than thrown,
 * so one run reports every broken layout at once. A second test pins resource ids to the fixed
 * numbers that other code holds as literals.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.alsavik.masti.R;

/** Every binding of the build inflates its layout and finds each view that it looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Wrapping the application context in the BaseUI theme lets layouts that read theme
        // attributes resolve them.
        ContextThemeWrapper context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.BaseUI);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The test class's own folder under test-classes marks this package. Replacing
        // test-classes with classes gives the same package's folder in the main build, where the
        // bindings are compiled.
        File dir = new File(BindingInflateTest.class.getResource("BindingInflateTest.class").toURI()).getParentFile();
        File mainDir = new File(dir.getPath().replace("test-classes", "classes"));
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (String name : mainDir.list()) {
            // Skips files that are not classes, and skips nested and anonymous classes, whose
            // names contain '$'.
            if (!name.endsWith(".class") || name.contains("$")) continue;
            // Drops the six characters of ".class", so "FooBinding.class" becomes "FooBinding".
            Class<?> type = Class.forName("app.ui.binding." + name.substring(0, name.length() - 6));
            if (!ViewBinding.class.isAssignableFrom(type)) continue;
            // getMethod throws when a binding has no three-argument inflate, which fails the whole
            // test rather than adding to the list.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                // The receiver is null because inflate is static. With attachToParent false, the
                // FrameLayout only supplies layout params.
                inflate.invoke(null, inflater, new FrameLayout(context), false);
                inflated++;
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // Comparing against an empty list puts every failure into the assertion message.
        assertEquals(new ArrayList<String>(), failures);
        // A wrong folder would find no classes and pass with nothing checked, so at least one
        // inflate must have run.
        assertTrue("no binding found in " + mainDir, inflated > 0);
    }

    /** Ids that the code holds as numbers (bindings, WalletUI, RecommendVideoItem, NotificationHelper). */
    @Test
    public void pinnedIdsKeepTheNumbersTheCodeHolds() {
        // Any change that shifts one of these ids fails here, rather than in the code that holds
        // the number.
        assertEquals(2131361954, R.id.btnBuy);
        assertEquals(2131362134, R.id.defaultImageView);
        assertEquals(2131689811, R.mipmap.vip_banner_privilege);
        assertEquals(2131689634, R.mipmap.live_cover);
        assertEquals(2131820550, R.raw.tips3);
    }
}
