package app.lorletor.alsavik.bus

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveDataBusTest {

    @Test
    fun observeGetsOnlyLaterEventsAndObserveStickyAlsoTheLastOne() {
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        LiveDataBus.with("ws/call/dial").postValue("old")
        shadowOf(Looper.getMainLooper()).idle()

        val plain = ArrayList<Any>()
        val sticky = ArrayList<Any>()
        LiveDataBus.with("ws/call/dial").observe(screen) { plain.add(it) }
        LiveDataBus.with("ws/call/dial").observeSticky(screen) { sticky.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        LiveDataBus.with("ws/call/dial").postValue("new")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("new"), plain)
        assertEquals(listOf("old", "new"), sticky)
    }
}
