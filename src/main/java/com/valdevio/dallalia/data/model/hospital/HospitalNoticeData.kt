/*
 * Models a hospital notice whose fields, including the hospital reference and both timestamps, are
 * all non-null strings.
 */
package com.valdevio.dallalia.data.model.hospital

sealed class HospitalNoticeData {
    data class Response(
        val id: String,
        val title: String,
        val content: String,
        val hospital: String,
        val contentType: String,
        val createdAt: String,
        val updatedAt: String
    ): HospitalNoticeData()
}
