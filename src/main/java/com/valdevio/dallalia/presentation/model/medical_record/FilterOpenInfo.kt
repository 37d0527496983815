/*
 * Pairs the filter options with the selected key, which may be null.
 */
package com.valdevio.dallalia.presentation.model.medical_record

data class FilterOpenInfo(
    val list : ArrayList<FilterInfo>,
    val selectedKey : String?
)
