/*
 * Carries a required userDi with an optional paper password and agreement flag, both of which
 * default to null.
 */
package com.valdevio.dallalia.remote.network.model.request.document

data class DocumentPaperRequest(
    val userDi: String,
    val paperPassword: String? = null,
    val isAgree: Boolean? = null
)
