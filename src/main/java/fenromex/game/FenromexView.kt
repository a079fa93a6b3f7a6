/*
 * Draws and drives a hexagonal board game: it stacks two overlay boards, one stone view per piece
 * for each colour, goal stars, turn arrows, optional clocks, a settings button and a result
 * overlay, and places them all from the cube coordinates held in game. onMeasure derives the hex
 * cell size from the view size and Prefs.boardSize, and onLayout turns each piece's cube into a
 * pixel centre through cellToPoint. playMove inverts that mapping to turn a drop point back into a
 * cube, records the move if it is legal, then swaps the turn arrow and clocks or shows the result.
 * The current game is saved into and restored from the instance-state Bundle.
 */
package fenromex.game

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.min

import bz.das.fenromex.ads.R
import fenromex.game.CubeMath.*

class FenromexView : ViewGroup {

    // Set only through setFlags and toggleFlags; any flag value other than 1 counts as off.
    var mDrag = false
    // Floating-point cell sizes written by onMeasure and read by playMove to map a pixel back to a
    // cube, so playMove needs a completed measure pass.
    var mHexWidth = 0F
    var mHexHeight = 0F

    // Arrays of cells:
    var board: CubeOverlayView
    var highlightBoard: CubeOverlayView
    // Capacity matches the constructor loop, which creates boardSize * 2 + 1 stones per colour
    // (0..boardSize * 2 is inclusive).
    var mWhiteStones: ArrayList<StoneView> = ArrayList(Prefs.boardSize * 2 + 1)
    var mBlackStones: ArrayList<StoneView> = ArrayList(Prefs.boardSize * 2 + 1)

    // Set of cells to highlight:
    var mHighlightMoves: Boolean = true
    var mCoords: Boolean = true
    // Filled by selectStone and emptied by reset; highlightBoard is invalidated after each change.
    var mMoves: Set<Cube> = setOf()
    var mErrors: Set<Cube> = setOf()

    // Graphic elements:
    val mBlackGoal: ImageView = ImageView(context)
    val mWhiteGoal: ImageView = ImageView(context)
    val mWhiteArrow: ImageView = ImageView(context)
    val mBlackArrow: ImageView = ImageView(context)
    val mBlackClock = ChessClock(context,"black",180F)
    val mWhiteClock = ChessClock(context,"white",0F)
    val mSettings: ImageButton = ImageButton(context)


    // Replaced in the constructor by the inflated gray_frame layout; the freshly built
    // LinearLayout is only a placeholder until then.
    var mGrayFrame: LinearLayout = LinearLayout(context)
    var mResultMessage: TextView? = null
    var mGameRecordButton: Button = Button(context)
    var mNewGameButton: Button = Button(context)

