/*
 * Holds a single boolean result for a pediatric schedule badge.
 */
package com.valdevio.dallalia.domain.entity.infant

data class InfantScheduleBadgeResultEntity(
    val pediatricScheduleResult: Boolean,
)
