/*
 * Maps fractional cube coordinates to a board cell and holds shared UI state: the current Game,
 * whose sentinel marks a miss, a selection state, and a selected index that starts at -1.
 */
package fenromex.game;

public final class CubeMath {

    public static Game game;

    //输入向量与基向量的距离
    private static double tolerance = 0.3;

    /**
     * Rounds half away from zero: 2.5 gives 3 and -2.5 gives -3.
     */
    public static final int roundToInt(float value) {
        return value > 0 ? (int) (value + 0.5) : (int) (value - 0.5);
    }

    //三个分量与基向量距离
    public static final Cube toCube(float xf, float yf, float zf) {
        int x = roundToInt(xf);
        int y = roundToInt(yf);
        int z = roundToInt(zf);
        float xDiff = Math.abs(x - xf);
        float yDiff = Math.abs(y - yf);
        float zDiff = Math.abs(z - zf);

        // Returns the game's sentinel when the larger of the x and y rounding errors exceeds 0.3;
        // setGame must have run first.
        if (Math.max(xDiff, yDiff) > tolerance) return game.getSentinel();

        if ((x + y + z) == 0) return new Cube(x, y, z);
        // Rounding can break q + r + s = 0, so the component with the largest error is rebuilt
        // from the other two. For (0.25, 0.25, -0.5) the rounded cell is (0, 0, -1); z has the
        // largest error, 0.5, so it becomes 0 and the result is (0, 0, 0).
        if ((xDiff >= yDiff) && (xDiff >= zDiff))
            x = -y - z;
        else if (yDiff >= zDiff)
            y = -x - z;
        else
            z = -x - y;
        return new Cube(x, y, z);
    }

    public static final Game getGame() {
        return game;
    }

    public static final void setGame(Game game) {
        CubeMath.game = game;
    }

    public static int selectionState;

    public static final int getSelectionState() {
        return selectionState;
    }

    public static final void setSelectionState(int selectionState) {
        CubeMath.selectionState = selectionState;
    }

    //被选中的对象
    public static int selectedIndex = -1;

    public static final int getSelectedIndex() {
        return selectedIndex;
    }

    public static final void setSelectedIndex(int selectedIndex) {
        CubeMath.selectedIndex = selectedIndex;
    }
}
