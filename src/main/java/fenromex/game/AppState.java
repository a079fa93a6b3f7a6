package fenromex.game;

public final class AppState {
	private AppState() {
		instance = this;
		ready = true;
	}

	/**
	 * Static initializers run in source order, so this null is assigned before the static block
	 * below sets instance. Moving the block above this line would leave instance null.
	 */
	public static AppState instance = null;
	public final boolean isReady() {
		return ready;
	}

	private static boolean ready;

	// The single instance is created when the class is loaded.
	static {
		ready = true;
		new AppState();
	}
}
