/*
 * Bundles a payment web view's URL, type and response body string together.
 */
package com.valdevio.dallalia.presentation.app.card_management.list.entity

import com.valdevio.dallalia.presentation.enumeration.PaymentWebViewType

data class CardWebViewDTO(
    val url: String,
    val type: PaymentWebViewType,
    val responseBodyString: String
)
