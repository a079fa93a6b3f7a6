/*
 * Opens and closes the sections of the help screen as an accordion. toggleHelpTopic maps a tapped
 * title to its section and passes it to showTopic or hideTopic. Those two animate the section,
 * swap the arrow at the end of the title text, and keep currentTopic and currentTitle pointing at
 * the open section, or at null when none is open. showTopic closes the previous section first, so
 * at most one is open at a time.
 */
package fenromex.game

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ScrollView
import android.widget.TextView
import bz.das.fenromex.ads.R

class HelpActivity : AppCompatActivity() {
    /**
     * Both are null when no section is open; showTopic sets them together and hideTopic clears
     * them together.
     */
    private var currentTopic: View? = null
    private var currentTitle: TextView? = null
    lateinit var scrollView: ScrollView

    fun setCurrentTopic(topic: View?) {
        this.currentTopic = topic
    }

    /**
     * Shows or hides the help section belonging to the tapped title
     */
    fun toggleHelpTopic(title: View){
        val titleView = findViewById<TextView>(title.id)
        var topic: View? = null

        // Each title id maps to one section view. Any other id leaves topic null, and the method
        // throws a NullPointerException.
        when (title.id){
            R.id.help_intro_title->{
                topic=findViewById(R.id.help_intro)
            }
            R.id.help_moves_title ->{
                topic = findViewById(R.id.help_moves)
            }
            R.id.help_win_title -> {
                topic = findViewById(R.id.help_win)
            }
            R.id.help_boards_title -> {
                topic = findViewById(R.id.help_boards)
            }
            R.id.help_examples_title ->{
                topic=findViewById(R.id.help_examples)
            }
            R.id.help_clocks_title ->{
                topic=findViewById(R.id.help_clocks)
            }
            R.id.help_settings_title -> {
                topic = findViewById(R.id.help_settings)
            }
            R.id.help_about_title -> {
                topic = findViewById(R.id.help_about)
            }
        }

        if (topic == null) {
            throw NullPointerException()
        } else {
            // isShown() is true only when the section and all of its ancestors are visible.
            if (topic.isShown()) {
                hideTopic(this@HelpActivity, topic, titleView)
            } else {
                showTopic(this@HelpActivity, topic, titleView)
                // The scroll is posted so it runs after the newly visible section has been laid
                // out; it then brings the tapped title to the top of the scroll view.
                scrollView.post(object : Runnable {
                    override fun run() {
                        scrollView.scrollTo(0, titleView.top)
                    }
                })
            }
        }
    }

    /**
     * Shows the given help section, closes the one open before and sets its title's mark to expanded
     */
    fun showTopic(context: Context, topic: View?, title: TextView) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_down)
        if (anim!= null){
            anim.reset()
            if (topic != null) {
                topic.clearAnimation()
                topic.startAnimation(anim)
            }
        }
        // Closes the previously open section together with its own title, so only one section
        // stays open.
        if (this.currentTopic != null) {
            hideTopic(this, this.currentTopic, this.currentTitle!!)
        }
        topic!!.visibility = View.VISIBLE
        // Replaces the title's last character, which is treated as the arrow mark, with an up
        // arrow. The title text must have at least one character.
        title.text = title.text.subSequence(0, title.text.length - 1).toString() + "▲"
        this.currentTopic = topic
        this.currentTitle = title
    }

    /**
     * Closes the given help section and sets its title's mark to collapsed
     */
    fun hideTopic(context: Context, topic: View?, title: TextView) {
        val anim = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        if (anim!= null){
            anim.reset()
            if (topic != null) {
                topic.clearAnimation()
                topic.startAnimation(anim)
            }
        }
        // GONE takes the section out of the layout, so the sections below move up.
        topic!!.visibility = View.GONE
        // Clears the record of the open section no matter which topic was passed in.
        this.currentTopic = null
        title.text = title.text.subSequence(0, title.text.length - 1).toString() + "▼"
        this.currentTitle = null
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
        setContentView(R.layout.activity_help)

        // Used by the posted scroll in toggleHelpTopic, so it must be set before any title is
        // tapped.
        scrollView = findViewById(R.id.help_scroll)
    }
}
