/*
 * Reports whether two integer ranges share a value; 1..5 and 5..9 do.
 */
package app.ranges

fun IntRange.intersects(other: IntRange): Boolean = intersect(other).isNotEmpty()
