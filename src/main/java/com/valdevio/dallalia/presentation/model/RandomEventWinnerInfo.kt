/*
 * Mutable holder whose string fields start null, with the shipping and smsAutoSend flags starting
 * false until assigned.
 */
package com.valdevio.dallalia.presentation.model

class RandomEventWinnerInfo {
    var participantId : String? = null
    var giftId : String? = null
    var giftName : String? = null
    var shipping = false
    var inputName : String? = null
    var inputPhone: String? = null
    var inputAddress : String? = null
    var smsAutoSend = false
    var targetGiftId: String? = null
}
