/*
 * Pairs an id with a title and description, none nullable.
 */
package com.valdevio.dallalia.remote.network.model.request.hospital

data class HospitalInfoModifyRequest (
    val id: String,
    val title: String,
    val description: String
)
