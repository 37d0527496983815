/*
 * Three payload types for sharing a family: sending a code, receiving a code with expiresIn, and
 * disconnecting.
 */
package com.valdevio.dallalia.shared.model.family

sealed class ShareFamilyEntity {
    data class Request(val code : String) : ShareFamilyEntity()
    data class Response(val code : String, val expiresIn : Int) : ShareFamilyEntity()
    data class DisconnectRequest(val switch: Boolean) : ShareFamilyEntity()
}
