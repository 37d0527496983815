/*
 * Sends a membership update through the API in one suspending call and returns Success with the
 * response or Error with the caught exception.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.MembershipEntity
import kotlinx.coroutines.CancellationException
import membership.api.MembershipApi

class UpdateMembershipUseCase(
    private val membershipRepository: MembershipApi
) {
    /**
     * Any Throwable from updateMembership except cancellation comes back as UiState.Error rather
     * than propagating to the caller.
     */
    suspend operator fun invoke(body: MembershipEntity.Request.Update): UiState<MembershipEntity.Response> {
        return (try {
            val response = membershipRepository.updateMembership(body)
            UiState.Success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<MembershipEntity.Response>
    }

}
