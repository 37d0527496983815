/*
 * Groups a named section with optional parsed hospital items, a medical type and a hospital id and
 * title, as adapter ItemData.
 */
package com.valdevio.dallalia.presentation.model.hospital

import com.valdevio.dallalia.presentation.enumeration.MedicalType
import adapter.ItemData

data class HospitalDetailParseSection(
    val name: String,
    var contents: ArrayList<AbsHospitalItem>? = null,
    var type: MedicalType? = null,
    var hospitalId: String? = null,
    var hospitalTitle: String? = null
) : ItemData
