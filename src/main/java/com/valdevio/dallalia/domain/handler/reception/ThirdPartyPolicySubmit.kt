/*
 * Submits agreement to a third-party family member's policy while that agreement is still pending.
 * It looks up the first family entry of type THE_THIRD. It returns without doing anything if there
 * is no such entry, if the entry has no policy id, or if it has already agreed.
 */
package com.valdevio.dallalia.domain.handler.reception

import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class ThirdPartyPolicySubmit(
    private val handler: ReceptionContainerMutationHandler,
) {
    suspend operator fun invoke() {
        val thirdParty = handler.userManagerInterceptor.getFamilyList()
            ?.firstOrNull { it.type == "THE_THIRD" }
            ?: return

        val ddocdocPolicy = thirdParty.ddocdocPolicy
        if (ddocdocPolicy.isNullOrEmpty() || thirdParty.isAgreement) return

        // Errors from the agreement call are logged and swallowed, and collect() only drives the
        // flow to completion.
        handler.postTheThirdAgreeUseCase(
            AgreementPolicyEntity(
                policy = listOf(
                    PolicyBodyEntity(
                        policyId = ddocdocPolicy,
                        isAgreement = true
                    )
                )
            )
        ).catch { throwable ->
            Timber.e(throwable, "%s::%s", this, "submitThirdPartyPolicy")
        }.collect()
    }
}
