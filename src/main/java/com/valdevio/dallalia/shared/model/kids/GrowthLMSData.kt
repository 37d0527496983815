/*
 * Stores three per-month parameters for a growth type and gender. Each is wrapped in its own
 * subclass, so they cannot be swapped by position.
 */
package com.valdevio.dallalia.shared.model.kids

data class GrowthLMSData(
    val type: KidsGrowthType,
    val gender: Gender,
    val month: Int,
    val l: LMS.LmsL,
    val m: LMS.LmsM,
    val s: LMS.LmsS,
) {
    /**
     * Sealed, so every value is one of the three subclasses; equality compares only the overridden
     * value.
     */
    sealed class LMS(open val value: Double) {
        // String forms use the short component letter.
        data class LmsL(override val value: Double) : LMS(value) {
            override fun toString(): String = "L(value=$value)"
        }

        data class LmsM(override val value: Double) : LMS(value) {
            override fun toString(): String = "M(value=$value)"
        }

        data class LmsS(override val value: Double) : LMS(value) {
            override fun toString(): String = "S(value=$value)"
        }
    }
}
