/*
 * Pairs a url with a display name for one agreement.
 */
package com.valdevio.dallalia.data.model.insurance

data class InsuranceAgreementData(
    val url: String,
    val name: String
)
