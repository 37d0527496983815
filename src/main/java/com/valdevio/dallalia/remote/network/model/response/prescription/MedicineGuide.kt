/*
 * Pairs a title with its description text, and both are required, non-null Strings.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

data class MedicineGuide(
    val title: String,
    val description: String
)
