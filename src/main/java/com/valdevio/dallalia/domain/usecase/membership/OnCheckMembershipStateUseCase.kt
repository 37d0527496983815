/*
 * Forwards the caller's success and failure callbacks to launchFlow unchanged, so results reach
 * the caller only through those callbacks, never as a return value.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.android.billingclient.api.Purchase
import membership.api.MembershipApi

/**
 * 멤버십 검증
 */
class OnCheckMembershipStateUseCase(private val membershipRepository: MembershipApi) {

    /**
     * 멤버십 검증
     */
    suspend operator fun invoke(onSuccess: (Purchase?) -> Unit, onFailure: (Throwable?) -> Unit) {
        membershipRepository.launchFlow(onSuccess, onFailure)
    }
}
