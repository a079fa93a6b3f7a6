/*
 * Builds the column values for one match row. It takes the player names passed in, the first
 * player from Prefs and today's date, and takes the result, status and move list from the game
 * held in CubeMath. CubeMath.setGame must have run before toContentValues is called.
 */
package fenromex.game;

import android.content.ContentValues;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

final class MatchValues {
    final String white;
    final String black;

    MatchValues(String white, String black) {
        this.white = white;
        this.black = black;
    }

    public final ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        MatchContract.MatchEntry entry = MatchContract.MatchEntry.INSTANCE;
        values.put(entry.getWhiteColumn(), this.white);
        values.put(entry.getBlackColumn(), this.black);
        values.put(entry.getStarterColumn(), Prefs.getFirstPlayer());
        // The date is formatted as month/day/year.
        String date = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        values.put(entry.getDateColumn(), date);

        Game game = CubeMath.getGame();
        String result;
        if (!Objects.equals(game.getResult(), "")) {
            result = game.getResult();
        } else {
            // "----" marks a game that has no result yet.
            result = "----";
        }
        values.put(entry.getResultColumn(), result);
        values.put(entry.getStatusColumn(), game.getStatus());
        values.put(entry.getMovesColumn(), game.describeMoves());
        return values;
    }
}
