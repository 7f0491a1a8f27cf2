/*
 * Holds four per-side margins, which setupMargins treats as dp; the extra constructors copy one
 * value to matching sides, so Margins(8, 16) gives top=bottom=8 and start=end=16.
 */
package io.zenlanix.moecoapp.presentation.uikt

data class Margins(
    val top: Int,
    val bottom: Int,
    val start: Int,
    val end: Int
) {
    constructor(vertical: Int, horizontal: Int) : this(top = vertical, bottom = vertical, start = horizontal, end = horizontal)
    constructor(top: Int, bottom: Int, horizontal: Int) : this(top = top, bottom = bottom, start = horizontal, end = horizontal)
    constructor(allSides: Int) : this(top = allSides, bottom = allSides, start = allSides, end = allSides)
}
