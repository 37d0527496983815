/*
 * Converts an agreement-policy domain entity into its data-model form by mapping each policy body
 * to a data object with the same policyId and isAgreement; list order is kept and an empty list
 * maps to an empty list.
 */
package app.agreement.mapper

import com.valdevio.dallalia.data.model.common.PolicyBodyData
import com.valdevio.dallalia.data.model.setting.AgreementPolicyData
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity

fun AgreementPolicyEntity.toAgreementPolicyData() = AgreementPolicyData(
    policy = policy.toPolicyBodyDataList()
)

fun List<PolicyBodyEntity>.toPolicyBodyDataList() = map {
    it.toPolicyBodyData()
}

fun PolicyBodyEntity.toPolicyBodyData() = PolicyBodyData(
    policyId = this.policyId,
    isAgreement = this.isAgreement
)
