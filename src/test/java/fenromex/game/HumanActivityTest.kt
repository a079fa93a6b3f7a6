/*
 * Checks the human game setup screen: the board size arrows, the choices sent to GameActivity and
 * the time limit checks when clocks are on. JUnit builds a new test object for each test, so each
 * test starts on a fresh screen showing the Standard board. Start packs size, mode, first player,
 * clock flag and two times into the GameActivity intent.
 */
package fenromex.game

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import bz.das.fenromex.ads.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class HumanActivityTest {
    /**
     * Built in a field initializer, so it runs again for each test's new instance.
     */
    private val human = Robolectric.buildActivity(HumanActivity::class.java).setup().get()

    private fun click(id: Int) = human.findViewById<View>(id).performClick()
    private fun text(id: Int, value: String) = human.findViewById<EditText>(id).setText(value)

    @Test
    fun theArrowsCycleTheBoardSizes() {
        val description = human.findViewById<TextView>(R.id.boardDescription)
        val picture = human.findViewById<ImageView>(R.id.boardSize)
        // From Standard, next goes to Large, Extra Large and Humongous, then wraps back to
        // Standard.
        val boards = listOf(R.drawable.board6a to "Large", R.drawable.board7a to "Extra Large",
            R.drawable.board8a to "Humongous", R.drawable.board5a to "Standard")
        for ((board, name) in boards) {
            click(R.id.nextBoardSize)
            assertEquals(name, description.text)
            assertEquals(board, shadowOf(picture.drawable).createdFromResId)
        }
        // Going back from Standard: reversed gives Standard, Humongous, Extra Large, Large;
        // drop(1) removes Standard and the list's last entry adds it again, so previous visits
        // Humongous, Extra Large, Large and wraps back to Standard.
        for ((board, name) in boards.reversed().drop(1) + boards.last()) {
            click(R.id.previousBoardSize)
            assertEquals(name, description.text)
            assertEquals(board, shadowOf(picture.drawable).createdFromResId)
        }
    }

    @Test
    fun startSendsTheChoicesToTheGame() {
        // One step forward selects Large, which is sent as size 6; with clocks off, clocks is
        // false and both times are 0.
        click(R.id.nextBoardSize)
        human.findViewById<RadioGroup>(R.id.moveGroup).check(R.id.radioButtonBlack)
        click(R.id.startButton)
        val intent = shadowOf(human).nextStartedActivity
        assertEquals(GameActivity::class.java.name, intent.component!!.className)
        assertEquals(6, intent.getIntExtra("size", 0))
        assertEquals("human", intent.getStringExtra("mode"))
        assertEquals("black", intent.getStringExtra("first"))
        assertFalse(intent.getBooleanExtra("clocks", true))
        assertEquals(0L, intent.getLongExtra("blackTime", -1))
        assertEquals(0L, intent.getLongExtra("whiteTime", -1))
    }

    @Test
    fun clocksNeedATimeLimitForEachPlayer() {
        val black = human.findViewById<EditText>(R.id.black_time_limit)
        // The time fields stay disabled until the clock box is ticked, which also shows both time
        // rows.
        assertFalse(black.isEnabled)
        click(R.id.clockCheckBox)
        assertTrue(human.findViewById<CheckBox>(R.id.clockCheckBox).isChecked)
        assertTrue(black.isEnabled)
        assertEquals(View.VISIBLE, human.findViewById<View>(R.id.black_time).visibility)
        assertEquals(View.VISIBLE, human.findViewById<View>(R.id.white_time).visibility)
        // An empty or zero white time with black at 5 opens the Missing Time Limit dialog and
        // starts nothing; the dialog record is reset each round so the title read comes from this
        // click.
        for (white in listOf("", "0")) {
            ShadowAlertDialog.reset()
            text(R.id.black_time_limit, "5")
            text(R.id.white_time_limit, white)
            click(R.id.startButton)
            assertEquals("Missing Time Limit", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
            assertNull(shadowOf(human).nextStartedActivity)
        }
        // With both limits filled, the typed 5 and 3 reach the intent as Long extras.
        text(R.id.white_time_limit, "3")
        click(R.id.startButton)
        val intent = shadowOf(human).nextStartedActivity
        assertTrue(intent.getBooleanExtra("clocks", false))
        assertEquals(5L, intent.getLongExtra("blackTime", 0))
        assertEquals(3L, intent.getLongExtra("whiteTime", 0))
    }
}
