/*
 * Process-wide settings kept in static fields: board size, clock minutes, game mode, first player,
 * clock and closed flags, and the preference file name and keys. Cube reads the board size
 * whenever a cell is built. Game reads the board size, first player and minutes in its
 * constructor. These must be set before those objects are created, because cells built earlier
 * keep their old labels.
 */
package fenromex.game;

public final class Prefs {

	/**
	 * n, the board radius: a cell is on the board when its distance is at most n, which gives 2n+1
	 * pieces per side.
	 */
	public static int boardSize;

	private static final int settingsRequestCode = 0;

	/**
	 * Minutes per side; the Game constructor multiplies them by 60000 to get its millisecond
	 * clocks.
	 */
	private static long whiteMinutes;

	private static long blackMinutes;


	private static String gameMode = "";

	/**
	 * Game compares this with "white"; any other value makes white the second player.
	 */
	public static String firstPlayer = "";


	/**
	 * Read through getClocksEnabled; it holds no value of its own beyond what setClocksEnabled
	 * stores.
	 */
	public static boolean clocksEnabled;

	// True once the game screen has closed: its clocks then stop, and a result shows no overlay.
	public static boolean gameClosed;


	/**
	 * The file name and the keys below name the stored preference entries; their getters return
	 * them unchanged.
	 */
	public static String prefsFileName = "bz.das.fenromex.prefs";

	public static String versionKey = "version_code";

	public static int versionDefault = -1;

	public static String dragKey = "drag";

	public static String highlightKey = "highlight";

	public static String coordsKey = "coords";

	public static final String getFirstPlayer() {
		return firstPlayer;
	}

	public static final void setBoardSize(int value) {
		boardSize = value;
	}

	public static final void setWhiteMinutes(long value) {
		whiteMinutes = value;
	}

	public static final void setGameMode(String value) {
		gameMode = value;
	}

	public static final void setClocksEnabled(boolean value) {
		clocksEnabled = value;
	}

	public static final int getBoardSize() {
		return boardSize;
	}

	public static final void setBlackMinutes(long value) {
		blackMinutes = value;
	}

	public static final void setFirstPlayer(String value) {
		firstPlayer = value;
	}

	public static final void setGameClosed(boolean value) {
		gameClosed = value;
	}

	public static final boolean getClocksEnabled() {
		return clocksEnabled;
	}

	public static final long getWhiteMinutes() {
		return whiteMinutes;
	}

	public static final long getBlackMinutes() {
		return blackMinutes;
	}

	public static final boolean getGameClosed() {
		return gameClosed;
	}

	public static final int getSettingsRequestCode() {
		return settingsRequestCode;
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
