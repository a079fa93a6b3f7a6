/*
 * Checks the home screen's first-run welcome, its upgrade notice and its buttons. A version number
 * stored in the app's shared preferences decides what appears: none stored gives the welcome
 * dialog, 0 gives an upgrade toast, and both store 1, after which neither appears. The buttons
 * start the human game setup or the help screen, or report a mode as not implemented, and a bottom
 * banner receives an ad request.
 */
package fenromex.game

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.Button
import bz.das.fenromex.ads.R
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenActivityTest {
    /**
     * Shared preferences are opened by file name with mode 0, private, the same store the activity
     * reads.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.prefsFileName, 0)

    private fun start() = Robolectric.buildActivity(HomeScreenActivity::class.java).setup().get()

    @Test
    fun theFirstLaunchWelcomesOnceAndOkayOpensTheJumpStart() {
        // With no stored version, the welcome dialog opens; its positive button starts the jump
        // start with start set to true and stores version 1.
        val home = start()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Thank You for Downloading Fenromex.", shadowOf(dialog).title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The click's effects are posted to the main looper, so it is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(JumpStartActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("start", false))
        assertEquals(1, prefs.getInt(Prefs.versionKey, 0))

        // Clearing the dialog record means any dialog found afterwards must come from the second
        // start, which with version 1 stored shows neither dialog nor toast.
        ShadowAlertDialog.reset()
        start()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun anOlderStoredVersionShowsTheUpgradeToast() {
        // A stored version 0, older than 1, gives the upgrade toast instead of the welcome dialog
        // and is raised to 1.
        prefs.edit().putInt(Prefs.versionKey, 0).commit()
        start()
        assertEquals("upgrade", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(1, prefs.getInt(Prefs.versionKey, 0))
    }

    @Test
    fun theButtonsOpenTheirScreensOrSayNotImplemented() {
        // Version 1 is stored first so the welcome dialog does not open and take the place of the
        // dialogs this test looks for.
        prefs.edit().putInt(Prefs.versionKey, 1).commit()
        val home = start()
        home.findViewById<Button>(R.id.humanButton).performClick()
        assertEquals(HumanActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.findViewById<View>(R.id.home_help_button).performClick()
        assertEquals(JumpStartActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The computer and network buttons each open a Not Implemented dialog with their own
        // message.
        for ((id, message) in listOf(R.id.computerButton to "AI under construction", R.id.networkButton to "Online version under construction")) {
            home.findViewById<Button>(id).performClick()
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals("Not Implemented", dialog.title)
            assertEquals(message, dialog.message)
        }
        // The load game button is gone and the bottom banner holds an ad request.
        assertEquals(View.GONE, home.findViewById<Button>(R.id.loadGameButton).visibility)
        assertNotNull(home.findViewById<AdView>(R.id.homeScreenBottomBanner).adRequest)
    }
}
