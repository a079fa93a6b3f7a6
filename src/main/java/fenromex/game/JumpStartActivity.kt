package fenromex.game

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import org.jetbrains.anko.startActivity

import bz.das.fenromex.ads.R

/**
 * Help screen with collapsible topics. At most one topic is expanded at a time, tracked by
 * currentTopic and currentTitle.
 */
class JumpStartActivity : AppCompatActivity() {

    // The currently expanded topic, if any
    private var currentTopic: View? = null
    private var currentTitle: TextView? = null

    lateinit var scrollView: ScrollView

    fun setCurrentTopic(view: View?) {
        this.currentTopic = view
    }

    /**
     * Expands view and updates title if expanding
     * If another view is expanded, collapse it
     *
     * @param context context used for animation
     * @param view the view to expand
     * @param title the control to update the title
     */
    fun expandTopic(context: Context, view: View?, title: TextView) {

        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        if (anim != null) {
            // Start animation
            anim.reset()
            if (view != null) {
                view.clearAnimation()
                view.startAnimation(anim)
            }
        }

        // Collapse the current topic if other than view is expanded
        if (currentTopic != null) {
            // collapseTopic clears currentTopic and currentTitle, so it must run before the new
            // view and title are saved below. expandTopic always sets currentTitle together with
            // currentTopic.
            collapseTopic(this, currentTopic, currentTitle!!)
        }

        // Set the visible content
        view!!.visibility = View.VISIBLE

        // Set the indicator state for the title
        val titleText = title.text
        // The last character of the title is the indicator and is swapped for ▲, e.g. "Moves ▼"
        // becomes "Moves ▲". The title must not be empty, or subSequence throws.
        title.text = "${titleText.subSequence(0, titleText.length - 1)}▲"

        // save the current toggled item
        this.currentTopic = view
        this.currentTitle = title
    }

    /**
     * Expands or collapses the help topic belonging to the given title,
     * based on its current state
     */
    fun toggleHelpTopic(v: View) {
        val title = findViewById<TextView>(v.id)
        // Only these two title ids map to a topic. Any other id gives null, and the !! below
        // throws.
        val view = when (v.id) {
            R.id.help_moves_title -> findViewById<View>(R.id.help_moves)
            R.id.help_win_title -> findViewById<View>(R.id.help_win)
            else -> { null }
        }
        // The topic's current visibility decides whether this click collapses or expands it.
        if (view!!.isShown) {
            collapseTopic(this, view, title)
        } else {
            expandTopic(this, view, title)

            // Scroll to ensure collapsible heading is visible
            scrollView.post {
                scrollView.scrollTo(0, title.top)
            }
        }
    }

    /**
     * Collapse view and update title
     * @param context context used for animation
     * @param view the view to collapse
     * @param title the control to update the title
     */
    fun collapseTopic(context: Context, view: View?, title: TextView) {

        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        if (anim != null) {
            // Start animation
            anim.reset()
            if (view != null) {
                view.clearAnimation()
                view.startAnimation(anim)
            }
        }
        // Change the visible state
        view!!.visibility = View.GONE
        this.currentTopic = null

        // Update the title indicator
        val titleText = title.text
        title.text = "${titleText.subSequence(0, titleText.length - 1)}▼"
        this.currentTitle = null
    }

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

        setContentView(R.layout.activity_jump_start)

        val button = findViewById<Button>(R.id.details_button)
        button.setOnClickListener {
            startActivity<HelpActivity>()
        }

        // scrollView must be assigned before toggleHelpTopic runs, because expanding posts a
        // scroll to it.
        this.scrollView = findViewById(R.id.jump_start_scroll)
        // Expand the help on moves
        val movesTitle = findViewById<View>(R.id.help_moves_title)
        toggleHelpTopic(movesTitle)

        // With the "start" extra, a button is shown that just finishes this screen and returns to
        // the caller.
        if (intent.getBooleanExtra("start", false)) {
            val startButton = findViewById<Button>(R.id.game_button)
            startButton.visibility = View.VISIBLE
            startButton.setOnClickListener {
                finish()
            }
        }
    }
}
