/*
 * Starts ToastManager with ToastImpl the way the app does, shows one toast and checks its text,
 * then checks that empty and null text add no toast. The main looper is idled after each group of
 * calls so that posted toasts are counted by ShadowToast before the assertions run.
 */
package app.toast

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToastManagerTest {

    @Test
    fun showToastShowsTheTextAndDropsEmptyText() {
        // As the Application's start-up does it.
        ToastManager.init(ApplicationProvider.getApplicationContext(), ToastImpl())

        ToastManager.showToast("Saved")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowToast.shownToastCount())
        // The toast's view is cast to TextView, so this holds only while ToastImpl shows its text
        // in a plain TextView.
        assertEquals("Saved", (ShadowToast.getLatestToast().view as TextView).text.toString())

        ToastManager.showToast("")
        ToastManager.showToast(null)
        shadowOf(Looper.getMainLooper()).idle()
        // The count is still 1, so neither "" nor null produced a toast.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
