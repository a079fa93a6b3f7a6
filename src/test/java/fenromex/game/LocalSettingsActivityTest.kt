/*
 * Drives the local settings activity under Robolectric, started with an intent whose three Boolean
 * extras set coords to true and both drag and highlight to false. One test checks that the radio
 * groups follow those extras. It then checks that Back finishes the activity with RESULT_OK, with
 * a result intent that flags only the changed option, and that the stored preferences are picked
 * up by a game activity started afterwards. The other test checks which activity each of two
 * buttons starts.
 */
package fenromex.game

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.RadioGroup
import bz.das.fenromex.ads.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalSettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built as a field, so JUnit's fresh instance per test method gives each test its own
     * activity; setup() takes it through create, start and resume.
     */
    private val settings = Robolectric.buildActivity(LocalSettingsActivity::class.java,
        Intent(app, LocalSettingsActivity::class.java).putExtra("coords", true).putExtra("drag", false).putExtra("highlight", false)
    ).setup().get()

    private fun group(id: Int) = settings.findViewById<RadioGroup>(id)

    @Test
    fun backStoresTheChoiceAndReportsWhatChanged() {
        // The preselected buttons follow the extras: coords true gives Yes, drag false gives Tap
        // and highlight false gives No.
        assertEquals(R.id.radioCoordsYes, group(R.id.coordsGroup).checkedRadioButtonId)
        assertEquals(R.id.radioTap, group(R.id.moveGroup).checkedRadioButtonId)
        assertEquals(R.id.radioHighlightNo, group(R.id.highlightGroup).checkedRadioButtonId)
        // Switching to Drag changes only the move option, so dragChanged alone should come back
        // true.
        group(R.id.moveGroup).check(R.id.radioDrag)

        assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(settings.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(settings).resultCode)
        val result = shadowOf(settings).resultIntent
        // Each default passed to getBooleanExtra is the opposite of the expected value, so a
        // missing extra fails the check.
        assertFalse(result.getBooleanExtra("coordsChanged", true))
        assertTrue(result.getBooleanExtra("dragChanged", false))
        assertFalse(result.getBooleanExtra("highlightChanged", true))
        val prefs = app.getSharedPreferences(Prefs.prefsFileName, 0)
        // A default of -1 makes any absent key fail; the stored values are drag 1, coords 1 and
        // highlight 0.
        assertEquals(listOf(1, 1, 0), listOf(Prefs.dragKey, Prefs.coordsKey, Prefs.highlightKey).map { prefs.getInt(it, -1) })

        // The game activity is started with no extras, so its flags can only come from the stored
        // settings.
        val game = Robolectric.buildActivity(GameActivity::class.java, Intent(app, GameActivity::class.java)).setup().get()
        assertTrue(game.fenromex.mDrag)
        assertTrue(game.fenromex.mCoords)
        assertFalse(game.fenromex.mHighlightMoves)
    }

    @Test
    fun theButtonsOpenTheMatchRecordAndTheHelp() {
        settings.findViewById<View>(R.id.local_settings_match).performClick()
        // nextStartedActivity removes the oldest started intent from the queue, so the two checks
        // see the match record and then the help activity in that order.
        assertEquals(MatchRecordActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        settings.findViewById<View>(R.id.local_settings_help).performClick()
        assertEquals(JumpStartActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }
}
