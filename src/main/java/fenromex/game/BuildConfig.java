package fenromex.game;

/**
 * Build flags. This is the ads build (R in bz.das.fenromex.ads): ads are requested and the
 * unfinished Load Game button is hidden.
 */
public final class BuildConfig {
    public static final boolean buildReady = true;
}
