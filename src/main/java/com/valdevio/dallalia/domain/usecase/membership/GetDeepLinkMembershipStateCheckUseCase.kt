/*
 * Checks membership for a deep link and reports the outcome through callbacks, not a return value:
 * with isPreCommunication set it hands them to the API's launchFlow, and otherwise it fetches the
 * pending response and classifies it.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.membership.MembershipWrapperEntity
import membership.api.MembershipApi

/**
 * 딥링킹 In 멤버쉽 전용 사용 유스케이스
 */
class GetDeepLinkMembershipStateCheckUseCase(
    private val membershipRepository: MembershipApi,
) {
    suspend operator fun invoke(
        isPreCommunication: Boolean,
        onSuccess: (Unit) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        if (isPreCommunication) {
            membershipRepository.launchFlow(
                onSuccess,
                onFailure
            )
        } else {
            runCatching<MembershipWrapperEntity.Response> {
                membershipRepository.fetchPending() as MembershipWrapperEntity.Response
            }.onSuccess {
                // A present membership wins even for senior or support users, senior is tested
                // before support, and anything else fails with a plain Exception.
                if (it.membership != null) {
                    onSuccess(Unit)
                } else if (it.isSenior) {
                    onFailure(SeniorUserException())
                } else if (it.isSupportUser) {
                    onFailure(SupportUserException())
                } else {
                    onFailure(Exception())
                }
            }.onFailure {
                // Receives exceptions from fetchPending or the cast, while exceptions thrown
                // inside the callbacks are not caught.
                onFailure(it)
            }
        }
    }

    /**
     * Distinct types let onFailure tell the two rejection cases apart.
     */
    class SeniorUserException() : IllegalStateException()
    class SupportUserException() : IllegalStateException()
}