    constructor(context: Context) : super(context) {

        board = CubeOverlayView(context, true)
        highlightBoard = CubeOverlayView(context, false)

        // game must exist before updateArrows below, which dereferences it with !!.
        game = Game()

        addView(board)
        addView(highlightBoard)

        mBlackGoal.setImageResource(R.drawable.blackstar6)
        mWhiteGoal.setImageResource(R.drawable.whitestar6)

        mWhiteArrow.setImageResource(R.drawable.arrow_down)
        mBlackArrow.setImageResource(R.drawable.arrow_up)
        mSettings.setBackgroundResource(R.mipmap.settings_icon)

        addView(mBlackGoal)
        addView(mWhiteGoal)
        addView(mWhiteArrow)
        addView(mBlackArrow)
        addView(mSettings)
        updateArrows()

        // Stone i of each colour is later drawn at whiteCubes[i] or blackCubes[i] in onLayout, so
        // list order must match the game's cube lists.
        for (i in 0..Prefs.boardSize * 2) {
            mWhiteStones.add(StoneView(context, "white", i))
            mBlackStones.add(StoneView(context, "black", i))
            addView(mWhiteStones[i])
            addView(mBlackStones[i])
        }
        // The clocks are added, started and then paused only when the game uses clocks.
        if (Prefs.clocksEnabled) {
            setupClocks()
            mWhiteClock.pause()
            mBlackClock.pause()
        }

        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        mGrayFrame = inflater.inflate(R.layout.gray_frame, null, false) as LinearLayout
        addView(mGrayFrame)

        // findViewById searches this view's descendants, so these lookups only find the overlay's
        // widgets because mGrayFrame was added just above.
        mResultMessage = findViewById(R.id.resultMessage)
        mGameRecordButton = findViewById(R.id.game_record_button)
        mNewGameButton = findViewById(R.id.new_game_button)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        board = CubeOverlayView(context, true)
        highlightBoard = CubeOverlayView(context, false)

        game = Game()

        addView(board)
        addView(highlightBoard)

        mBlackGoal.setImageResource(R.drawable.blackstar6)
        mWhiteGoal.setImageResource(R.drawable.whitestar6)

        mWhiteArrow.setImageResource(R.drawable.arrow_down)
        mBlackArrow.setImageResource(R.drawable.arrow_up)
        mSettings.setBackgroundResource(R.mipmap.settings_icon)

        addView(mBlackGoal)
        addView(mWhiteGoal)
        addView(mWhiteArrow)
        addView(mBlackArrow)
        addView(mSettings)
        updateArrows()

        for (i in 0..Prefs.boardSize * 2) {
            mWhiteStones.add(StoneView(context, "white", i))
            mBlackStones.add(StoneView(context, "black", i))
            addView(mWhiteStones[i])
            addView(mBlackStones[i])
        }
        if (Prefs.clocksEnabled) {
            setupClocks()
            mWhiteClock.pause()
            mBlackClock.pause()
        }

        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        mGrayFrame = inflater.inflate(R.layout.gray_frame, null, false) as LinearLayout
        addView(mGrayFrame)

        mResultMessage = findViewById(R.id.resultMessage)
        mGameRecordButton = findViewById(R.id.game_record_button)
        mNewGameButton = findViewById(R.id.new_game_button)
    }

    // Returning false lets children show their pressed state at once instead of after the
    // scroll-detection delay.
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    // Converts cube coordinates to the pixel center of a hex cell.
    fun cellToPoint(cell: Cube, cellWidth: Int, cellHeight: Int): PointF {
        // Example: width 400, height 300, cellWidth 40, cellHeight 30, cube q=2, r=-1 gives x =
        // 200 + 240 / 4 = 260 and y = 150 + 30 * (1 - 1) = 150. The x part uses integer division,
        // so it truncates.
        val x = cell.q
        val y = cell.r
        val x0 = width / 2
        val y0 = height / 2
        val x2 = x0 + cellWidth * 3 * x / 4
        val y2 = y0 + cellHeight * (x / 2F + y)
        return PointF(x2.toFloat(), y2)
    }

    fun updateArrows() {
        // Any value of currentPlayer other than "white" shows the black arrow.
        if (game!!.currentPlayer == "white") {
            mBlackArrow.visibility = View.INVISIBLE
            mWhiteArrow.visibility = View.VISIBLE
        }
        else {
            mWhiteArrow.visibility = View.INVISIBLE
            mBlackArrow.visibility = View.VISIBLE
        }
    }

    fun setFlags (dragFlag: Int, highlightFlag: Int, coordsFlag: Int) {
        mDrag =  dragFlag == 1
        mHighlightMoves = highlightFlag == 1
        mCoords = coordsFlag == 1
    }

    fun selectStone(stone : Cube) {
        // mMoves is replaced on each selection, but mErrors is only ever set here; it stays until
        // reset clears both sets.
        if (game!!.status == "") {
            if (mHighlightMoves) {
                mMoves = game!!.legalMoves(stone)
            }
            else {
                mMoves = setOf(stone)
            }
            if (game!!.touchesOpponent(stone)) {
                mErrors = setOf(stone)
            }
            highlightBoard.invalidate()
        }
    }

