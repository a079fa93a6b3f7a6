/*
 * Checks under Robolectric that the load-game activity shows its game list once it has been
 * created, started and resumed.
 */
package fenromex.game

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadGameActivityTest {
    @Test
    fun theLoadGameScreenShowsItsGameList() {
        val load = Robolectric.buildActivity(LoadGameActivity::class.java).setup().get()
        assertTrue(load.gameList.isShown)
    }
}
