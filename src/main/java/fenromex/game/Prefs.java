package fenromex.game;

/**
 * These are process-wide settings. Set the board size before building any Cube or Game, because
 * both read it at construction.
 */
public final class Prefs {

	public static int boardSize;

	private static final int baseValue = 0;

	/**
	 * Clock length per side in minutes. Game multiplies it by 60000, so 5 gives 300000 ms.
	 */
	private static long whiteMinutes;

	private static long blackMinutes;


	private static String primaryName = "";

	/**
	 * This is the name of the starting side. Game compares it with "white" and stores it as the
	 * match starter.
	 */
	public static String secondaryName = "";


	public static boolean dragEnabled;

	public static boolean highlightEnabled;


	public static String prefsFileName = "bz.das.fenromex.prefs";

	public static String versionKey = "version_code";

	public static int versionDefault = -1;

	public static String dragKey = "drag";

	public static String highlightKey = "highlight";

	public static String coordsKey = "coords";

	public static final String getSecondaryName() {
		return secondaryName;
	}

	public static final void setBoardSize(int value) {
		boardSize = value;
	}

	public static final void setWhiteMinutes(long value) {
		whiteMinutes = value;
	}

	public static final void setPrimaryName(String value) {
		primaryName = value;
	}

	public static final void setDragEnabled(boolean value) {
		dragEnabled = value;
	}

	public static final int getBoardSize() {
		return boardSize;
	}

	public static final void setBlackMinutes(long value) {
		blackMinutes = value;
	}

	public static final void setSecondaryName(String value) {
		secondaryName = value;
	}

	public static final void setHighlightEnabled(boolean value) {
		highlightEnabled = value;
	}

	public static final boolean getDragEnabled() {
		return dragEnabled;
	}

	public static final long getWhiteMinutes() {
		return whiteMinutes;
	}

	public static final long getBlackMinutes() {
		return blackMinutes;
	}

	public static final boolean getHighlightEnabled() {
		return highlightEnabled;
	}

	public static final int getBaseValue() {
		return baseValue;
	}

	public static final String getPrefsFileName() {
		return prefsFileName;
	}

	public static final String getVersionKey() {
		return versionKey;
	}

	public static final int getVersionDefault() {
		return versionDefault;
	}

	public static final String getDragKey() {
		return dragKey;
	}

	public static final String getHighlightKey() {
		return highlightKey;
	}

	public static final String getCoordsKey() {
		return coordsKey;
	}

}
