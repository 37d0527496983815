/*
 * Models policy agreement payloads as a sealed hierarchy: a Request lists consent choices per
 * policy, a Response holds one stored agreement record, and the EasyVerify pair carries a single
 * use flag.
 */
package com.valdevio.dallalia.shared.model.policy

import com.google.gson.annotations.SerializedName

sealed class UserAgreementEntity {
    data class Request(
        val policy: List<Policy>
    ) : UserAgreementEntity() {
        /**
         * options defaults to null, so a policy entry can be built without an option list.
         */
        data class Policy(
            val policyId: String,
            val isAgreement: Boolean,
            val options: List<Option>? = null
        )
    }

    data class Response(
        @SerializedName("_id")
        val id: String,
        val ddocdocPolicy: String,
        val type: PolicyAgreementType,
        val user: String,
        val options: List<Option>,
        val agreeTime: String,
        val isAgreement: Boolean,
        val version: String
    ) : UserAgreementEntity()

    /**
     * Option is used by both Request.Policy and Response and pairs a field name with a string
     * value.
     */
    data class Option(
        val field: String,
        val value: String
    )

    data class EasyVerifyRequest(
        val use: Boolean
    ) : UserAgreementEntity()

    data class EasyVerifyResponse(
        val use: Boolean
    ) : UserAgreementEntity()
}
