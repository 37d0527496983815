/*
 * Holds one required flag saying whether a document setting is used.
 */
package com.valdevio.dallalia.remote.network.model.request.document.setting

data class DocumentSettingRequest(
    val use: Boolean
)
