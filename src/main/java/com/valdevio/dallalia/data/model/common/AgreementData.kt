/*
 * Holds an agreement record with an agreed flag, agreement time, optional policy options and
 * version.
 */
package com.valdevio.dallalia.data.model.common

data class AgreementData(
    var _id: String?,
    var ddocdocPolicy: String?,
    var type: String?,
    var isAgreement: Boolean,
    val agreeTime: String?,
    var options: List<PolicyOptionData>?,
    val version: String?
)
