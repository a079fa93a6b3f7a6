package fenromex.game

/**
 * Table and column names of the match record in matchBase.db.
 */
object MatchContract {
    object MatchEntry {
        val tableName = "matches"
        val whiteColumn = "white"
        val blackColumn = "black"
        val starterColumn = "starter"
        val dateColumn = "date"
        val resultColumn = "result"
        val statusColumn = "status"
        val movesColumn = "moves"
    }
}
