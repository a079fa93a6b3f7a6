/*
 * Runs the app's home menu: it hides the title bar, shows a one-time welcome message keyed on an
 * integer stored in shared preferences, and wires the menu buttons. The help button and the
 * welcome dialog both go through openJumpStartActivity, and the human button opens HumanActivity.
 * The computer and network buttons only show "under construction" alerts. When
 * BuildConfig.buildReady is true, the load-game button is hidden and a banner ad is requested;
 * otherwise the banner is made invisible.
 */
package fenromex.game

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton

import bz.das.fenromex.ads.R

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class HomeScreenActivity : AppCompatActivity() {

    /**
     * Does nothing when the stored version is already 1. An unset value (equal to
     * Prefs.versionDefault) shows the welcome alert, whose Okay button opens the help screen. Any
     * other value below 1 shows a toast instead. Every value other than 1 is then overwritten with
     * 1, so later calls skip the whole block.
     */
    fun showWelcomeDialog()
    {
        val prefs = getSharedPreferences( Prefs.prefsFileName, MODE_PRIVATE)
        val pVersion = prefs.getInt( Prefs.versionKey, Prefs.versionDefault)
        if( 1 != pVersion ){
            if( Prefs.versionDefault == pVersion ){
                alert("The help dialog will teach you how to play." + "\n\n" +
                        "You can also access it later with the gear button." + "\n\n" +
                        "Once you've played the game, please leave feedback in the About section of the Help dialog." ) {
                    title = "Thank You for Downloading Fenromex."
                    positiveButton( "Okay" ) { openJumpStartActivity() }
                }.show()
            }
            else if( 1 > pVersion ) {
                toast( "upgrade" )
            }

            // apply() writes the preference in the background without blocking the UI thread.
            with( prefs.edit() ) {
                putInt( Prefs.versionKey, 1)
                apply()
            }
        }
    }

    /**
     * The "start" extra set to true marks launches from here. HumanActivity's help button opens
     * the same activity without it.
     */
    fun openJumpStartActivity() {
        val intent = Intent( this, JumpStartActivity::class.java)
        intent.putExtra( "start", true)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Below API 16 the window is made fullscreen with a flag; newer versions hide the support
        // action bar instead.
        if (Build.VERSION.SDK_INT < 16) {
            @Suppress("DEPRECATION") window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            (supportActionBar as ActionBar).hide()
        }
        showWelcomeDialog()

        setContentView(R.layout.activity_home_screen)

        val helpButton = findViewById<ImageButton>(R.id.home_help_button)
        val humanButton = findViewById<Button>(R.id.humanButton)
        val computerButton = findViewById<Button>(R.id.computerButton)
        val networkButton = findViewById<Button>(R.id.networkButton)
        val loadGameButton = findViewById<Button>(R.id.loadGameButton)

        helpButton.setOnClickListener { openJumpStartActivity() }
        humanButton.setOnClickListener { startActivity<HumanActivity>() }
        // The load-game button is removed from the layout only when buildReady is true.
        if( BuildConfig.buildReady ) {
            loadGameButton.visibility = View.GONE
        }

        val banner = findViewById<AdView>(R.id.homeScreenBottomBanner)
        if( BuildConfig.buildReady ) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
            val adRequest = AdRequest.Builder().build()
            banner.loadAd(adRequest)
        } else {
            // INVISIBLE keeps the banner's space in the layout, unlike the GONE used in
            // HumanActivity.
            banner.setVisibility(View.INVISIBLE)
        }

        computerButton.setOnClickListener {
            alert("AI under construction" ) {
                title = "Not Implemented"
                positiveButton( "Dismiss" ) { }
            }.show()
        }
        networkButton.setOnClickListener {
            alert( "Online version under construction" ) {
                title = "Not Implemented"
                positiveButton( "Dismiss" ) { }
            }.show()
        }
    }
}
