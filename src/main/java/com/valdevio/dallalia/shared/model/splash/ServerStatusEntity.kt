/*
 * Response model holding a status string with a title, description and error detail URL, all
 * non-null.
 */
package com.valdevio.dallalia.shared.model.splash

sealed class ServerStatusEntity {
    data class Response(
        val status: String,
        val title: String,
        val description: String,
        val errorDetailUrl: String
    ): ServerStatusEntity()
}
