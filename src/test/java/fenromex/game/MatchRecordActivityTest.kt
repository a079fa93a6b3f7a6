/*
 * Tests the match record activity under Robolectric after a shared setup plays three moves on a
 * size-4 board with white moving first. One test reads the rendered table row by row. Another test
 * fills the name fields, saves, and reads the matches table back from the database. The last test
 * checks that premium mode hides the save controls and then resets the flag.
 */
package fenromex.game

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import bz.das.fenromex.ads.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MatchRecordActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test and sets global state (board size, first player and the game handed to
     * CubeMath) that the activity reads when it starts.
     */
    @Before
    fun playThreeMoves() {
        Prefs.setBoardSize(4)
        Prefs.setFirstPlayer("white")
        val game = Game()
        CubeMath.setGame(game)
        // A black cube is placed on the first move's target cell; that move is the only one
        // rendered with a star, as in D1-F3*.
        game.blackCubes[0] = Cube(1, 2, -3)
        game.recordMove(Cube(-1, 4, -3), Cube(1, 2, -3))
        game.recordMove(Cube(0, -3, 3), Cube(0, -2, 2))
        game.recordMove(Cube(0, 3, -3), Cube(0, 2, -2))
    }

    private fun start() = Robolectric.buildActivity(MatchRecordActivity::class.java).setup().get()
    /**
     * Assumes every child of the row is a TextView; any other child type throws
     * ClassCastException.
     */
    private fun texts(row: View) = (0 until (row as ViewGroup).childCount).map { (row.getChildAt(it) as TextView).text.toString() }
    private fun save(record: MatchRecordActivity, white: String, black: String) {
        record.findViewById<EditText>(R.id.name_white).setText(white)
        record.findViewById<EditText>(R.id.name_black).setText(black)
        record.findViewById<View>(R.id.save_game_button).performClick()
        // Idles the main looper so work posted by the click, such as the dialog, runs before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle()
    }
    /**
     * Reads every row of matches, with the columns in the listed order, as lists of strings; use
     * closes both the cursor and the helper.
     */
    private fun savedRows() = MatchDbHelper(app).use { helper ->
        helper.readableDatabase.query("matches", arrayOf("white", "black", "starter", "date", "result", "status", "moves"),
            null, null, null, null, null).use { c ->
            (0 until c.count).map { c.moveToPosition(it); (0 until c.columnCount).map { i -> c.getString(i) } }
        }
    }

    @Test
    fun theRecordListsTheMovesTwoToARow() {
        // Expects a header row, then one row per move pair with the number padded to four
        // characters, then a status row; three moves leave row 2 with only a White entry.
        val table = start().mRows
        assertEquals(listOf(listOf("Move", "White", "Black"), listOf("   1", "D1-F3*", "E8-E7"), listOf("   2", "E2-E3"),
            listOf("Game is not yet finished")), (0 until table.childCount).map { texts(table.getChildAt(it)) })
    }

    @Test
    fun saveWritesTheMatchWithBothNames() {
        val record = start()
        // An empty Black name must raise the Missing Name dialog and write nothing, so the table
        // stays empty.
        save(record, "Ann", "")
        assertEquals("Missing Name", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertEquals(emptyList<List<String>>(), savedRows())
        save(record, "Ann", "Bob")
        assertEquals("Game has been saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        val today = SimpleDateFormat("MM/dd/yyyy").format(Date())
        // Moves are stored as space-separated cells, with the star kept and each pair ended by a
        // dash; the result is ---- and the status is empty.
        assertEquals(listOf(listOf("Ann", "Bob", "white", today, "----", "", "D1 F3 * E8 E7 - E2 E3 - ")), savedRows())
    }

    @Test
    fun premiumHidesTheSaveControls() {
        PremiumChecker.isPremium = true
        try {
            assertEquals(View.GONE, start().findViewById<View>(R.id.saveGameLayout).visibility)
        } finally {
            PremiumChecker.isPremium = false
        }
    }
}
