/*
 * Holds a subject item with a required id. The name, fullName and image fields may be null, and
 * image is a plain String.
 */
package com.valdevio.dallalia.domain.entity.hospital

sealed class HospitalSubjectItemEntity(
) {
    data class Response(
        val id: String,
        val name: String?,
        val fullName: String?,
        val image: String?
    ) : HospitalSubjectItemEntity()

}
