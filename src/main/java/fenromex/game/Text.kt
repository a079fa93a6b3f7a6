/*
 * Turns a word into title case: first character upper, the rest lower.
 */
package fenromex.game

/**
 * For example, "wHITE" gives "White"; str must be non-empty, or substring(0,1) throws.
 */
fun capitalize(str: String): String = str.substring(0,1).toUpperCase() + str.substring(1).toLowerCase()
