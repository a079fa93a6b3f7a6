package app.util

public inline fun <T> emptyList(): List<T> = kotlin.collections.emptyList()

/**
 * With no elements this returns the shared empty list; otherwise it wraps the vararg array without
 * copying it.
 */
public fun <T> listOf(vararg elements: T): List<T> = if (elements.size > 0) elements.asList() else kotlin.collections.emptyList()

// Reuses a vararg array that is already an Object[]; otherwise copies it into one.
@Suppress("UNCHECKED_CAST")
public inline fun Array<out Any?>.copyToArrayOfAny(isVarargs: Boolean): Array<Any?> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java) this as Array<Any?>
    else java.util.Arrays.copyOf(this, this.size, Array<Any?>::class.java)

/**
 * Unlike listOf, this always returns a new mutable list.
 */
public fun <T> arrayListOf(vararg elements: T): ArrayList<T> = if (elements.size == 0) ArrayList() else ArrayList(elements.asList())
