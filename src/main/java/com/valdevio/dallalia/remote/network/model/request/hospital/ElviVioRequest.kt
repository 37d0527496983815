/*
 * Carries a hospital title and address; phone, token and comment default null.
 */
package com.valdevio.dallalia.remote.network.model.request.hospital

data class ElviVioRequest(
    val hospitalTitle: String,
    val hospitalTel: String? = null,
    val hospitalAddress: String,
    val token: String? = null,
    val comment: String? = null
)
