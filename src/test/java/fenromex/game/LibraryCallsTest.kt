/*
 * Checks library classes against the behaviour the app relies on. The video tests attach instances
 * of Controller, a small class implementing acq, to a VideoController, and check that callbacks
 * set before or after attaching reach it, that null callbacks are refused and that a
 * RemoteException is logged rather than thrown. IObjectWrapper.Stub.asInterface is checked with
 * null, with its own stub and with a plain Binder. The remaining tests cover the list and array
 * helpers in app.util, AppState's ready flag and capitalize.
 */
package fenromex.game

import android.os.Binder
import android.os.RemoteException
import app.util.copyToArrayOfAny
import app.util.listOf as wrapList
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.b
import com.google.android.gms.ads.VideoController
import com.google.android.gms.internal.acq
import com.google.android.gms.internal.adv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LibraryCallsTest {
    /**
     * Records every callbacks object handed to a, or throws RemoteException on each call when
     * fails is set.
     */
    private class Controller(val fails: Boolean = false) : acq {
        val received = ArrayList<adv>()
        override fun a(callbacks: adv) {
            if (fails) throw RemoteException("gone")
            received.add(callbacks)
        }
    }

    @Test
    fun videoControllerHandsItsCallbacksToTheAttachedController() {
        // The test expects video.a() to be null before any Controller is attached, and to return
        // the attached one after.
        val video = VideoController()
        val callbacks = VideoController.VideoLifecycleCallbacks()
        assertNull(video.a())
        video.setVideoLifecycleCallbacks(callbacks)
        val first = Controller()
        video.a(first)
        assertSame(first, video.a())
        // Callbacks set before attaching reach the Controller once attached; callbacks set later
        // reach it again, as the last entry.
        assertSame(callbacks, first.received.single().a)
        val later = VideoController.VideoLifecycleCallbacks()
        video.setVideoLifecycleCallbacks(later)
        assertSame(later, first.received.last().a)
    }

    @Test
    fun videoControllerRejectsNullAndLogsARemoteFailure() {
        val video = VideoController()
        // Null callbacks fail at once with a NullPointerException carrying the message checked
        // next.
        val error = runCatching { video.setVideoLifecycleCallbacks(null) }.exceptionOrNull()
        assertTrue(error is NullPointerException)
        assertEquals("VideoLifecycleCallbacks may not be null.", error!!.message)

        val callbacks = VideoController.VideoLifecycleCallbacks()
        video.setVideoLifecycleCallbacks(callbacks)
        // A failing Controller does not throw out of the call; the test expects a log entry with
        // the RemoteException, and a Controller attached after it still receives the callbacks.
        video.a(Controller(fails = true))
        assertTrue(ShadowLog.getLogs().any { it.msg == "Unable to call setVideoLifecycleCallbacks on video controller." && it.throwable is RemoteException })
        val next = Controller()
        video.a(next)
        assertSame(callbacks, next.received.single().a)
    }

    @Test
    fun objectWrapperFindsItsOwnStubAndWrapsOtherBinders() {
        // Null gives null, the stub's own binder gives the stub itself, and any other Binder gives
        // a new object of type b whose asBinder returns that Binder.
        assertNull(IObjectWrapper.Stub.asInterface(null))
        val stub = IObjectWrapper.Stub()
        assertSame(stub, IObjectWrapper.Stub.asInterface(stub.asBinder()))
        val other = Binder()
        val proxy = IObjectWrapper.Stub.asInterface(other)
        assertTrue(proxy is b)
        assertSame(other, proxy.asBinder())
    }

    @Test
    fun arrayUtilsWrapShareAndCopyAsTheySay() {
        assertTrue(app.util.emptyList<String>().isEmpty())
        val letters = arrayOf("a", "b")
        // A reference hands the array over as Java callers do; a spread (*) would copy it first.
        val wrap: (Array<out String>) -> List<String> = ::wrapList
        val wrapped = wrap(letters)
        letters[0] = "z"
        // The list sees the change made to the array after wrapping, so the two share storage.
        assertEquals(listOf("z", "b"), wrapped)
        // With no arguments the helper returns Kotlin's emptyList instance, not a new list.
        assertSame(kotlin.collections.emptyList<String>(), app.util.listOf<String>())
        val fresh = app.util.arrayListOf<String>()
        // Each call gives a new list, so adding to one leaves the next call's list empty, or
        // holding only its arguments.
        assertNotSame(fresh, app.util.arrayListOf<String>())
        fresh.add("x")
        assertEquals(listOf("a"), app.util.arrayListOf("a"))

        val objects = arrayOf<Any?>("a")
        // With true, an array that already has Any? elements comes back as the same object; with
        // false it is always copied.
        assertSame(objects, objects.copyToArrayOfAny(true))
        assertNotSame(objects, objects.copyToArrayOfAny(false))
        val strings: Array<out Any?> = arrayOf("a")
        // An array of String seen through Array<out Any?> is copied even with true, into an array
        // whose class is Array<Any?>, keeping its elements.
        val copy = strings.copyToArrayOfAny(true)
        assertEquals(Array<Any?>::class.java, copy.javaClass)
        assertEquals(listOf("a"), copy.toList())
    }

    @Test
    fun appStateIsReadyOnceLoaded() {
        // The test expects AppState.instance to report ready once it is loaded, before any
        // activity starts.
        assertTrue(AppState.instance.isReady)
    }

    @Test
    fun capitalizeMakesTheFirstLetterTheOnlyCapital() {
        // Lowers the rest of the word as well: "wHITE" becomes "White".
        assertEquals("White", capitalize("wHITE"))
    }
}
