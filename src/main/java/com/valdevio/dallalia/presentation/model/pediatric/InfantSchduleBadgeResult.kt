/*
 * Holds a single flag, pediatricScheduleResult, which is false until set.
 */
package com.valdevio.dallalia.presentation.model.pediatric

class InfantSchduleBadgeResult {
    var pediatricScheduleResult : Boolean = false
}
