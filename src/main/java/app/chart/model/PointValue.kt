/*
 * A mutable point for animation, with a current position, an origin, a delta and an optional
 * label. interpolate moves the current position along the delta from the origin. advance jumps to
 * origin plus delta and clears the animation state through setPosition. equals compares all six
 * coordinates bit for bit plus the label contents, and hashCode folds in the same fields.
 */
package app.chart.model

class PointValue @JvmOverloads constructor(
    var currentX: Float = 0f,
    var currentY: Float = 0f,
    var label: CharArray? = null
) {
    /**
     * The origin starts out equal to the constructor coordinates.
     */
    var originX: Float = currentX
    var originY: Float = currentY
    var deltaX: Float = 0f
    var deltaY: Float = 0f

    /**
     * Because the origin was just copied from current, both deltas always come out 0 here. A
     * nonzero delta only appears when deltaX or deltaY is assigned directly.
     */
    init {
        deltaX = currentX - originX
        deltaY = currentY - originY
    }

    /**
     * For example, origin (1,2) with delta (3,-1) moves to (4,1). That point becomes the new
     * origin with a zero delta, so calling advance again changes nothing.
     */
    fun advance() {
        this.setPosition(originX + deltaX, originY + deltaY)
    }

    /**
     * Collapses the current position, origin and delta to one resting point, and returns this so
     * calls can be chained.
     */
    fun setPosition(x: Float, y: Float): PointValue {
        currentX = x
        currentY = y
        originX = x
        originY = y
        deltaX = 0f
        deltaY = 0f
        return this
    }

    /**
     * Linear: fraction 0 gives the origin and 1 gives origin plus delta. For example, origin 2,
     * delta 4 and fraction 0.25 give 3. Origin and delta stay untouched, so repeated calls do not
     * add up. Values outside 0..1 extrapolate.
     */
    fun interpolate(fraction: Float) {
        currentX = originX + deltaX * fraction
        currentY = originY + deltaY * fraction
    }

    /**
     * Comparing with floatToIntBits means NaN matches NaN, while 0f and -0f differ. The javaClass
     * check requires the exact same runtime class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other != null && this.javaClass == other.javaClass) {
            val other = other as PointValue
            if (java.lang.Float.floatToIntBits(other.deltaX) != java.lang.Float.floatToIntBits(
                    deltaX
                )
            ) {
                return false
            } else if (java.lang.Float.floatToIntBits(other.deltaY) != java.lang.Float.floatToIntBits(
                    deltaY
                )
            ) {
                return false
            } else if (java.lang.Float.floatToIntBits(other.originX) != java.lang.Float.floatToIntBits(
                    originX
                )
            ) {
                return false
            } else if (java.lang.Float.floatToIntBits(other.originY) != java.lang.Float.floatToIntBits(
                    originY
                )
            ) {
                return false
            } else if (java.lang.Float.floatToIntBits(other.currentX) != java.lang.Float.floatToIntBits(
                    currentX
                )
            ) {
                return false
            } else if (java.lang.Float.floatToIntBits(other.currentY) != java.lang.Float.floatToIntBits(
                    currentY
                )
            ) {
                return false
            } else {
                // contentEquals on the nullable arrays treats two null labels as equal and
                // otherwise compares element by element.
                return label.contentEquals(other.label)
            }
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Here -0f compares equal to 0f and hashes as 0, while equals tells the two apart. Objects
        // that are equal still get equal hashes.
        var result = if (currentX != 0f) java.lang.Float.floatToIntBits(currentX) else 0
        result = 31 * result + if (currentY != 0f) java.lang.Float.floatToIntBits(currentY) else 0
        result = 31 * result + if (originX != 0f) java.lang.Float.floatToIntBits(originX) else 0
        result = 31 * result + if (originY != 0f) java.lang.Float.floatToIntBits(originY) else 0
        result = 31 * result + if (deltaX != 0f) java.lang.Float.floatToIntBits(deltaX) else 0
        result = 31 * result + if (deltaY != 0f) java.lang.Float.floatToIntBits(deltaY) else 0
        result = 31 * result + (label?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Shows only the current position; origin, delta and label are left out.
     */
    override fun toString(): String {
        return "PointValue [x=$currentX, y=$currentY]"
    }
}
