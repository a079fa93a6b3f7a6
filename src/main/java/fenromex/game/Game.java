/*
 * Runs a two-player hex board game: a piece list per side, the goal cells, whose turn it is, the
 * clocks, the status and the move log. The constructor lays out the start position from Prefs.
 * legalMoves lists the targets for a piece, and recordMove applies a move through applyMove and
 * logs it. applyMove decides goal and stalemate endings and passes the turn. Captured pieces
 * become a sentinel cell so list indices stay stable, and the state saves to and restores from a
 * Parcel.
 */
package fenromex.game;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class Game implements Parcelable {

    /**
     * Off-board placeholder for captured pieces and for CubeMath misses; its distance of 100 lies
     * beyond any board.
     */
    private final Cube sentinel = new Cube(-100, 100, 0);

    /**
     * White may not enter goalA and wins by entering goalB, its mirror; black has the reverse.
     */
    private final Cube goalA = new Cube(0, Prefs.getBoardSize(), -Prefs.getBoardSize());

    private final Cube goalB = goalA.negate();

    /**
     * Sized for 2n+1, the number of pieces the constructor places for each side.
     */
    private ArrayList<Cube> whiteCubes = new ArrayList<>(Prefs.getBoardSize() * 2 + 1);

    private ArrayList<Cube> blackCubes = new ArrayList<>(Prefs.getBoardSize() * 2 + 1);

    /**
     * Every cell on the board, built by fillReachable from the centre outward.
     */
    private Set<Cube> reachable;

    private String currentPlayer;

    private String otherPlayer;

    private String status;

    /**
     * Starts at 1 and rises each time the turn comes back to the first player.
     */
    private int moveCount;

    private String result;

    private final ArrayList<Move> moves;

    private final ArrayList<Move> redoMoves;

    private long whiteTimeMs;

    private long blackTimeMs;

    public final Cube getSentinel() { return this.sentinel; }

    public ArrayList<Cube> getWhiteCubes() { return this.whiteCubes; }

    public ArrayList<Cube> getBlackCubes() { return this.blackCubes; }

    public Set<Cube> getReachable() { return this.reachable; }

    public String getCurrentPlayer() {
        return this.currentPlayer;
    }

    public String getStatus() {
        return this.status;
    }

    public String getResult() {
        return this.result;
    }

    public ArrayList<Move> getMoves() {
        return this.moves;
    }

    public long getWhiteTimeMs() {
        return this.whiteTimeMs;
    }

    public void setWhiteTimeMs(long whiteTimeMs) {
        this.whiteTimeMs = whiteTimeMs;
    }

    public final long getBlackTimeMs() {
        return this.blackTimeMs;
    }

    public final void setBlackTimeMs(long blackTimeMs) {
        this.blackTimeMs = blackTimeMs;
    }

    public Game() {
        this.reachable = kotlin.collections.SetsKt.mutableSetOf(new Cube[]{new Cube(0, 0, 0)});
        this.currentPlayer = Prefs.getFirstPlayer();
        boolean whiteStarts = Objects.equals(Prefs.getFirstPlayer(), "white");
        if (whiteStarts) {
            this.otherPlayer = "black";
        } else {
            this.otherPlayer = "white";
        }
        this.status = "";
        this.moveCount = 1;
        this.result = "";
        this.moves = new ArrayList<>();
        this.redoMoves = new ArrayList<>();
        this.whiteTimeMs = 60000L * Prefs.getWhiteMinutes();
        this.blackTimeMs = 60000L * Prefs.getBlackMinutes();
        this.fillReachable();

        // The start cells are the back edge r = n left of the goal and s = -n right of it. With n
        // = 4 that is q from -4 to -1 and from 1 to 4, eight cells, plus (0, 3, -3) in front of
        // the goal, added below, for 2n+1 pieces.
        Collection<Cube> startCells = new ArrayList<>();
        for (Cube it : this.reachable) {
            if (it.getR() == Prefs.getBoardSize() && it.getQ() < 0
                    || it.getS() == -Prefs.getBoardSize() && it.getQ() > 0) {
                startCells.add(it);
            }
        }

        for (Cube it : startCells) {
            this.whiteCubes.add(it);
        }

        this.whiteCubes.add(this.goalA.plus(Directions.getDirections().get(5)));

        // Black gets the point mirror of every white piece.
        for (Cube it : this.whiteCubes) {
            this.blackCubes.add(it.negate());
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int ignoredFlags) {
        parcel.writeString(this.currentPlayer);
        parcel.writeString(this.otherPlayer);
        parcel.writeString(this.status);
        parcel.writeInt(this.moveCount);
        parcel.writeString(this.result);
        parcel.writeLong(this.whiteTimeMs);
        parcel.writeLong(this.blackTimeMs);
        parcel.writeTypedList(this.whiteCubes);
        parcel.writeTypedList(this.blackCubes);
        parcel.writeTypedList(this.moves);
    }

    public Game(Parcel parcel) {
        // this() rebuilds the goals, the reachable cells and the start position. The reads below
        // then replace the fields and list contents in the order writeToParcel wrote them.
        // redoMoves is not saved.
        this();

        this.currentPlayer = parcel.readString();
        this.otherPlayer = parcel.readString();
        this.status = parcel.readString();
        this.moveCount = parcel.readInt();
        this.result = parcel.readString();
        this.whiteTimeMs = parcel.readLong();
        this.blackTimeMs = parcel.readLong();
        parcel.readTypedList(this.whiteCubes, Cube.CREATOR);
        parcel.readTypedList(this.blackCubes, Cube.CREATOR);
        parcel.readTypedList(this.moves, Move.CREATOR);
    }

    public static final class GameCreator implements Parcelable.Creator<Game> {
        public Game createFromParcel(Parcel parcel) {
            return new Game(parcel);
        }

        public Game[] newArray(int size) {
            return new Game[size];
        }


        private GameCreator() {
        }
    }

    /**
     * A piece touching any enemy is pinned: legalMoves gives it no targets, and the stalemate
     * check looks for exactly this.
     */
    public final boolean touchesOpponent(Cube cube) {
        List<Cube> enemies = this.whiteCubes.contains(cube) ? this.blackCubes : this.whiteCubes;
        for (Cube it : cube.neighbors()) {
            if (enemies.contains(it)) {
                return true;
            }
        }
        return false;
    }

    public final boolean applyMove(Cube source, Cube target) {
        ArrayList<Cube> enemies;
        if (this.whiteCubes.contains(source)) {
            enemies = this.blackCubes;
        } else {
            enemies = this.whiteCubes;
        }

        ArrayList<Cube> moving;
        if (this.whiteCubes.contains(source)) {
            moving = this.whiteCubes;
        } else {
            moving = this.blackCubes;
        }

        // The colour and goal must be found before the mover's list entry is replaced below,
        // because the source is gone from the list afterwards.
        Cube targetGoal = this.whiteCubes.contains(source) ? this.goalB : this.goalA;
        String color = this.whiteCubes.contains(source) ? "white" : "black";
        boolean capture = enemies.contains(target);
        int indexOfEnemy = enemies.indexOf(target);
        if (indexOfEnemy != -1) {
            // A capture swaps the enemy for the sentinel instead of removing it, so indices and
            // list size stay fixed.
            enemies.set(indexOfEnemy, this.sentinel);
        }

        moving.set(moving.indexOf(source), target);
        // Entering the opposing goal wins at once. Otherwise the mover wins by stalemate when
        // every remaining enemy piece touches one of the mover's pieces.
        if (!Objects.equals(target, targetGoal)) {
            boolean allBlocked = true;

            for (Cube enemy : enemies) {
                if (!Objects.equals(enemy, this.sentinel) && !this.touchesOpponent(enemy)) {
                    allBlocked = false;
                    break;
                }
            }

            if (allBlocked) {
                this.status = "stalemate";
                this.result = TextKt.capitalize(color);
            } else {
                this.status = "";
                this.result = "";
            }
        } else {
            this.status = "goal";
            this.result = TextKt.capitalize(color);
        }

        String tmp = this.currentPlayer;
        this.currentPlayer = this.otherPlayer;
        this.otherPlayer = tmp;

        // With white first, a white move leaves black on turn and moveCount unchanged; black's
        // reply brings white back and makes moveCount 2.
        if (Objects.equals(this.currentPlayer, Prefs.getFirstPlayer())) {
            ++this.moveCount;
        }

        return capture;
    }

    public final Cube getGoalA() {
        return this.goalA;
    }

    public final Cube getGoalB() {
        return this.goalB;
    }

    public final Set<Cube> legalMoves(Cube cube) {
        Set<Cube> targets = kotlin.collections.SetsKt.emptySet();
        // A piece in contact with an enemy gets the empty set.
        if (!this.touchesOpponent(cube)) {
            ArrayList<Cube> own;
            if (this.whiteCubes.contains(cube)) {
                own = this.whiteCubes;
            } else {
                own = this.blackCubes;
            }

            Cube ownGoal;
            if (this.whiteCubes.contains(cube)) {
                ownGoal = this.goalA;
            } else {
                ownGoal = this.goalB;
            }

            for (Cube direction : Directions.getDirections()) {
                Cube next = cube.plus(direction);
                // An adjacent on-board cell that is neither own nor the own goal is a target;
                // enemy cells count, and landing on one captures.
                if (next.getDistance() <= Prefs.getBoardSize() && !own.contains(next) && !Objects.equals(next, ownGoal)) {
                    targets = kotlin.collections.SetsKt.plus(targets, next);
                    continue;
                }

                // Slide over own pieces in this direction.
                while (own.contains(next)) {
                    next = next.plus(direction);
                }

                // The first cell past a run of own pieces is a target if it is on the board and is
                // not the own goal. From (0,0,0), over own pieces at (1,-1,0) and (2,-2,0), the
                // piece lands on (3,-3,0) when n is at least 3.
                if (next.getDistance() <= Prefs.getBoardSize() && !Objects.equals(next, ownGoal)) {
                    targets = kotlin.collections.SetsKt.plus(targets, next);
                }
            }
        }

        return targets;
    }

    /**
     * Logs the move with its capture flag and clears redoMoves, so a new move drops any redo
     * history.
     */
    public final void recordMove(Cube source, Cube target) {
        boolean capture = this.applyMove(source, target);
        Move mv = new Move(source, target, capture);
        this.moves.add(mv);
        this.redoMoves.clear();
    }

    /**
     * For each ring from 1 to n, starts at direction 4 scaled by the ring and takes ring steps
     * along each of directions 0 to 5, adding each cell before it steps. Ring k therefore adds 6k
     * cells and the walk ends back where it began. With n = 4 the set holds 1 + 6 + 12 + 18 + 24 =
     * 61 cells; with n below 1 only the centre remains.
     */
    public final void fillReachable() {
        int k = Prefs.getBoardSize();
        if (1 <= k) {
            int ring = 1;

            while(true) {
                Cube cube = Directions.getDirections().get(4).scale(ring);
                int n = 0;
                while(true) {
                    int step = 1;
                    if (step <= ring) {
                        while(true) {
                            this.reachable.add(cube);
                            cube = cube.plus(Directions.getDirections().get(n));
                            if (step == ring) {
                                break;
                            }

                            ++step;
                        }
                    }

                    if (n == 5) {
                        break;
                    }

                    ++n;
                }

                if (ring == k) {
                    break;
                }

                ++ring;
            }
        }

    }

    public final void markTimeout() {
        this.status = "timeout";
        // Gives the win to the player who is not on move.
        this.result = TextKt.capitalize(this.otherPlayer);
    }

    /**
     * Joins the moves as source and target labels, each followed by " * " for a capture or " - "
     * otherwise, e.g. "E2 E3 - D5 E3 * ".
     */
    public final String describeMoves() {
        String s = "";
        for (Move it : this.moves) {
            String line = s + it.getSource().getLabel() + " " + it.getTarget().getLabel();
            s = new StringBuilder().append(line).append(it.getReplaced() ? " * " : " - ").toString();
        }

        return s;
    }

    //实现Parcelable解包接口
    public static final GameCreator CREATOR = new GameCreator();

}