    fun toggleFlags(toggleCoords: Boolean, toggleDrag: Boolean, toggleHighlight: Boolean) {
        // Coordinates are drawn by this view, so it invalidates itself; highlight changes repaint
        // only highlightBoard.
        if (toggleCoords) {
            mCoords = !mCoords
            invalidate()
        }
        if (toggleDrag) {
            mDrag = !mDrag
        }
        if (toggleHighlight) {
            mHighlightMoves = !mHighlightMoves
            highlightBoard.invalidate()
        }
    }

    fun playMove(stone: Cube, mid: Point): Boolean {
        // Inverts cellToPoint using the float sizes from onMeasure: q = (x - width / 2) * 4 / (3 *
        // hexWidth), then r subtracts q / 2 after scaling y by hexHeight. Example: width 400,
        // hexWidth 40, x 260 gives q = (1040 - 800) / 120 = 2.
        val q = (mid.x * 4 - width * 2) / (mHexWidth * 3)
        val r = (mid.y - height / 2F) / mHexHeight - q / 2
        val target = toCube(q, r, -q - r)
        // Moves are matched by label, not by object equality.
        if (game!!.legalMoves(stone).map { it.label }.contains(target.label)) {
            if (game!!.status != "timeout") {
                game!!.recordMove(stone, target)
                // A finished game skips the arrow and clock toggles and shows the result instead;
                // both branches relayout so the stones move to their new cubes.
                if (game!!.status == "goal" || game!!.status == "stalemate") {
                    requestLayout()
                    invalidate()
                    showResult()
                    return true
                }
                updateArrows()
                mBlackClock.toggle()
                mWhiteClock.toggle()
                requestLayout()
                invalidate()
                return true
            }
        }
        return false
    }

    fun setupClocks() {
        for (clock in listOf(mBlackClock, mWhiteClock)) {
            // Sizes come from the whole screen's width rather than this view: a quarter wide and
            // 0.15 of it tall, the same values onLayout uses.
            clock.setWidth(Resources.getSystem().displayMetrics.widthPixels / 4)
            clock.setHeight((Resources.getSystem().displayMetrics.widthPixels * 0.15 ).toInt())
            addView(clock)

        }
        mBlackClock.start()
        mWhiteClock.start()
    }

    fun showResult() {
        mBlackClock.stopUpdates()
        mWhiteClock.stopUpdates()
        mWhiteArrow.visibility = View.INVISIBLE
        mBlackArrow.visibility = View.INVISIBLE
        // Clocks and arrows always stop. The result overlay appears only while the game activity
        // lives: it keeps getGameClosed() false until onDestroy.
        if (!Prefs.gameClosed) {
            // The message is built from game.result followed by game.status, for example "white
            // wins by goal".
            mResultMessage!!.text =
                    "${game!!.result} wins by ${game!!.status}"
            mGrayFrame.visibility = View.VISIBLE
            mGameRecordButton.visibility = View.VISIBLE
            mNewGameButton.visibility = View.VISIBLE
            // The frame is raised above the stones, then the settings button is raised again so it
            // stays clickable above the half-transparent overlay.
            mGrayFrame.bringToFront()
            mGrayFrame.animate().alpha(0.5f)
            mSettings.bringToFront()
        }
    }

    fun reset() {
        mMoves = emptySet()
        mErrors = emptySet()
        highlightBoard.invalidate()
    }

