/*
 * Holds an auto-cancel setting as a required use flag, plus a type and delay that default to null.
 */
package com.valdevio.dallalia.data.model.receipt

import com.valdevio.dallalia.data.model.receipt.type.AutoCancelTypeData

sealed class ReceiptAutoCancelData {

    data class Response(
        val type: AutoCancelTypeData? = null,
        val delayTime: Int? = null,
        val use: Boolean
    ) : ReceiptAutoCancelData()
}
