/*
 * Holds one policy agreement: whether it was agreed, when, its options, and version.
 */
package com.valdevio.dallalia.remote.network.model.response.common

data class AgreementResponse(
    var _id: String?,
    var ddocdocPolicy: String?,
    var type: String?,
    var isAgreement: Boolean,
    val agreeTime: String?,
    var options: List<PolicyOption>?,
    val version: String?
)
