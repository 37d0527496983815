/*
 * Holds one amount filter choice as a type and key, with an optional state.
 */
package com.valdevio.dallalia.presentation.model.medical_record

data class SelectedAmountFilter(
    val type: String,
    val key: String,
    val state: String?
)
