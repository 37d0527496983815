/*
 * Models an auto-cancel setting through its one Response subtype; only use is required, while type
 * and delayTime default to null.
 */
package com.valdevio.dallalia.domain.entity.receipt

import com.valdevio.dallalia.domain.entity.receipt.type.AutoCancelTypeEntity

sealed class ReceiptAutoCancelEntity{

    data class Response(
        val type: AutoCancelTypeEntity? = null,
        val delayTime: Int? = null,
        val use : Boolean
    ) : ReceiptAutoCancelEntity()
}
