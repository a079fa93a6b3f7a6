/*
 * Tests the game rules directly on a Game object, without any view: legal moves, captures, turn
 * passing, the three ways a game ends, hex rounding and labels, board sizes and Parcel round
 * trips. Before each test the board size is set to 4 and white to move first, and a new Game is
 * installed in CubeMath so its helpers work on that game. Tests rearrange cubes by writing into
 * the game's cube lists, and onlyBlack clears all black cubes but one. A Game is written to a
 * Parcel and read back to inspect its stored fields.
 */
package fenromex.game

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the board rests on, through Game, Cube and CubeMath as FenromexView calls them. */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {
    private lateinit var game: Game

    @Before
    fun standardBoardWhiteFirst() {
        // Board size and first player are global Prefs settings read when a Game is built, so they
        // are set before the constructor; the board-size test changes the size and relies on this
        // reset.
        Prefs.setBoardSize(4)
        Prefs.setFirstPlayer("white")
        game = Game()
        CubeMath.setGame(game)
    }

    private fun hex(label: String) = game.reachable.first { it.label == label }
    private fun labels(cubes: Collection<Cube>) = cubes.map { it.label }.toSet()
    private fun moves(label: String) = labels(game.legalMoves(hex(label)))
    private fun put(cubes: ArrayList<Cube>, from: String, to: String) {
        // indexOf relies on Cube.equals, which matches by label, so any Cube with the from label
        // finds its slot.
        cubes[cubes.indexOf(hex(from))] = hex(to)
    }
    private fun onlyBlack(label: String) {
        for (i in game.blackCubes.indices) game.blackCubes[i] = game.sentinel
        game.blackCubes[0] = hex(label)
    }
    /**
     * writeToParcel leaves the position at the end of the data; rewinding to 0 lets the next reads
     * start from the first field.
     */
    private fun parcelled(): Parcel = Parcel.obtain().apply {
        game.writeToParcel(this, 0)
        setDataPosition(0)
    }

    @Test
    fun legalMovesStepSlideCaptureButNeverTouchOrEnterTheOwnGoal() {
        assertEquals(setOf("D2", "E3", "F3"), moves("E2"))
        assertEquals(setOf("D2", "F3"), moves("D1"))
        put(game.blackCubes, "E8", "F3")
        assertEquals(setOf("D2", "F3"), moves("D1"))
        assertEquals(emptySet<String>(), moves("E2"))
        assertTrue(game.touchesOpponent(hex("F3")))
    }

    @Test
    fun recordMoveCapturesPassesTheTurnAndCountsRounds() {
        put(game.blackCubes, "E8", "F3")
        game.recordMove(hex("D1"), hex("F3"))
        assertTrue(game.moves.last().replaced)
        assertTrue(game.blackCubes.any { it === game.sentinel })
        assertTrue(game.whiteCubes.contains(hex("F3")))
        assertEquals("black", game.currentPlayer)
        // Skips the first three strings and reads the next int, which goes from 1 after white's
        // move to 2 after black's.
        assertEquals(1, parcelled().run { readString(); readString(); readString(); readInt() })
        game.recordMove(hex("F9"), hex("F8"))
        assertFalse(game.moves.last().replaced)
        assertEquals("white", game.currentPlayer)
        assertEquals(2, parcelled().run { readString(); readString(); readString(); readInt() })
        assertEquals("", game.status)
        // A capture is marked with * and a plain move with -, one entry per move in play order.
        assertEquals("D1 F3 * F9 F8 - ", game.describeMoves())
    }

    @Test
    fun theGameEndsByGoalStalemateOrTimeout() {
        // Black stepping onto goalA ends the game with status goal and Black as the winner.
        game.applyMove(hex("E8"), game.goalA)
        assertEquals(listOf("goal", "Black"), listOf(game.status, game.result))

        standardBoardWhiteFirst()
        // With black left only on E5, white's move to E4 leaves black without a legal move, so
        // white wins by stalemate; capturing the last black stone counts as a stalemate as well.
        onlyBlack("E5")
        put(game.whiteCubes, "E2", "E3")
        game.applyMove(hex("E3"), hex("E4"))
        assertEquals(listOf("stalemate", "White"), listOf(game.status, game.result))

        standardBoardWhiteFirst()
        onlyBlack("F3")
        game.applyMove(hex("D1"), hex("F3"))
        assertEquals(listOf("stalemate", "White"), listOf(game.status, game.result))

        standardBoardWhiteFirst()
        // A timeout with white to move gives the win to Black.
        game.markTimeout()
        assertEquals(listOf("timeout", "Black"), listOf(game.status, game.result))
    }

    @Test
    fun toCubeRoundsToTheNearestHexOrGivesTheSentinel() {
        // Halves round away from zero: 2.5 gives 3 and -2.5 gives -3.
        assertEquals(3, CubeMath.roundToInt(2.5F))
        assertEquals(-3, CubeMath.roundToInt(-2.5F))
        assertEquals("E5", CubeMath.toCube(0.25F, 0.25F, -0.5F).label)
        assertEquals("F5", CubeMath.toCube(1.2F, -0.1F, -1.1F).label)
        assertSame(game.sentinel, CubeMath.toCube(0.45F, -0.2F, -0.25F))
    }

    @Test
    fun labelsAndNeighboursFollowTheBoardEdge() {
        // On the size-4 board the centre Cube(0, 0, 0) is E5, and the corners (-4, 4, 0) and (4,
        // -4, 0) are A1 and I9.
        assertEquals(listOf("E5", "A1", "I9"), listOf(Cube(0, 0, 0), Cube(-4, 4, 0), Cube(4, -4, 0)).map { it.label })
        // Neighbours stop at the board edge: six for the centre E5, four for the edge hex F2,
        // three for E1.
        assertEquals(listOf(6, 4, 3), listOf("E5", "F2", "E1").map { hex(it).neighbors().size })
    }

    @Test
    fun aCubeEqualsOnlyACubeWithItsLabel() {
        assertEquals(Cube(0, 0, 0), hex("E5"))
        assertFalse(hex("E5").equals(null))
        assertFalse(hex("E5").equals("E5"))
    }

    @Test
    fun theBoardHasOnePlusThreeKTimesKPlusOneHexes() {
        // A size k board has 1 + 3k(k + 1) hexes: k = 4 gives 1 + 3·4·5 = 61, k = 0 gives 1 and k
        // = 7 gives 1 + 3·7·8 = 169.
        assertEquals(61, game.reachable.size)
        for ((size, hexes) in listOf(0 to 1, 7 to 169)) {
            Prefs.setBoardSize(size)
            assertEquals(hexes, Game().reachable.size)
        }
    }

    @Test
    fun aGameSurvivesAParcelRoundTrip() {
        put(game.blackCubes, "E8", "F3")
        game.recordMove(hex("D1"), hex("F3"))
        game.whiteTimeMs = 1234
        // The copy is built by CREATOR from the same bytes and must match in moves, both cube
        // lists, turn, white's time and the capture flag of its single move.
        val copy = Game.CREATOR.createFromParcel(parcelled())
        assertEquals(game.describeMoves(), copy.describeMoves())
        assertEquals(game.whiteCubes.map { it.label }, copy.whiteCubes.map { it.label })
        assertEquals(game.blackCubes.map { it.label }, copy.blackCubes.map { it.label })
        assertEquals(listOf("black", 1234L), listOf(copy.currentPlayer, copy.whiteTimeMs))
        assertTrue(copy.moves.single().replaced)
    }
}
