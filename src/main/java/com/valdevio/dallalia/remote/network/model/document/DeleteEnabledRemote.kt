package com.valdevio.dallalia.remote.network.model.document

/**
 * 접수 삭제 가능 여부
 */

sealed class DeleteEnabledRemote {

    data class Response(val isDeletable: Boolean)
}
