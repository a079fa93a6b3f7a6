/*
 * Opens the SQLite database of matches and inserts one row per match. onCreate makes a table with
 * an autoincrement _id and seven untyped columns named by MatchContract. insertRecord fills a row
 * from MatchValues, which reads the current game. The schema version is 1, and onUpgrade does
 * nothing.
 */
package fenromex.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class MatchDbHelper extends SQLiteOpenHelper {
    private static int version;
    private static String databaseName = "matchBase.db";
    private final Context context;
    public static final Companion companion;

    public MatchDbHelper(Context context) {
        super(context, databaseName, null, version);
        this.context = context;
    }

    public final long insertRecord(String white, String black) {
        SQLiteDatabase wdb = getWritableDatabase();
        MatchValues matchValues = new MatchValues(white, black);
        ContentValues values = matchValues.toContentValues();
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return wdb.insert(MatchContract.MatchEntry.INSTANCE.getTableName(), null, values);
    }

    public void onCreate(SQLiteDatabase db) {
        MatchContract.MatchEntry entry = MatchContract.MatchEntry.INSTANCE;
        db.execSQL("create table " + entry.getTableName() + "( _id integer primary key autoincrement, " + entry.getWhiteColumn() + ", " + entry.getBlackColumn() + ", " + entry.getStarterColumn() + ", " + entry.getDateColumn() + ", " + entry.getResultColumn() + ", " + entry.getStatusColumn() + ", " + entry.getMovesColumn() + ")");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static final class Companion {
        public final int getVersion() {
            return MatchDbHelper.version;
        }

        public final String getDatabaseName() {
            return MatchDbHelper.databaseName;
        }

        private Companion() {
        }
    }

    static {
        companion = new MatchDbHelper.Companion();
        // The class finishes this static setup before any constructor runs, so super() always
        // receives version 1.
        version = 1;
    }
}
