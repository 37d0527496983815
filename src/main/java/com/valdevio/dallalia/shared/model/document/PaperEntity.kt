package com.valdevio.dallalia.shared.model.document

/**
 * Document List 조회 시에 API에서 전달받는 Entity class
 *
 */
data class PaperEntity(
    val isDecrypted: Boolean? = null,

    val isValid: Boolean,

    val isVisible: Boolean,

    val paperId: String,

    val sort: Int,

    val type: String
)
