/*
 * A server status with title, description and error detail URL, all required non-null strings.
 */
package com.valdevio.dallalia.data.model.splash

data class ServerStatusData(
    val status: String,
    val title: String,
    val description: String,
    val errorDetailUrl: String,
)
