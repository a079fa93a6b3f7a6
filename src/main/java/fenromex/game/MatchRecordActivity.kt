/*
 * Builds a score sheet of the current game. It has a header naming the move column and both
 * colours, one table row per pair of moves, a spanning row with the result, and a footer
 * explaining the capture mark. Moves come from the shared game object, which is dereferenced with
 * !! and so must be non-null when the activity is created. For non-premium users,
 * setupSaveControls wires a button that stores the entered player names through MatchDbHelper; for
 * premium users the save layout is hidden.
 */
package fenromex.game

import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import org.jetbrains.anko.alert

import bz.das.fenromex.ads.R
import fenromex.game.CubeMath.*

class MatchRecordActivity : AppCompatActivity() {

    lateinit var mRows: TableLayout

    // Size used for all the text views
    private val textSize: Float = 20f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full screen
        if (Build.VERSION.SDK_INT < 16) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            (supportActionBar as ActionBar).hide()
        }

        setContentView(R.layout.activity_match_record)
        val title = findViewById<TableRow>(R.id.tableTitle)
        this.mRows = findViewById(R.id.matchRecordTable)
        val footer = findViewById<TableRow>(R.id.tableFooter)
        val saveLayout = findViewById<LinearLayout>(R.id.saveGameLayout)

        // Hide or set up the premium version controls
        if (PremiumChecker.isPremium) {
            saveLayout.visibility = View.GONE
            Log.v("premium_version", "saveLayout invisible")
        } else {
            setupSaveControls()
            Log.v("premium_version", "set up save game")
        }

        // Table title
        val firstPlayerCapital = Prefs.firstPlayer.substring(0, 1).toUpperCase() + Prefs.firstPlayer.substring(1)
        // The right-hand column is headed with whichever colour firstPlayer is not.
        val secondPlayer = if (Prefs.firstPlayer == "white") "Black" else "White"
        // The header order is Move, first player, then the other colour, matching the order of the
        // cells added to each move row below.
        val titleCenter = TextView(this)
        titleCenter.text = firstPlayerCapital
        val titleRight = TextView(this)
        titleRight.text = secondPlayer
        val titleLeft = TextView(this)
        titleLeft.text = "Move"

        // Set all table titles
        var titleList = arrayOf(titleLeft, titleCenter, titleRight)
        for (tv : TextView in titleList) {
            tv.textSize = textSize
        }

        // Add table titles to header
        title.addView(titleLeft)
        title.addView(titleCenter)
        title.addView(titleRight)

        // Create table of moves, two moves per row
        var i = 0
        // Row k holds moves 2k and 2k+1 and is numbered k+1. For example, with 5 moves the rows
        // hold indices 0-1, 2-3 and 4, numbered 1 to 3. The last row gets a single move cell
        // because i + 1 < 5 fails when i = 4.
        val moveSize = game!!.moves.size
        while (i < moveSize) {
            val row = TableRow(this)
            row.weightSum = 1f // Set weight sum for 100% spread
            // Add move number
            val moveNumView = TextView(this)
            moveNumView.textSize = textSize
            // %4d pads the move number to four characters so the numbers line up.
            moveNumView.text = String.format("%4d", i / 2 + 1)
            moveNumView.width = 0
            row.addView(moveNumView)
            row.addView(buildMoveView(game!!.moves[i]))
            if (i + 1 < moveSize) {
                row.addView(buildMoveView(game!!.moves[i + 1]))
            }
            i += 2
            mRows.addView(row)
        }

        var endResult = "Game is not yet finished"
        // An empty status is read as an unfinished game; otherwise the text is "<result> wins by
        // <status>".
        if (game!!.status != "") {
            endResult = "" + game!!.result + " wins by " + game!!.status
        }
        val row = TableRow(this)
        val gameResultTextView = TextView(this)
        gameResultTextView.textSize = textSize
        gameResultTextView.text = endResult
        row.addView(gameResultTextView)
        // The layout params come from addView on the TableRow, which is why the span is set after
        // adding the view. Span 3 stretches the result across all three columns.
        val params = gameResultTextView.layoutParams as TableRow.LayoutParams
        params.span = 3
        gameResultTextView.layoutParams = params
        mRows.addView(row)

        // set up the footer
        val stringFooter = TextView(this)
        stringFooter.textSize = textSize
        stringFooter.text = "\n* indicates capture"
        footer.addView(stringFooter)
    }

    fun buildMoveView(move: Move): TextView {
        val moveView = TextView(this)
        moveView.width = 0
        moveView.textSize = textSize
        // The text is the source label, a dash and the target label, with a trailing * when the
        // move replaced a piece.
        var moveText = move.source.label + "-" + move.target.label
        if (move.replaced) moveText += "*"
        moveView.text = moveText
        return moveView
    }

    fun setupSaveControls() {
        val saveGame = findViewById<Button>(R.id.save_game_button)
        val black = findViewById<EditText>(R.id.name_black)
        val white = findViewById<EditText>(R.id.name_white)

        // One helper is created per screen and reused by every click.
        val matchDbHelper = MatchDbHelper(this)

        saveGame.setOnClickListener {
            val blackString = black.getText().toString()
            val whiteString = white.getText().toString()
            // `or` evaluates both sides, and saving needs both names to be non-empty.
            if (whiteString.equals("") or blackString.equals("")) {
                alert("Please enter a name for each player ") {
                    title = "Missing Name"
                    positiveButton("Dismiss") {  }
                }.show()
            } else {
                // A row id of -1 is treated as a failed insert and selects the error dialog.
                val rowId = matchDbHelper.insertRecord(whiteString, blackString)
                if (rowId != -1L)
                    alert("Game has been saved") {
                        positiveButton("Dismiss") {  }
                    }.show()
                else
                    alert("Unfortunately, an error occurred when saving the game.") {
                        title = "Error"
                        positiveButton("Dismiss") {  }
                    }.show()

            }
        }
    }
}
