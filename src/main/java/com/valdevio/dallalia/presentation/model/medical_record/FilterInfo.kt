/*
 * Holds a key with a nullable value; tag defaults to null when omitted.
 */
package com.valdevio.dallalia.presentation.model.medical_record

data class FilterInfo (
    val key: String,
    val value: String?,
    val tag: String? = null
)
