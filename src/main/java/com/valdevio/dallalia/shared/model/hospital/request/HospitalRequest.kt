/*
 * Request payloads for hospitals: Wanted names a hospital by title and address, and InfoModify
 * pairs an id with a title and description.
 */
package com.valdevio.dallalia.shared.model.hospital.request

sealed class HospitalRequest {
    /**
     * Phone, token and comment default to null, so callers may leave them out.
     */
    data class Wanted(
        val hospitalTitle: String,
        val hospitalTel: String? = null,
        val hospitalAddress: String,
        val token: String? = null,
        val comment: String? = null,
    ) : HospitalRequest()

    data class InfoModify(
        val id: String,
        val title: String,
        val description: String,
    ) : HospitalRequest()
}
