/*
 * Holds a status string with a title, a description and an error-detail URL.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class ServerStatusResponse(
        val status: String,
        val title: String,
        val description: String,
        val errorDetailUrl: String
) {
}
