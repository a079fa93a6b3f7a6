/*
 * Sets up a full-screen screen that shows the load-game layout and keeps a reference to its list
 * view. On API levels below 16 it sets the fullscreen window flag; otherwise it hides the support
 * action bar instead.
 */
package fenromex.game

import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.view.WindowManager
import android.widget.ListView

import bz.das.fenromex.ads.R

class LoadGameActivity : AppCompatActivity() {

    // Control for displaying list of games
    lateinit var gameList: ListView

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

        setContentView(R.layout.activity_load_game)
        // gameList is lateinit, so reading it before this assignment in onCreate throws.
        this.gameList = findViewById(R.id.game_list_view)
    }
}
