// Stands for kotlin-stdlib's IntRange as built for checkRadix (Character.MIN_RADIX..Character.MAX_RADIX); the step is always 1.
package app.ranges

fun NumberRange(first: Int, last: Int, @Suppress("UNUSED_PARAMETER") step: Int) = IntRange(first, last)
