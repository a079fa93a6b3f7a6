/*
 * Runs one match screen. onCreate copies the match options from the launching intent into the
 * shared game preferences, inflates the board view, applies the stored display flags and wires the
 * board's buttons. Settings changes come back through onActivityResult. Leaving goes through
 * onBackPressed and exitAfterAd, which may show an interstitial first. The lifecycle callbacks
 * drive the two chess clocks: setGameClosed brackets the activity's life, and onPause and onResume
 * stop and restart the clocks.
 */
package fenromex.game

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import bz.das.fenromex.ads.R
import fenromex.game.CubeMath.*
import fenromex.game.Prefs.*
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult

class GameActivity : AppCompatActivity() {
    lateinit var fenromex: FenromexView
    /**
     * Created along with the activity. When ads are off nothing is loaded into it, so isLoaded
     * stays false and every exit skips the ad.
     */
    val interstitialAd = InterstitialAd(this)

    /**
     * Ends the activity once the user closes the interstitial, so quitting happens after the ad
     * rather than behind it.
     */
    inner class FinishAfterAd: AdListener(){
        override fun onAdClosed() {
            super.onAdClosed()
            finish()
        }
    }

    /**
     * Shows a quick ad before quitting if one is loaded
     */
    fun exitAfterAd(){
        if (interstitialAd.isLoaded()){
            interstitialAd.show()
            interstitialAd.adListener=FinishAfterAd()
        } else {
            // Calls the base back handling directly, which skips this class's confirmation dialog.
            super.onBackPressed() //if there is no ad available
        }
    }

    /**
     * Applies the settings changed in the local settings screen
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==getSettingsRequestCode()){
            // The booleans report which of the three settings changed; a missing extra counts as
            // unchanged.
            val coordsR = data!!.getBooleanExtra("coordsChanged", false)
            val dragR = data.getBooleanExtra("dragChanged", false)
            val highlightR = data.getBooleanExtra("highlightChanged", false)
            // When the drag mode changed, the board view is reset before the new flags are
            // applied.
            if (dragR) {
                fenromex.reset()
            }
            fenromex.toggleFlags(coordsR, dragR, highlightR)
        }
    }

    /**
     * Offers the user an option to quit if the game has not yet ended.
     * Shows a quick ad before quitting if one is loaded
     */
    override fun onBackPressed() {
        // An empty status means the game has no result yet, so quitting asks first; a finished
        // game exits at once.
        if (getGame()!!.getStatus()=="") {
            alert("Do you really want to quit?") {
                title = "Game Is Not Over"
                positiveButton("Yes") {
                    exitAfterAd()
                }
                negativeButton("No") {}
            }.show()
        } else {
            exitAfterAd()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT < 16) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            supportActionBar!!.hide()
        }
        // Cleared here and set again in onDestroy. Each ChessClock keeps reposting its update task
        // while this is false; on its first run after it turns true it calls expire() and stops
        // reposting.
        setGameClosed(false)

        // Assign Preferences related to the game
        setGameMode(intent.getStringExtra("mode"))
        setFirstPlayer(intent.getStringExtra("first"))
        // The size extra is stored one lower, so the default 5 becomes 4.
        setBoardSize(intent.getIntExtra("size", 5)-1)
        setClocksEnabled(intent.getBooleanExtra("clocks", false))
        setBlackMinutes(intent.getLongExtra("blackTime", 0))
        setWhiteMinutes(intent.getLongExtra("whiteTime", 0))

        setContentView(R.layout.activity_game)

        fenromex = findViewById(R.id.fenromexView)

        val thisPref = getSharedPreferences(getPrefsFileName(), Context.MODE_PRIVATE)

        // getVersionDefault() serves as the 'not stored yet' marker. The checks below replace it
        // with the built-in defaults: drag off (0), coordinates on (1), highlighting on (1).
        var dragFlag = thisPref.getInt(getDragKey(), getVersionDefault())
        var coordsFlag = thisPref.getInt(getCoordsKey(), getVersionDefault())
        var highlightFlag = thisPref.getInt(getHighlightKey(), getVersionDefault())

        if (dragFlag==getVersionDefault()){
            dragFlag=0
        }
        if (coordsFlag==getVersionDefault()){
            coordsFlag=1
        }
        if (highlightFlag==getVersionDefault()){
            highlightFlag=1
        }

        fenromex.mNewGameButton.visibility= View.GONE
        fenromex.mGameRecordButton.visibility= View.GONE
        // The argument order is drag, highlight, coords.
        fenromex.setFlags(dragFlag, highlightFlag, coordsFlag)

        fenromex.mGameRecordButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                startActivity<MatchRecordActivity>()
            }
        })

        fenromex.mNewGameButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // Replaces the shared game with a fresh one. recreate() then rebuilds the
                // activity, so onCreate runs again with the same intent and options.
                setGame(Game())
                if (interstitialAd.isLoaded()){
                    interstitialAd.show()
                }
                recreate()
            }
        })

        fenromex.mSettings.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View) {
                // Passes the current flags. The result comes back to onActivityResult under the
                // same request code.
                startActivityForResult<LocalSettingsActivity>(getSettingsRequestCode(),
                    "coords" to fenromex.mCoords,
                    "drag" to fenromex.mDrag,
                    "highlight" to fenromex.mHighlightMoves
                )
            }
        })

        val bannerAd=findViewById<AdView>(R.id.gameViewBottomBanner)
        // Without ads the banner is hidden and the interstitial is never loaded.
        if (PremiumChecker.shouldShowAds()) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
            bannerAd.loadAd(AdRequest.Builder().build())
            interstitialAd.adUnitId="ca-app-pub-0000000000000000/0000000000"
            MobileAds.initialize(
                this,
                "ca-app-pub-0000000000000000~0000000000"
            )
            val adRequest = AdRequest.Builder().build()
            interstitialAd.loadAd(adRequest)
        } else{
            bannerAd.visibility= View.GONE
        }
    }

    override fun onDestroy() {
        setGameClosed(true)
        super.onDestroy()
    }

    /**
     * Pauses timed game clocks when the application is not active
     */
    override fun onPause() {
        super.onPause()
        // The black clock's visibility is taken to mean the match is timed. Both clocks are paused
        // so neither runs while the activity is in the background.
        if (fenromex.mBlackClock.visibility==View.VISIBLE){
            fenromex.mBlackClock.pause()
            fenromex.mWhiteClock.pause()
        }
    }

    /**
     * Resumes timed game clocks when the application is active again
     */
    override fun onResume() {
        super.onResume()
        // toggle() only restarts a PAUSED clock. After onPause has paused both, only the player to
        // move resumes: with white to move, white runs and black stays paused. An IDLE or EXPIRED
        // clock is left unchanged.
        if (getClocksEnabled()) {
            when (getGame()!!.getCurrentPlayer()){
                "black"-> {
                    fenromex.mBlackClock.toggle()
                }
                "white"->{
                    fenromex.mWhiteClock.toggle()
                }
            }
        }
    }
}
