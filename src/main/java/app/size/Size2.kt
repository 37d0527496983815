/*
 * Pairs a width and a height Dimension with value equality. vertical and horizontal are read-only
 * aliases for height and width.
 */
package app.size

/** A 2D size used by [SizeResolver]. */
class Size2(
    val width: Dimension,
    val height: Dimension
) {

    val vertical: Dimension
        get() = height

    val horizontal: Dimension
        get() = width

    /**
     * Equality falls back on Dimension equality: Px compares by value, and Undefined is a single
     * object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return true
    }

    /**
     * For example, width Px(2) and height Px(3) hash to 31×2+3 = 65, since a Px hashes to its
     * pixel count.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString() = "Size(width=$width, height=$height)"

    /**
     * isUndefined compares against this shared instance by value.
     */
    companion object {
        /**
         * Both dimensions are [Dimension.Undefined].
         */
        val UNDEFINED = Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
