/*
 * Pairs a section name with its raw Gson JSON objects, as adapter ItemData.
 */
package com.valdevio.dallalia.presentation.model.hospital

import com.google.gson.JsonObject
import adapter.ItemData

data class HospitalDetailSection(
    val name: String,
    val contents: ArrayList<JsonObject>
) : ItemData
