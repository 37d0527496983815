/*
 * Carries a hospital subject entry where id is required and the rest nullable.
 */
package com.valdevio.dallalia.data.model.hospital

sealed class HospitalSubjectItemData {

    data class Response(
        val id: String,
        val name: String?,
        val fullName: String?,
        val image: String?
    ) : HospitalSubjectItemData()

}
