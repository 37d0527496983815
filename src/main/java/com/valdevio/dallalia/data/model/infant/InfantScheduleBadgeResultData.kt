/*
 * Holds one boolean result, visible only within the same module.
 */
package com.valdevio.dallalia.data.model.infant

internal data class InfantScheduleBadgeResultData(
    val pediatricScheduleResult: Boolean
)
