/*
 * Drives GameActivity in Robolectric through real touch events and checks the board view, the
 * rules it applies and the screens it opens. Every test first calls start, directly or through
 * winByGoal, which builds a human game from intent extras and runs the activity to its resumed
 * state. The view is reached as activity.fenromex and the game through the shared
 * CubeMath.getGame(), so tests may change cube lists directly and then relayout. Each touch idles
 * the main looper, so posted layout and drawing settle before the next assertion. Positions are
 * checked in pixels: point maps a hex label to the screen, and stone finds the stone view on a
 * label.
 */
package fenromex.game

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.PointF
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import bz.das.fenromex.ads.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/**
 * Native graphics mode makes drawing produce real pixels, which colorAt reads back to check
 * highlight and error colours.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameActivityTest {
    private lateinit var controller: ActivityController<GameActivity>
    private val activity get() = controller.get()
    private val f get() = activity.fenromex
    /**
     * A getter rather than a stored value: every read asks CubeMath again, so it follows whatever
     * game the activity has installed, including after recreate or a new game.
     */
    private val game get() = CubeMath.getGame()
    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(first: String = "white", clocks: Boolean = false) {
        // selectionState lives on the CubeMath object and outlives any activity, so it is reset
        // before each build to keep a value left by an earlier test from carrying over.
        CubeMath.selectionState = 0
        // Size 5 is the board the tests expect to have 61 hexes. The times look like minutes: with
        // clocks on, white's 2 shows as 01:59 after one second and black's 1 as 01:00.
        val intent = Intent(app, GameActivity::class.java).putExtra("size", 5).putExtra("mode", "human")
            .putExtra("first", first).putExtra("clocks", clocks).putExtra("blackTime", 1L).putExtra("whiteTime", 2L)
        // setup() takes the activity through create, start and resume, so the view is laid out
        // before the first touch.
        controller = Robolectric.buildActivity(GameActivity::class.java, intent).setup()
    }

    /**
     * The main looper is paused under Robolectric; idleFor advances its clock by ms and runs
     * whatever falls due in that window, by default 50 ms.
     */
    private fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun hex(label: String) = game.reachable.first { it.label == label }
    /**
     * Passes a seventh of the view's width and a ninth of its height as the two sizes cellToPoint
     * takes.
     */
    private fun point(label: String) = f.cellToPoint(hex(label), (f.width / 7F).toInt(), (f.height / 9F).toInt())
    /**
     * Looks in both stone lists; a stone's colour picks the white or black cube list, and its
     * index in that list must hold the label. Fails with NoSuchElementException when no stone sits
     * there.
     */
    private fun stone(label: String) = (f.mWhiteStones + f.mBlackStones).first {
        (if (it.color == "white") game.whiteCubes else game.blackCubes)[it.index].label == label
    }
    private fun touch(action: Int, p: PointF) {
        // Both down time and event time are 0 and the meta state is 0; the view only reads the
        // action and coordinates here.
        f.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0))
        idle()
    }
    private fun tap(p: PointF) {
        touch(MotionEvent.ACTION_DOWN, p)
        touch(MotionEvent.ACTION_UP, p)
    }
    /**
     * The stone's centre comes back as an integer Point and is converted so it can be used as a
     * touch position.
     */
    private fun center(label: String) = stone(label).center().let { PointF(it.x.toFloat(), it.y.toFloat()) }
    /**
     * Allows 2 pixels on each axis, absorbing the rounding between float cell positions and
     * integer view centres.
     */
    private fun assertNear(expected: PointF, actual: Point) {
        assertEquals(expected.x, actual.x.toFloat(), 2F)
        assertEquals(expected.y, actual.y.toFloat(), 2F)
    }
    private fun place(cubes: ArrayList<Cube>, index: Int, label: String) {
        // An empty label puts game.sentinel in the slot, which removes that cube from play; the
        // relayout and idle then move the stone views to match.
        cubes[index] = if (label == "") game.sentinel else hex(label)
        f.requestLayout()
        idle()
    }
    // The colour drawn on a hex, beside its centre so that neither a stone nor its label covers it.
    private fun colorAt(label: String): Int {
        val bitmap = Bitmap.createBitmap(f.width, f.height, Bitmap.Config.ARGB_8888)
        f.draw(Canvas(bitmap))
        val p = point(label)
        return bitmap.getPixel((p.x + f.width / 7F * 0.4F).toInt(), p.y.toInt())
    }
    /**
     * Resolves a colour resource to the ARGB int that Bitmap.getPixel returns, so the two compare
     * directly.
     */
    private fun color(id: Int) = ContextCompat.getColor(app, id)

    /**
     * Clears every black cube except A5, puts white's E2 cube on the emptied E8, then selects it
     * and taps E9, which the goal test expects to end as White wins by goal.
     */
    private fun winByGoal() {
        start()
        for (i in game.blackCubes.indices) if (game.blackCubes[i].label != "A5") place(game.blackCubes, i, "")
        place(game.whiteCubes, game.whiteCubes.indexOf(hex("E2")), "E8")
        tap(center("E8"))
        tap(point("E9"))
    }

    @Test
    fun aGameStartsFromTheExtras() {
        // With black first, only black's arrow shows. The settings button is attached but the
        // black clock is not, since clocks are off. An untouched hex such as E5 is drawn in the
        // background colour.
        start(first = "black")
        assertEquals(61, game.reachable.size)
        assertEquals(listOf("A1", "B1", "C1", "D1", "E2", "F2", "G3", "H4", "I5"), game.whiteCubes.map { it.label }.sorted())
        assertEquals(listOf("A5", "B6", "C7", "D8", "E8", "F9", "G9", "H9", "I9"), game.blackCubes.map { it.label }.sorted())
        for (label in game.whiteCubes.map { it.label } + game.blackCubes.map { it.label }) assertNear(point(label), stone(label).center())
        assertEquals(View.VISIBLE, f.mBlackArrow.visibility)
        assertEquals(View.INVISIBLE, f.mWhiteArrow.visibility)
        assertSame(f, f.mSettings.parent)
        assertNull(f.mBlackClock.parent)
        assertEquals(color(R.color.colorBackground), colorAt("E5"))
    }

    @Test
    fun tappingAStoneThenAHighlightedHexPlaysTheMove() {
        start()
        val moving = stone("E2")
        // A tap selects the stone and lists its legal targets in mMoves; a second tap on one of
        // them plays the move and passes the turn.
        tap(center("E2"))
        assertEquals(setOf("D2", "E3", "F3"), f.mMoves.map { it.label }.toSet())
        assertEquals(color(R.color.colorHighlight), colorAt("E3"))
        tap(point("E3"))
        assertEquals("E3", game.whiteCubes[moving.index].label)
        assertNear(point("E3"), moving.center())
        assertEquals("black", game.currentPlayer)
        assertEquals(View.VISIBLE, f.mBlackArrow.visibility)
        assertEquals(View.INVISIBLE, f.mWhiteArrow.visibility)
    }

    @Test
    fun aStoneTouchingAnEnemyIsMarkedAndHasNoMove() {
        start()
        // Black's first cube goes to E3, next to white's E2; pressing E2 alone marks it in
        // mErrors, gives it no moves and paints it in the error colour.
        place(game.blackCubes, 0, "E3")
        touch(MotionEvent.ACTION_DOWN, center("E2"))
        assertEquals(setOf(hex("E2")), f.mErrors)
        assertTrue(f.mMoves.isEmpty())
        assertEquals(color(R.color.colorError), colorAt("E2"))
    }

    @Test
    fun draggingAStoneOntoALegalHexPlaysItAndElsewherePutsItBack() {
        // The drag preference is written before start so the activity reads it while it is
        // created; 1 switches moves from taps to dragging.
        app.getSharedPreferences(Prefs.prefsFileName, 0).edit().putInt(Prefs.dragKey, 1).commit()
        start()
        val white = stone("E2")
        touch(MotionEvent.ACTION_DOWN, center("E2"))
        assertEquals(3, f.mMoves.size)
        touch(MotionEvent.ACTION_MOVE, point("E3"))
        // While the finger moves, the stone follows it before the move is committed on release.
        assertNear(point("E3"), white.center())
        touch(MotionEvent.ACTION_UP, point("E3"))
        assertEquals("E3", game.whiteCubes[white.index].label)

        val black = stone("E8")
        touch(MotionEvent.ACTION_DOWN, center("E8"))
        // E6 is not among E8's targets, so releasing there puts the stone back on E8 and black is
        // still to move.
        touch(MotionEvent.ACTION_MOVE, point("E6"))
        touch(MotionEvent.ACTION_UP, point("E6"))
        assertNear(point("E8"), black.center())
        assertEquals("black", game.currentPlayer)
    }

    @Test
    fun slidingAlongOwnStonesOntoAnEnemyCapturesIt() {
        start()
        // With a black cube on F3, white's D1 slides past its own E2 onto F3. The captured slot
        // becomes the sentinel, the last move is marked replaced, and the taken stone is moved off
        // the board, left of or below the view.
        place(game.blackCubes, 0, "F3")
        val taken = f.mBlackStones[0]
        tap(center("D1"))
        tap(point("F3"))
        assertEquals("F3", game.whiteCubes[stone("F3").index].label)
        assertSame(game.sentinel, game.blackCubes[0])
        assertTrue(game.moves.last().replaced)
        assertTrue(taken.center().x < 0 || taken.center().y > f.height)
    }

    @Test
    fun reachingTheGoalEndsTheGame() {
        winByGoal()
        // After the goal the gray frame, result text and both end buttons show, and neither arrow
        // does.
        assertEquals(View.VISIBLE, f.mGrayFrame.visibility)
        assertEquals("White wins by goal", f.mResultMessage!!.text.toString())
        assertEquals(View.VISIBLE, f.mNewGameButton.visibility)
        assertEquals(View.VISIBLE, f.mGameRecordButton.visibility)
        assertEquals(View.INVISIBLE, f.mBlackArrow.visibility)
        assertEquals(View.INVISIBLE, f.mWhiteArrow.visibility)
        // Once the game has ended, tapping black's remaining stone selects nothing and it stays on
        // A5.
        tap(center("A5"))
        assertTrue(f.mMoves.isEmpty())
        assertEquals("A5", game.blackCubes.first { it != game.sentinel }.label)
    }

    @Test
    fun theClockOfTheSideToMoveRunsAndRunningOutLoses() {
        start(clocks = true)
        val white = f.mWhiteClock
        val black = f.mBlackClock
        // With clocks on, only the clock of the side to move runs at first.
        assertEquals(white.RUNNING, white.mState)
        assertEquals(black.PAUSED, black.mState)
        idle(1000)
        assertEquals("01:59", white.text.toString())
        assertEquals("01:00", black.text.toString())
        // After white's move its clock pauses and black's starts. Pausing the activity pauses the
        // running clock, and resuming restarts it.
        tap(center("E2"))
        tap(point("E3"))
        assertEquals(white.PAUSED, white.mState)
        assertEquals(black.RUNNING, black.mState)
        controller.pause()
        assertEquals(black.PAUSED, black.mState)
        controller.resume()
        assertEquals(black.RUNNING, black.mState)
        // Leaves black 150 ms; a second of idling runs it out, so the clock expires and white wins
        // by timeout.
        game.blackTimeMs = 150
        idle(1000)
        assertEquals(black.EXPIRED, black.mState)
        assertEquals("White wins by timeout", f.mResultMessage!!.text.toString())
    }

    @Test
    fun theRecordButtonShowsThisGame() {
        winByGoal()
        f.mGameRecordButton.performClick()
        // The record button starts an activity; its intent is fed to MatchRecordActivity, whose
        // last row must begin with this game's result.
        val intent = shadowOf(activity).nextStartedActivity
        val record = Robolectric.buildActivity(MatchRecordActivity::class.java, intent).setup().get()
        val rows = record.mRows
        assertEquals("White wins by goal", ((rows.getChildAt(rows.childCount - 1) as android.view.ViewGroup).getChildAt(0) as android.widget.TextView).text)
    }

    @Test
    fun newGameStartsAFreshGame() {
        winByGoal()
        // The old instance is kept to check it gets destroyed; afterwards the view reached through
        // the controller must show a fresh game with no status and no moves.
        val old = activity
        f.mNewGameButton.performClick()
        idle()
        assertTrue(old.isDestroyed)
        assertEquals(View.INVISIBLE, f.mGrayFrame.visibility)
        assertEquals("", game.status)
        assertTrue(game.moves.isEmpty())
    }

    @Test
    fun theSettingsResultTogglesTheBoard() {
        start()
        f.mSettings.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(LocalSettingsActivity::class.java.name, intent.component!!.className)
        // The intent carries the current coords, drag and highlight settings, here true, false and
        // true.
        assertEquals(listOf(true, false, true), listOf("coords", "drag", "highlight").map { intent.extras!!.get(it) })
        val settings = Robolectric.buildActivity(LocalSettingsActivity::class.java, intent).setup().get()
        settings.findViewById<android.widget.RadioGroup>(R.id.coordsGroup).check(R.id.radioCoordsNo)
        settings.findViewById<android.widget.RadioGroup>(R.id.moveGroup).check(R.id.radioDrag)
        // Back on the settings screen sets its result; receiveResult hands that result to
        // GameActivity, which turns coordinates off and drag on and leaves highlighting as it was.
        settings.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK))
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(settings).resultIntent)
        assertFalse(f.mCoords)
        assertTrue(f.mDrag)
        assertTrue(f.mHighlightMoves)
    }

    @Test
    fun backAsksBeforeLeavingAnUnfinishedGame() {
        start()
        // On an unfinished game, back opens a confirmation: the negative button keeps the activity
        // and the positive one finishes it.
        activity.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you really want to quit?", shadowOf(dialog).message)
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backLeavesAFinishedGameAtOnce() {
        start()
        // markTimeout ends the game, so back finishes the activity without asking.
        game.markTimeout()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreatingTheActivityKeepsTheGame() {
        start()
        tap(center("E2"))
        tap(point("E3"))
        // After recreation the game keeps its move list, turn and stone positions. describeMoves
        // writes each move as from, to and a mark, here "E2 E3 - " for a move without capture.
        controller.recreate()
        assertEquals("E2 E3 - ", game.describeMoves())
        assertEquals("black", game.currentPlayer)
        assertNear(point("E3"), stone("E3").center())
    }
}
