/*
 * Wraps the list of policy bodies, each carrying its own agreement flag.
 */
package com.valdevio.dallalia.domain.entity.setting

data class AgreementPolicyEntity(
    val policy: List<PolicyBodyEntity>
)
