/*
 * Immutable pair of a facility title and its count, used as adapter ItemData.
 */
package com.valdevio.dallalia.presentation.model.hospital

import adapter.ItemData

data class HospitalFacilityItem(
    val facilityTitle: String,
    val facilityCount: Int
) : ItemData
