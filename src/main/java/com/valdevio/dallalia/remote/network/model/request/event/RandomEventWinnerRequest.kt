/*
 * Holds mutable winner details: gift and participant ids plus name, phone and address inputs; both
 * flags start false, strings null.
 */
package com.valdevio.dallalia.remote.network.model.request.event

data class RandomEventWinnerRequest(
    var giftId: String? =null,
    var giftName: String? = null,

    var targetGiftId: String? = null,
    var participantId: String? = null,

    var shipping: Boolean = false,
    var smsAutoSend: Boolean = false,
    var inputName: String? = null,
    var inputPhone: String? = null,
    var inputAddress: String? = null,
)
