/*
 * Turns the growth-register state into pediatric record requests, and parses and range-checks
 * typed growth values. buildRequest finds the selected family member's birth date in the user
 * session and packs one HEIGHT and/or WEIGHT item per entered value, each dated with state.date.
 */
package com.valdevio.dallalia.feature.growth.register

import app.config.UserSession
import com.valdevio.dallalia.shared.model.kids.PediatricRequestData
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class PediatricRequestMapper(
    private val userManagerInterceptor: UserSession
) {

    fun buildRequest(state: GrowthRegisterState): RequestEffect {
        // If the session has no members or none matches familyMemberId, birthdate falls back to an
        // empty string and the items are still built with it.
        val member = userManagerInterceptor.getMembers()?.find { it.id == state.familyMemberId }
        val birthdate = member?.birthDate ?: ""
        val height = state.height
        val weight = state.weight

        // Branch order matters, because both values together give one combined effect with HEIGHT
        // before WEIGHT. For example, height 85.5 with a null weight skips the first branch and
        // yields CreateHeight with one HEIGHT item.
        return when {
            height != null && weight != null -> {
                RequestEffect.CreateHeightWeight(
                    listOf(
                        PediatricEntity.Request.Item(
                            "HEIGHT",
                            PediatricRequestData.Height(
                                height,
                                state.date,
                                birthdate,
                            ),
                        ),
                        PediatricEntity.Request.Item(
                            "WEIGHT",
                            PediatricRequestData.Weight(
                                weight,
                                state.date,
                                birthdate,
                            ),
                        ),
                    ),
                )
            }
            height != null -> {
                RequestEffect.CreateHeight(
                    listOf(
                        PediatricEntity.Request.Item(
                            "HEIGHT",
                            PediatricRequestData.Height(
                                height,
                                state.date,
                                birthdate,
                            ),
                        ),
                    ),
                )
            }
            weight != null -> {
                RequestEffect.CreateWeight(
                    listOf(
                        PediatricEntity.Request.Item(
                            "WEIGHT",
                            PediatricRequestData.Weight(
                                weight,
                                state.date,
                                birthdate,
                            ),
                        ),
                    ),
                )
            }
            else -> {
                // 신장과 몸무게가 모두 없으면 요청하지 않음
                RequestEffect.NoRequest
            }
        }
    }

    fun parseGrowth(growth: String): Double? = growth.let {
        runCatching {
            DecimalFormat("0.00", DecimalFormatSymbols(Locale.ROOT)).format(it.toDouble()).toDouble()
        }.getOrNull()
    }

    /**
     * Height is checked first, so when both values are out of range only HeightError is returned.
     * A null value passes because let yields null, which is not equal to true. Bounds are
     * inclusive: 200.0 passes and 200.01 fails.
     */
    fun validate(state: GrowthRegisterState): InputError = when {
        state.height?.let { it !in HEIGHT_MIN..HEIGHT_MAX } == true -> InputError.HeightError
        state.weight?.let { it !in WEIGHT_MIN..WEIGHT_MAX } == true -> InputError.WeightError
        else -> InputError.ValidInput
    }

    private companion object {
        // 입력 허용 범위 (키: cm, 몸무게: kg)
        const val HEIGHT_MIN = 20.0
        const val HEIGHT_MAX = 200.0
        const val WEIGHT_MIN = 1.0
        const val WEIGHT_MAX = 100.0
    }
}
