/*
 * Loads unsubscribe information from fetchMembership and returns it as a UiState in a single
 * suspend call, with no Flow.
 */
package com.valdevio.dallalia.domain.usecase.membership

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.unsubscribe.MembershipUnsubscribeEntity
import kotlinx.coroutines.CancellationException
import membership.api.MembershipApi

class GetMembershipUnsubscribeInformation(
    private val membershipRepository: MembershipApi
) {
    /**
     * Any Throwable from fetchMembership except cancellation becomes UiState.Error; a null
     * response is still wrapped as Success.
     */
    suspend operator fun invoke(): UiState<MembershipUnsubscribeEntity.Response?> {
        return (try{
            UiState.Success(membershipRepository.fetchMembership())
        } catch (e: CancellationException){
            throw e
        } catch (e: Throwable){
            UiState.Error(e)
        }) as UiState<MembershipUnsubscribeEntity.Response?>
    }
}
