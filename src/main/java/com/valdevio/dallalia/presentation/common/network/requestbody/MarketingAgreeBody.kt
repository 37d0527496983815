/*
 * Marketing consent flags for each channel: email, SMS and app push.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

//마케팅 수신동의 전송 시
data class MarketingAgreeBody(
    val email: Boolean,
    val sms : Boolean,
    val appPush : Boolean
) {
    /**
     * Applies one checkbox value to all three channels.
     */
    constructor(isChecked : Boolean) : this(isChecked, isChecked, isChecked)
}
