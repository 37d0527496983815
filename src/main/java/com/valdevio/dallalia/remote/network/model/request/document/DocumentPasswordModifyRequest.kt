/*
 * Pairs a new paper password with the userDi it applies to, and both are required.
 */
package com.valdevio.dallalia.remote.network.model.request.document

data class DocumentPasswordModifyRequest(
    val newPaperPassword: String,
    val userDi: String
)
