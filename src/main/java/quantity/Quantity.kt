/*
 * Declares arithmetic between Quantity values and a sign test. isNegative is derived from signum.
 * The nested Converter2 builds values from Float, Double or Int.
 */
package quantity

/**
 * Number-like value supporting basic arithmetic
 */
interface Quantity {
    public val isNegative: Boolean
        get() = signum() < 0

    public fun add(other: Quantity): Quantity

    public fun signum(): Int

    public fun subtract(other: Quantity): Quantity

    public fun multiply(other: Quantity): Quantity

    public fun divide(other: Quantity): Quantity

    public fun remainder(other: Quantity): Quantity

    interface Converter2<T> {

        /**
         * isExact defaults to false for both float and double conversions.
         */
        public fun tryFromFloat(value: Float, isExact: Boolean = false): T

        public fun tryFromDouble(value: Double, isExact: Boolean = false): T

        public fun tryFromInt(value: Int): T
    }
}
