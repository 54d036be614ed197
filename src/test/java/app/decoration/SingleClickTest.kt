/*
 * Checks that a listener set through setSingleClick runs only once when two clicks arrive back to
 * back on a view created in code.
 */
package app.decoration

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SingleClickTest {

    @Test
    fun viewWithIdMadeInCodeTakesOneOfTwoQuickClicks() {
        val view = View(ApplicationProvider.getApplicationContext<Application>())
        // The id is generated at runtime instead of coming from layout XML, which is the case the
        // test name covers.
        view.id = View.generateViewId()
        var clicks = 0
        view.setSingleClick { clicks++ }

        view.performClick()
        // The second click comes straight after the first, with no clock advanced between them, so
        // the count stays at 1.
        view.performClick()

        assertEquals(1, clicks)
    }
}
