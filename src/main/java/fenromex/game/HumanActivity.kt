/*
 * Sets up a two-player local game before handing it to GameActivity. The player picks a board size
 * from 5 to 8 with two arrow buttons that slide back and forth, picks who moves first, and can
 * turn on per-player time limits. A local sizeState, shared by the arrow and start listeners,
 * tracks the chosen size. The start button checks the time limits and either launches GameActivity
 * with size, mode, first, clocks, blackTime and whiteTime extras, or shows an alert. Arrow
 * animators are kept in a list so onDestroy can cancel them.
 */
package fenromex.game

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import bz.das.fenromex.ads.R

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

class HumanActivity : AppCompatActivity() {

    /**
     * These lateinit views are assigned in onCreate before disableTimeLimits or any listener reads
     * them. Reading one earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBlackTimeLimitText: EditText
    lateinit var mWhiteTimeLimitText: EditText
    lateinit var mBlackTimeLimitLayout: LinearLayout
    lateinit var mWhiteTimeLimitLayout: LinearLayout
    lateinit var mScrollView: ScrollView
    /**
     * Holds every animator started by animateArrow, so onDestroy can cancel them.
     */
    val mArrowAnimators = ArrayList<ValueAnimator>()

    /**
     * Slides the button between 0 and endValue pixels and back, repeating until onDestroy cancels
     * it; a negative endValue moves it left.
     */
    fun animateArrow( arrow: ImageButton, endValue: Float ) {
        val animator = ValueAnimator.ofFloat( 0f, endValue );
        // Each frame writes the current value into translationX, which offsets the button visually
        // without changing its layout position.
        animator.addUpdateListener { arrow.translationX = (it.animatedValue as Float)}
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.start()
        mArrowAnimators.add(animator)
    }

    /**
     * These helpers only toggle whether the fields can be edited. The clock checkbox listener
     * shows and hides the surrounding rows separately.
     */
    fun disableTimeLimits(){
        mBlackTimeLimitText.isEnabled = false;
        mWhiteTimeLimitText.isEnabled = false;
    }

    fun enableTimeLimits(){
        mBlackTimeLimitText.isEnabled = true;
        mWhiteTimeLimitText.isEnabled = true;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT < 16) {
            @Suppress("DEPRECATION") window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            (supportActionBar as ActionBar).hide()
        }

        setContentView(R.layout.activity_human)

        val previousBoardSize: ImageButton = findViewById(R.id.previousBoardSize)
        val nextBoardSize: ImageButton = findViewById(R.id.nextBoardSize)
        val boardImage: ImageView = findViewById(R.id.boardSize)
        val boardDescription: TextView = findViewById(R.id.boardDescription)
        val clockCheckBox: CheckBox = findViewById(R.id.clockCheckBox)
        mBlackTimeLimitText = findViewById(R.id.black_time_limit)
        mWhiteTimeLimitText = findViewById(R.id.white_time_limit)
        mBlackTimeLimitLayout = findViewById(R.id.black_time)
        mWhiteTimeLimitLayout = findViewById(R.id.white_time)
        mScrollView = findViewById( R.id.human_scroll)
        // Starts at 5 to match the "Standard" label set just below. The arrow listeners keep it in
        // the range 5 to 8.
        var sizeState = 5
        boardDescription.text = "Standard"
        val moveGroup: RadioGroup = findViewById(R.id.moveGroup)
        val startButton: Button  = findViewById(R.id.startButton)
        // The time fields stay uneditable until the clock checkbox is checked.
        disableTimeLimits()

        val humanActivityHelp: ImageButton = findViewById( R.id.human_activity_help)
        humanActivityHelp.bringToFront()
        humanActivityHelp.setOnClickListener( { startActivity<JumpStartActivity>() } )

