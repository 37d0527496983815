/*
 * Holds one satisfaction option with its text and an optional url.
 */
package com.valdevio.dallalia.shared.model.review

data class SatisfactionItem(
    val _id: String,
    val satisfaction: String,
    val text: String,
    val url: String?,
)
