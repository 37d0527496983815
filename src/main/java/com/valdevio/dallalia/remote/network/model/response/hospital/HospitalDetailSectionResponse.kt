/*
 * One named hospital detail section whose contents stay raw Gson JsonObjects.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

import com.google.gson.JsonObject

data class HospitalDetailSectionResponse(
    val name: String,
    val contents: List<JsonObject>
)
