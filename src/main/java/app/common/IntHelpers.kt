/*
 * Companion helpers: two forward to IntDefaults, plus integer identity and equality.
 */
package app.common

abstract class IntHelpers {
    companion object {
        fun primary() = IntDefaults.primary()

        fun secondary() = IntDefaults.secondary()

        fun identity(value: Int) = value

        fun isEqual(a: Int, b: Int) = a == b
    }
}
