/*
 * Validation outcomes, each with a user-facing message; the error messages state the allowed
 * height and weight ranges.
 */
package com.valdevio.dallalia.feature.growth.register

sealed class InputError(
    open val message: String,
) {
    object ValidInput : InputError("")
    object HeightError : InputError("키는 20cm~200cm로 입력해주세요.")
    object WeightError : InputError("몸무게는 1kg~100kg로 입력해주세요.")
}
