/*
 * Serializable agreement record in which every field except isAgreement is nullable.
 */
package com.valdevio.dallalia.presentation.model

import java.io.Serializable

data class Agreements(
    val _id: String?,
    val ddocdocPolicy: String?,
    val type: String?,
    val isAgreement: Boolean,
    val agreeTime: String?,
    val options: List<PolicyOption>?,
    val version: String?,
): Serializable
