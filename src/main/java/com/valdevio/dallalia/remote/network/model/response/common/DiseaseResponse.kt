/*
 * Wraps a single optional Disease whose default is null.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class DiseaseResponse(
    val disease: Disease? = null
)
