/*
 * Pairs a nullable type with a nullable url string.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class ImageLink(
    val type : String?,
    val url : String?
)