        val banner = findViewById<AdView>(R.id.humanScreenBottomBanner)
        if( BuildConfig.buildReady ) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
            val adRequest = AdRequest.Builder().build()
            banner.loadAd(adRequest)
        } else {
            banner.setVisibility(View.GONE)
        }

        clockCheckBox.setOnClickListener({
            if (clockCheckBox.isChecked) {
                enableTimeLimits();
                mBlackTimeLimitLayout.setVisibility(LinearLayout.VISIBLE)
                mWhiteTimeLimitLayout.setVisibility(LinearLayout.VISIBLE)
                // The scroll is posted so it runs after the current event, once the newly visible
                // rows have been laid out.
                mScrollView.post({mScrollView.scrollTo(0, mScrollView.getBottom())})
            } else {
                disableTimeLimits();
                mBlackTimeLimitLayout.setVisibility(LinearLayout.GONE)
                mWhiteTimeLimitLayout.setVisibility(LinearLayout.GONE)
            }
        } )

        animateArrow( nextBoardSize, 10f)
        animateArrow( previousBoardSize, -10f)

        nextBoardSize.setOnClickListener({
            // Cycles forward 5→6→7→8→5, setting the image and the label together each time.
            when( sizeState ) {
                5 -> {
                    boardImage.setImageResource(R.drawable.board6a)
                    sizeState = 6;
                    boardDescription.text = "Large"
                }
                6 -> {
                    boardImage.setImageResource(R.drawable.board7a)
                    sizeState = 7;
                    boardDescription.text = "Extra Large"
                }
                7 -> {
                    boardImage.setImageResource(R.drawable.board8a)
                    sizeState = 8;
                    boardDescription.text = "Humongous"
                }
                8 -> {
                    boardImage.setImageResource(R.drawable.board5a)
                    sizeState = 5;
                    boardDescription.text = "Standard"
                }
            }
        })
        previousBoardSize.setOnClickListener({
            // Goes the opposite way. For example, from 5 the previous arrow gives 8 "Humongous",
            // and pressing next from there returns to 5 "Standard".
            when( sizeState ) {
                5 -> {
                    boardImage.setImageResource(R.drawable.board8a)
                    sizeState = 8;
                    boardDescription.text = "Humongous"
                }
                6 -> {
                    boardImage.setImageResource(R.drawable.board5a)
                    sizeState = 5;
                    boardDescription.text = "Standard"
                }
                7 -> {
                    boardImage.setImageResource(R.drawable.board6a)
                    sizeState = 6;
                    boardDescription.text = "Large"
                }
                8 -> {
                    boardImage.setImageResource(R.drawable.board7a)
                    sizeState = 7;
                    boardDescription.text = "Extra Large"
                }
            }
        })
        startButton.setOnClickListener({
            //Open game activity on start button press.
            val intent = Intent( this, GameActivity::class.java)
            intent.putExtra("size",sizeState)
            // Any checked id other than radioButtonBlack, including no selection, makes white move
            // first.
            val firstPlayer = when( moveGroup.checkedRadioButtonId ){
                R.id.radioButtonBlack -> "black"
                else -> "white"
            }
            intent.putExtra("mode","human")
            intent.putExtra("first",firstPlayer)
            intent.putExtra("clocks",clockCheckBox.isChecked)
            var valid = true
            var blackTime = 0L
            var whiteTime = 0L
            // With clocks on, both fields must be non-empty and the smaller value must be nonzero.
            // For example, black "5" and white "0" gives min 0, so the alert is shown and nothing
            // is launched. With clocks off, valid stays true and both times are sent as 0.
            if( clockCheckBox.isChecked ){
                val blackTimeStr = mBlackTimeLimitText.text.toString()
                val whiteTimeStr = mWhiteTimeLimitText.text.toString()
                if( whiteTimeStr == "" || blackTimeStr == "" ) valid = false
                if( valid ) {
                    blackTime = blackTimeStr.toLong()
                    whiteTime = whiteTimeStr.toLong()
                    if( Math.min( blackTime, whiteTime ) == 0L ) valid = false
                } else {
                    whiteTime = 0L
                }
            }
            // The size, mode, first and clocks extras are already on the intent, so only the two
            // Long times are added before launching.
            if( valid )
            {
                intent.putExtra( "blackTime", blackTime )
                intent.putExtra( "whiteTime", whiteTime )
                startActivity(intent)
            } else {
                val msg = "Both players must have  a time limit if Use Time Limits is checked"
                alert( msg ) {
                    title = "Missing Time Limit"
                    positiveButton( "Dismiss" ) { }
                }.show()
            }
        })
    }

    override fun onDestroy() {
        // The animators repeat infinitely, so they are cancelled here to stop them from running
        // after the activity is destroyed.
        for (animator in mArrowAnimators) animator.cancel()
        super.onDestroy()
    }
}
