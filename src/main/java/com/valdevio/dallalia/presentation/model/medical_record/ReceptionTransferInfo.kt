/*
 * Pairs a hospital's id, title and medical type with the list of service types it offers.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType

data class ReceptionTransferInfo(
    val type: HospitalMedicalType,
    val hospitalId: String,
    val hospitalTitle: String,
    val serviceType: List<String>
)
