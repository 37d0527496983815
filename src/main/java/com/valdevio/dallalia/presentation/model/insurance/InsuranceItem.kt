package com.valdevio.dallalia.presentation.model.insurance

/**
 * 보험 ItemList Data model
 */
data class InsuranceItem(
    val title: String,
    val subTitle: String
) {
}
