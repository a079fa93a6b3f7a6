package fenromex.game

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.widget.ImageView
import bz.das.fenromex.ads.R
import fenromex.game.CubeMath.*

class StoneView(context: Context): ImageView(context) {
    var    color:String = ""               // white or black
    var    index:Int    = 0                // stone number
    var startXY = Point(0,0)               // Pointer position on ACTION_DOWN
    var startRect = android.graphics.Rect(0,0,0,0) // Position on ACTION_DOWN
    var lastXY = Point(0,0)                // Last pointer position while dragging

    constructor(context: Context, color_: String, stIndex: Int): this(context){
        color = color_
        index = stIndex
        val theStone = if (color == "white") R.drawable.whitestone else R.drawable.blackstone
        this.setImageResource(theStone)
    }

    fun center(): Point = Point((this.left + this.right)/2, (this.top + this.bottom)/2)

    /**
     * Only the current player's stones react, and only while the game is not at goal or stalemate.
     * Otherwise false is returned and the event is not consumed.
     */
    fun dragTouch(event: MotionEvent): Boolean {
        val fenromex = parent as FenromexView
        var retval = false

        if (color == game!!.currentPlayer) {

            if (game!!.status != "goal" && game!!.status != "stalemate") {
                retval = true
                val cubes = if (this.color == "white") game!!.whiteCubes else game!!.blackCubes
                val cube = cubes[index]

                fun resetPosition() {
                    this.left = startRect.left
                    this.top = startRect.top
                    this.right = startRect.right
                    this.bottom = startRect.bottom
                    invalidate()
                }

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        recordStart(event)
                        fenromex.selectStone(cube)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (game!!.status == "timeout") resetPosition()         // Timed out: put the stone back.
                        else if (!game!!.touchesOpponent(cube)) {             // Follow the pointer.
                            // Raw screen coordinates are used, so the deltas stay right while the
                            // view itself moves under the pointer. Each step moves the stone by
                            // the change since lastXY.
                            val point = Point(event.rawX.toInt(), event.rawY.toInt())
                            val dx = point.x - lastXY.x
                            val dy = point.y - lastXY.y
                            lastXY = point
                            this.left += dx
                            this.right += dx
                            this.top += dy
                            this.bottom += dy
                            invalidate()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Play the move; put the stone back if it is not accepted.
                        if (!fenromex.playMove(cube, this.center())) {
                            resetPosition()
                        }
                        fenromex.reset()
                    }
                }
            }
        }
        return retval
    }

    fun moveTouch(event: MotionEvent): Boolean {
    // ----------------------------------------------------------------------------
    // Tap-to-move handling for a player's stone; selectionState holds the state:
    //   0: nothing selected, a press selects this stone.
    //   1: a stone is selected; on release the selection is dropped if the
    //      stone touches an opponent, else the state goes to 2.
    //   2: the next release plays the selected stone to this stone's center.
    // ----------------------------------------------------------------------------
        var retval = false
        val fenromex = parent as FenromexView

        if (color == game!!.currentPlayer) {

            if ((game!!.status != "goal") && (game!!.status != "stalemate")) {
                retval = true
                val cubes = if (color == "white") game!!.whiteCubes else game!!.blackCubes

                // selectionState and selectedIndex are shared state, also read by
                // CubeOverlayView.onTouchEvent. A release there on an empty hex plays the selected
                // stone too.
                if (selectionState == 0 && event.action == MotionEvent.ACTION_DOWN) {
                    selectionState = 1
                    selectedIndex = index
                    val cube = cubes[index]
                    fenromex.selectStone(cube)
                }
                else if (selectionState == 1 && event.action == MotionEvent.ACTION_UP) {
                    val cube = cubes[selectedIndex]
                    if (game!!.touchesOpponent(cube)) {
                        selectionState = 0
                        fenromex.reset()
                        // Returning false here leaves the release unconsumed, because the
                        // selection was dropped.
                        retval = false
                    }
                    else selectionState = 2
                }
                else if (selectionState == 2 && event.action == MotionEvent.ACTION_UP) {
                    selectionState = 0
                    val cube = cubes[selectedIndex]
                    // The target is this stone's centre. The result is not checked, and the
                    // selection is cleared either way.
                    fenromex.playMove(cube, this.center())
                    fenromex.reset()
                }
            }
        }

        return retval
    }

    fun recordStart(event: MotionEvent) {
        // Brought to the front so the stone is drawn above the others while dragged. Setting
        // lastXY to the press point makes the first drag delta count from the press.
        this.bringToFront()
        startXY = Point(event.rawX.toInt(), event.rawY.toInt())
        startRect = android.graphics.Rect(this.left, this.top, this.right, this.bottom)
        lastXY = startXY
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var retval = false
        val fenromex = parent as FenromexView

        // mDrag chooses between drag-and-drop and tap-to-select-then-tap-to-move handling.
        if (fenromex.mDrag) retval = dragTouch(event)
        else retval = moveTouch(event)

        return retval
    }
}
