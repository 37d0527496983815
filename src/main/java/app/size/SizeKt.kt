package app.size

/**
 * Construct a [Size2].
 */
fun sizeOf(width: Int, height: Int) = Size2(
    width = width.px,
    height = height.px
)

/** Return true if both dimensions are [Dimension.Undefined]. */
val Size2.isUndefined: Boolean
    get() = this == Size2.UNDEFINED
