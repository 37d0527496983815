/*
 * Holds a filter key with an optional month or start and end date strings.
 */
package com.valdevio.dallalia.presentation.model.medical_record

data class DateFilter (
    val key: String,
    val month: Int?,
    val startDate: String?,
    val endDate: String?
)
