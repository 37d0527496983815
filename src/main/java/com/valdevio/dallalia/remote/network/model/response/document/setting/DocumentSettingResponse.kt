/*
 * Models a remote response that carries one nullable Boolean setting flag.
 */
package com.valdevio.dallalia.remote.network.model.response.document.setting

data class DocumentSettingResponse(
    val use: Boolean?
)
