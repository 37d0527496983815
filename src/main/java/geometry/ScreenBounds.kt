package geometry

/** A rectangle on the screen, in pixels, given as its left, right, top and bottom edges. */
data class ScreenBounds(val left: Float, val right: Float, val top: Float, val bottom: Float) {

    /** True when the two rectangles overlap; rectangles that only touch at an edge do not. */
    fun intersects(other: ScreenBounds): Boolean =
        left < other.right && other.left < right && top < other.bottom && other.top < bottom
}
