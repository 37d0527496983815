/*
 * Hospital infant entry response, where type, number and state are non-null strings and the other
 * fields are nullable.
 */
package com.valdevio.dallalia.remote.network.model.response.hospital

data class HospitalInfantResponse(
    val id: String?,
    val title: String?,
    val type: String,
    val number: String,
    val state: String,
    val messageTitle: String?,
    val message: String?
)
