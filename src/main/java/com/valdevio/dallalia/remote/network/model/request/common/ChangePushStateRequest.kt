/*
 * Request body naming the hospitals whose push state should change.
 */
package com.valdevio.dallalia.remote.network.model.request.common

data class ChangePushStateRequest (
    val hospitals : List<String>
)
