/*
 * Pairs two Boolean agreement flags, agreementThirdPrivacy and agreementSocialSecretNumberCollect,
 * in one immutable value.
 */
package com.valdevio.dallalia.shared.model.reception.state

data class RequiredValidates(
    val agreementThirdPrivacy: Boolean,
    val agreementSocialSecretNumberCollect: Boolean,
)
