/*
 * Pairs a visit type string with an integer account value for telemedicine.
 */
package com.valdevio.dallalia.presentation.model.medical_record

data class TeleMedicineInfo(
    val visitType: String,
    val account: Int
)
