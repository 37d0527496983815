/*
 * Wraps three DayOfWeekEntity responses, for the holiday, dinner and lunch breaks, in a sealed
 * response type.
 */
package com.valdevio.dallalia.shared.model.receipt

import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity

/**
 * @file         BreakTimeEntity.kt
 * @description  BreakTime Response Entity
 **/
sealed class BreakTimeEntity {
    /**
     * Each break kind is required, and none of the three may be null.
     */
    data class Response(
        val holiday: DayOfWeekEntity.Response,
        val dinner: DayOfWeekEntity.Response,
        val lunch: DayOfWeekEntity.Response
    ) : BreakTimeEntity()
}
