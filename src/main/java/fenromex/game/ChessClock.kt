package fenromex.game

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.AppCompatTextView
import android.view.Gravity
import bz.das.fenromex.ads.R
import fenromex.game.CubeMath.*
import fenromex.game.Prefs.*

/**
 * Displays the time left for one player
 */
class ChessClock(context: Context) : AppCompatTextView(context) {
    /**
     * angle rotates the whole view; player decides which game time this clock reads and
     * decrements.
     */
    val RUNNING = 0
    val PAUSED = 1
    val IDLE = 2
    val EXPIRED = 3
    var mState: Int = IDLE
    val mInterval = 100L
    val mHandler = Handler()
    var player: String = ""

    constructor(context: Context, displayPlayer: String, angle: Float) : this(context){
        player=displayPlayer
        rotation=angle
        gravity= Gravity.CENTER
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        setTypeface(null, Typeface.BOLD)
        setBackgroundResource(R.drawable.rounded_border)
    }

    /**
     * Reposts itself every mInterval ms while getGameClosed() is false; once it is true, the
     * run calls expire() and the loop ends.
     */
    val mUpdateTimeTask: Runnable = object : Runnable {
        override fun run() {
            if (getGameClosed()) {
                expire()
            } else {
                if (mState == RUNNING) {
                    tick()
                }
                mHandler.postDelayed(this, mInterval)
            }
        }
    }

    fun start() {
        // IDLE makes this first tick() only refresh the display; counting down starts only after
        // resume().
        mState = IDLE
        setTextColor(ContextCompat.getColor(context, R.color.colorIdle))
        tick()
        mUpdateTimeTask.run()
    }

    fun pause(){
        mState= PAUSED
        setTextColor(ContextCompat.getColor(context, R.color.colorPaused))
    }

    fun resume(){
        mState= RUNNING
        setTextColor(ContextCompat.getColor(context, R.color.colorRunning))
    }

    fun expire(){
        mState= EXPIRED
        setTextColor(ContextCompat.getColor(context, R.color.colorExpired))
        // The parent cast below requires this clock to sit directly inside an FenromexView, or it
        // throws.
        getGame()!!.markTimeout()
        (parent as FenromexView).showResult()
    }

    /**
     * IDLE and EXPIRED clocks are left unchanged.
     */
    fun toggle(){
        if (mState==PAUSED) resume()
        else if(mState==RUNNING) pause()
    }

    fun stopUpdates(){
        mHandler.removeCallbacks(mUpdateTimeTask)
    }

    /**
     * Decrements the respective clock variable by the update interval.
     * Ends the game if the time has run out
     */
    fun tick(){
        // The display is refreshed before the decrement, so it shows the time from before this
        // tick.
        updateDisplay()
        if (mState==RUNNING){
            val timeLeft: Long = if (player=="white"){
                getGame()!!.getWhiteTimeMs()
            } else{
                getGame()!!.getBlackTimeMs()
            }
            // Expiry is seen one tick after the time drops to zero or below: 150 ms left becomes
            // 50, then -50, then expire().
            if (timeLeft>0){
                if (player=="white") {
                    getGame()!!.setWhiteTimeMs(getGame()!!.getWhiteTimeMs() - mInterval)
                } else{
                    getGame()!!.setBlackTimeMs(getGame()!!.getBlackTimeMs() - mInterval)
                }
            } else { //game has timed out
                expire()
            }
        }
    }

    /**
     * Shows the time left in minutes:seconds, or in minutes:seconds:tenths below one minute
     */
    fun updateDisplay() {
        val timeLeft: Long = if (player == "white") {
            getGame()!!.getWhiteTimeMs()
        } else {
            getGame()!!.getBlackTimeMs()
        }
        // Example: 75,300 ms gives minutes 1 and seconds2 15, shown "01:15"; 9,450 ms gives
        // "0:09:4", the tenths taken from the last three digits.
        val milliseconds: Long = (timeLeft % 1000) / 100
        val seconds: Long = (timeLeft/1000)
        val minutes:Long = seconds/60
        val seconds2:Long = seconds%60
        if (minutes>=1){
            text = String.format("%02d:%02d", minutes, seconds2)
        } else{
            text = String.format("%01d:%02d:%01d", minutes, seconds2, milliseconds)
        }
    }
}
