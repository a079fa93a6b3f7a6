/*
 * Checks the folding help topics on HelpActivity and JumpStartActivity. Clicking a title shows its
 * topic, hides the one open before and ends the title with ▲; a closed topic is gone and its title
 * ends with ▼. It also checks that the jump start links to the full help and that its game button
 * appears only with the start extra and closes the screen.
 */
package fenromex.game

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import bz.das.fenromex.ads.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {
    /**
     * Checks both signs of a topic's state together: its visibility and the arrow the title's text
     * ends with.
     */
    private fun assertOpen(screen: android.app.Activity, title: Int, topic: Int, open: Boolean) {
        assertEquals(if (open) View.VISIBLE else View.GONE, screen.findViewById<View>(topic).visibility)
        assertEquals(if (open) '▲' else '▼', screen.findViewById<TextView>(title).text.last())
    }

    @Test
    fun eachHelpTitleOpensItsTopicAndClosesTheOneBefore() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        val topics = listOf(R.id.help_intro_title to R.id.help_intro, R.id.help_moves_title to R.id.help_moves,
            R.id.help_win_title to R.id.help_win, R.id.help_boards_title to R.id.help_boards,
            R.id.help_examples_title to R.id.help_examples, R.id.help_clocks_title to R.id.help_clocks,
            R.id.help_settings_title to R.id.help_settings, R.id.help_about_title to R.id.help_about)
        // Opens the topics in layout order; each click must also close the topic opened by the
        // click before.
        for ((i, pair) in topics.withIndex()) {
            help.findViewById<View>(pair.first).performClick()
            assertOpen(help, pair.first, pair.second, true)
            if (i > 0) assertOpen(help, topics[i - 1].first, topics[i - 1].second, false)
        }
        // Clicking the title of the open topic closes it, so no topic stays open.
        help.findViewById<View>(R.id.help_about_title).performClick()
        assertOpen(help, R.id.help_about_title, R.id.help_about, false)
    }

    @Test
    fun theJumpStartOpensOnMovesAndTogglesItsTopics() {
        val jump = Robolectric.buildActivity(JumpStartActivity::class.java).setup().get()
        // The jump start shows the moves topic open, and hides the game button when the start
        // extra is absent.
        assertOpen(jump, R.id.help_moves_title, R.id.help_moves, true)
        assertEquals(View.GONE, jump.findViewById<View>(R.id.game_button).visibility)
        jump.findViewById<View>(R.id.help_win_title).performClick()
        assertOpen(jump, R.id.help_win_title, R.id.help_win, true)
        assertOpen(jump, R.id.help_moves_title, R.id.help_moves, false)
        // A second click on the same title closes its topic again.
        jump.findViewById<View>(R.id.help_win_title).performClick()
        assertOpen(jump, R.id.help_win_title, R.id.help_win, false)
        // The details button starts the full HelpActivity.
        jump.findViewById<View>(R.id.details_button).performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(jump).nextStartedActivity.component!!.className)
    }

    @Test
    fun theStartExtraShowsAButtonThatClosesTheJumpStart() {
        // With start set to true the game button shows, and clicking it finishes the jump start.
        val intent = Intent(RuntimeEnvironment.getApplication(), JumpStartActivity::class.java).putExtra("start", true)
        val jump = Robolectric.buildActivity(JumpStartActivity::class.java, intent).setup().get()
        val button = jump.findViewById<Button>(R.id.game_button)
        assertEquals(View.VISIBLE, button.visibility)
        assertFalse(jump.isFinishing)
        button.performClick()
        assertTrue(jump.isFinishing)
    }
}
