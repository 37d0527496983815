/*
 * Request body whose two optional fields both default to null.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

data class CardModifyBody(
        val isRepresentativeCard: Boolean? = null,
        val alias : String? = null
)
