/*
 * Holds an agreement policy as an ordered list of policy body entries.
 */
package com.valdevio.dallalia.data.model.setting

import com.valdevio.dallalia.data.model.common.PolicyBodyData

data class AgreementPolicyData(
    val policy: List<PolicyBodyData>
)
