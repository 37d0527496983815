/*
 * Describes an immutable stroke style with value-based equality. Width, miter limit, cap, join and
 * an optional path effect are read by equals, hashCode and toString alike. Cap and join are stored
 * as plain Ints, so they are compared, hashed and printed through the StrokeCap and StrokeJoin
 * helpers.
 */
package graphics.stroke

import graphics.PathEffect
import graphics.StrokeCap
import graphics.StrokeJoin

class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: Int = defaultCap,
    val join: Int = defaultJoin,
    pathEffect: PathEffect? = null
) : TextBuffer() {

    // The given path effect is kept as passed.
    val pathEffect: PathEffect? = pathEffect

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false

        if (width != other.width) return false
        if (miter != other.miter) return false
        if (!StrokeCap.equalsImpl(cap, other.cap)) return false
        if (!StrokeJoin.equalsImpl(join, other.join)) return false
        // Strokes with different path effects are not equal.
        if (pathEffect != other.pathEffect) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        // Combines the fields in the same order equals checks them, using the usual 31 multiplier;
        // a null path effect contributes 0.
        result = 31 * result + StrokeCap.hashCodeImpl(cap)
        result = 31 * result + StrokeJoin.hashCodeImpl(join)
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Stroke(width=$width, miter=$miter, cap=${StrokeCap.toStringImpl(cap)}, join=${StrokeJoin.toStringImpl(join)}, pathEffect=$pathEffect)"
    }

    companion object {
        /**
         * Evaluated once when the companion initialises, then used as the constructor's default
         * cap and join.
         */
        val defaultCap: Int = StrokeCap.Companion.defaultCap()
        val defaultJoin: Int = StrokeJoin.Companion.defaultJoin()
    }
}
