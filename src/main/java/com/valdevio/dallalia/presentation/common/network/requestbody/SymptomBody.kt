/*
 * Serializable id and name pair, both nullable, describing one symptom.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import java.io.Serializable

data class SymptomBody(
    val _id: String?,
    val name: String?,
) : Serializable
