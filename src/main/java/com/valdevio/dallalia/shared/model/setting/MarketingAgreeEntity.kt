/*
 * Carries marketing consent flags for email, SMS and app push.
 */
package com.valdevio.dallalia.shared.model.setting

sealed class MarketingAgreeEntity {

    data class Request(
        val email: Boolean,
        val sms: Boolean,
        val appPush: Boolean
    ) : MarketingAgreeEntity() {
        /**
         * Applies one flag to every channel at once.
         */
        constructor(allAllowed: Boolean) : this(allAllowed, allAllowed, allAllowed)
    }
}
