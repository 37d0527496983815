/*
 * Holds one medical bill item from a network response, carried by Response, the only subtype of
 * this sealed class.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

sealed class HospitalMedicalBillItemResponse {
    data class Response(
        val _id: String,
        val firstCategoryId: String,
        val cost: String,
        val whetherConsult: Boolean,
        val name: String,
        val description: String?
    ) : HospitalMedicalBillItemResponse()
}
