/*
 * A dimension is either a positive pixel count or the single Undefined object.
 */
package app.size

/** A 1D dimension used by [Size2]. */
sealed class Dimension {

    class Px(val px: Int) : Dimension() {
        init {
            // Zero or negative values throw IllegalArgumentException at construction.
            require(px > 0) { "px must be > 0." }
        }

        /**
         * Px compares by value, so two Px(100) instances are equal.
         */
        override fun equals(other: Any?) = this === other || other is Px && px == other.px

        override fun hashCode() = px

        override fun toString() = px.toString()
    }

    object Undefined : Dimension() {
        override fun toString() = "Dimension.Undefined"
    }
}