    // SUPER OVERRIDES:

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
        }
        // With 2n + 1 hex columns, each overlapping the previous by a quarter, the total width is
        // w * (1.5n + 1); there are 2n + 1 rows. Example: boardSize 4 and width 700 give 700 / 7 =
        // 100.
        mHexWidth = measuredWidth / (1.5F * Prefs.boardSize + 1)
        mHexHeight = measuredHeight / (2F * Prefs.boardSize + 1)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Integer sizes for placement; they can differ slightly from mHexWidth/mHexHeight, which
        // playMove uses.
        val cellWidth = (width / (1.5F * Prefs.boardSize + 1)).toInt()
        val cellHeight = (height / (2F * Prefs.boardSize + 1)).toInt()

        board.layout(left, 0, right, bottom - top)
        highlightBoard.layout(left, 0, right, bottom - top)

        mGrayFrame.layout(left, 0, right, bottom - top)

        // Example: cells 100 by 80 give stones 48 px wide and goal stars 48 * 4 / 3 = 64 px.
        val stoneSize = min(cellWidth, cellHeight) * 3 / 5
        for (stones in listOf(mWhiteStones, mBlackStones)) {
            for (i in stones.indices) {
                val stone = stones[i]
                val gridCube = if (stone.color == "white")
                    game!!.whiteCubes[i] else game!!.blackCubes[i]
                val point = cellToPoint(gridCube, cellWidth, cellHeight)
                val left = point.x.toInt() - stoneSize / 2
                val top = point.y.toInt() - stoneSize / 2
                val right = point.x.toInt() + stoneSize / 2
                val bottom = point.y.toInt() + stoneSize / 2
                stone.layout(left, top, right, bottom)
            }
        }
        val size2 = stoneSize * 4 / 3
        val pointB = cellToPoint(game!!.goalB, cellWidth, cellHeight)
        val left2 = pointB.x.toInt() - size2 / 2
        val top2 = pointB.y.toInt() - size2 / 2
        val right2 = pointB.x.toInt() + size2 / 2
        val bottom2 = pointB.y.toInt() + size2 / 2
        mBlackGoal.layout(left2, top2, right2, bottom2)

        val pointA = cellToPoint(game!!.goalA, cellWidth, cellHeight)
        val left3 = pointA.x.toInt() - size2 / 2
        val top3 = pointA.y.toInt() - size2 / 2
        val right3 = pointA.x.toInt() + size2 / 2
        val bottom3 = pointA.y.toInt() + size2 / 2
        mWhiteGoal.layout(left3, top3, right3, bottom3)

        // Density is truncated to an Int, so the 5-unit inset and the 40-unit settings button
        // scale only in whole steps.
        val dense = (Resources.getSystem().displayMetrics.density).toInt()
        val clockWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.25).toInt()
        val clockHeight = (Resources.getSystem().displayMetrics.widthPixels * 0.15).toInt()
        val l = (5 * dense)
        val t = (5 * dense)
        mWhiteArrow.layout(20, height - 95, 145, height - 20)

        mBlackArrow.layout(width - 205, 20, width - 80, 95)

        // White's clock sits in the bottom-right corner and black's in the top-left, each inset by
        // t and l.
        mWhiteClock.layout(width - clockWidth - l, height - clockHeight - t,
                width - l, height - t)
        mBlackClock.layout(l, t, clockWidth + l, clockHeight + t)

        val settingsButtonSize = 40 * dense
        // The button is one size square, placed half a size from the top and right edges.
        mSettings.layout( width - 3 * settingsButtonSize / 2, settingsButtonSize / 2, width - settingsButtonSize / 2,
            3 * settingsButtonSize / 2 )

    }

    override fun onSaveInstanceState(): Parcelable {
        val bundle = Bundle()
        bundle.putParcelable("superState", super.onSaveInstanceState())
        // game is stored under "model"; onRestoreInstanceState reads that key back.
        bundle.putParcelable("model", game!!)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var superState: Parcelable? = state
        // A state that is not a Bundle is passed to the superclass unchanged, and game stays as it
        // is.
        if (superState is Bundle) {
            val bundle: Bundle = superState
            game = bundle.getParcelable("model")
            superState = bundle.getParcelable("superState")
        }
        super.onRestoreInstanceState(superState)
        // These refreshes read the restored game, so they must follow the assignment above.
        updateArrows()
        mWhiteClock.updateDisplay()
        mBlackClock.updateDisplay()
        highlightBoard.invalidate()
    }

}
