package fenromex.game

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.support.v4.content.ContextCompat
import android.view.MotionEvent
import android.view.View
import bz.das.fenromex.ads.R
import fenromex.game.CubeMath.*

/**
 * Only a view made with isPrimary set draws the reachable hexes; any other instance draws moves
 * and errors instead.
 */
class CubeOverlayView(context: Context): View(context)
{
    var mPrimary   : Boolean = false
    val mStrokePaint: Paint  = Paint()
    val mFillPaint  : Paint  = Paint()
    val mHighlightPaint: Paint = Paint()
    val mTextPaint  : Paint  = Paint()
    val mErrorPaint : Paint  = Paint()

    constructor(context: Context, isPrimary: Boolean): this(context)
    {
        if (isPrimary) mPrimary = true
    }

    fun cubeCorners(cube: Cube): ArrayList<PointF>
    // --------------------------------------------------
    // Corners of the hex for the cube's (q, r) position,
    // with the board centred in the view.
    //
    // Walk clockwise, starting at the most easterly point:
    // p0 = cx + dw/2, cy
    // p1 = cx + dw/4, cy - dh/2
    // p2 = cx - dw/4, cy - dh/2
    // p3 = cx - dw/2, cy
    // p4 = cx - dw/4, cy + dh/2
    // p5 = cx + dw/4, cy + dh/2
    // --------------------------------------------------
    {
        val corners = ArrayList<PointF>(6)
        val n  = Prefs.boardSize.toFloat()
        val ci = cube.q.toFloat()
        val cj = cube.r.toFloat()
        // x0 and y0 are integer halves, so an odd width or height drops half a pixel. dw fits
        // 1.5n+1 hex widths across the view, dh fits 2n+1 hex heights down it.
        val x0 = this.width/2
        val y0 = this.height/2
        val dw = this.width/(1.5f*n+1)
        val dh = this.height/(2f*n+1)

        // For example, n = 3 and a 1100 by 700 view give dw = 200 and dh = 100. Columns then sit
        // 150 px apart, and each step in q also moves the centre half a row down.
        val cx = x0 + 3*dw*ci/4
        val cy = y0 + (cj + ci/2)*dh
        corners.add(PointF(cx + dw/2, cy        ))
        corners.add(PointF(cx + dw/4, cy - dh/2))
        corners.add(PointF(cx - dw/4, cy - dh/2))
        corners.add(PointF(cx - dw/2, cy        ))
        corners.add(PointF(cx - dw/4, cy + dh/2))
        corners.add(PointF(cx + dw/4, cy + dh/2))

        return corners
    }

    fun moveSelected(fenromex: FenromexView, event: MotionEvent) {
        // selectedIndex is the stone picked in StoneView.moveTouch. The view is laid out and
        // redrawn only when playMove accepts the move.
        val cubes = if (game!!.currentPlayer == "white") game!!.whiteCubes else game!!.blackCubes
        val p0 = Point(event.x.toInt(), event.y.toInt())
        val cube = cubes[selectedIndex]
        if (fenromex.playMove(cube, p0)) {
            this.requestLayout()
            this.invalidate()
        }
    }

    fun drawCube(cube: Cube, canvas: Canvas, border: Paint, fill: Paint, text: Paint) {
    // ---------------------------------------------------------------------------------
    // Draw the cube's hex filled and outlined; when coordinates are shown,
    // its label is written at the center.
    // ---------------------------------------------------------------------------------
        val corners = cubeCorners(cube)
        // The midpoint of the east and west corners is the hex centre.
        val p1 = (corners[0].x + corners[3].x)/2 // px center
        val p2 = (corners[0].y + corners[3].y)/2 // py center
        val path = Path()
        val view = this.parent as FenromexView

        path.moveTo(corners[0].x, corners[0].y)
        // Corners 1 to 5 are joined in turn, and close() draws the last edge back to corner 0.
        var i = 1
        while (true) {
            path.lineTo(corners[i].x, corners[i].y)
            if (i == 5) break
            i += 1
        }

        path.close()
        path.fillType = Path.FillType.EVEN_ODD
        canvas.drawPath(path, fill)
        canvas.drawPath(path, border)
        // The label's baseline is dropped 10 px below the centre.
        if (view.mCoords) canvas.drawText(cube.label, p1, p2+10f, text)
    }

    override fun onDraw(canvas: Canvas?)
    // ---------------
    // The primary overlay fills the hexes of game.reachable; the other
    // one highlights the current moves and errors.
    // ---------------
    {
        super.onDraw(canvas)
        val view = this.parent as FenromexView

        // The paints are set again on every draw, so colour and dimension resources are read each
        // time.
        mStrokePaint.color = Color.BLACK
        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.strokeWidth = 3F
        mFillPaint.color = ContextCompat.getColor(context, R.color.colorBackground)
        mFillPaint.style = Paint.Style.FILL
        mHighlightPaint.color = ContextCompat.getColor(context, R.color.colorHighlight)
        mHighlightPaint.style = Paint.Style.FILL
        mTextPaint.color = Color.WHITE
        mTextPaint.textSize = resources.getDimensionPixelSize(R.dimen.scaledTextSize).toFloat()
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.flags = Paint.ANTI_ALIAS_FLAG
        mErrorPaint.color = ContextCompat.getColor(context, R.color.colorError)
        mFillPaint.style = Paint.Style.FILL

        if (mPrimary) {
            for(cube in game!!.reachable)
                drawCube(cube, canvas!!, mStrokePaint, mFillPaint, mTextPaint)
        } else {
            for (cube in view.mMoves)
                drawCube(cube, canvas!!, mStrokePaint, mHighlightPaint, mTextPaint)

            for (cube in view.mErrors)
                drawCube(cube, canvas!!, mStrokePaint, mErrorPaint, mTextPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The view takes the full size offered by the specs, whatever their mode.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
    // ----------------------------------------------------------------------------
    // The overlay view reacts to touch events to reset selection, and,
    // if a move was selected, play it.
    // ----------------------------------------------------------------------------
        if (event.action == MotionEvent.ACTION_UP) {
            val fenromex = this.parent as FenromexView
            if (selectionState == 2) moveSelected(fenromex, event)
            selectionState = 0
            fenromex.reset()

            this.invalidate()
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // coming to this view.
        return true
    }
}
