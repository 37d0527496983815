/*
 * Chooses one popup banner from the continuation result and emits it as a UI state, filtered by
 * login and membership status. The channel flow loads the list, picks one item and sends at most
 * one Success. Every branch calls close, so the final awaitClose returns and the flow completes.
 * Failures while loading or casting come out as one Error state.
 */
package com.valdevio.dallalia.domain.usecase.cdn

import app.config.UserSession
import com.valdevio.dallalia.shared.model.base.BannerResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import continuation.call.ContinuationRepository
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import membership.api.MembershipApi

class GetMainPopupUseCase constructor(
    private val cdnRepository: ContinuationRepository,
    private val membershipRepository: MembershipApi,
    private val userManagerInterceptor: UserSession
) {
    operator fun invoke() = channelFlow<UiState<BannerEntity.Response>> {
        @Suppress("UNCHECKED_CAST")
        val result = cdnRepository.saveContinuation() as BannerResultEntity<BannerEntity.Response>

        if (result.items.isNotEmpty()) {
            // With shuffle on, any item may be chosen; for example, each of three items has a
            // one-in-three chance. Otherwise the first item is used.
            val response =
                if (result.shuffle) result.items.shuffled().first() else result.items.first()
            // A null target shows the popup to every user without any checks.
            if (response.onlyMembership != null) {
                // Logged-out users get no targeted popup, and the flow completes with no value.
                if (userManagerInterceptor.isLoggedIn()) {
                    // Emit the popup only if its membership target matches the user's subscription state
                    membershipRepository.launchFlow(
                        {
                            if (response.onlyMembership == BannerEntity.MembershipBannerType.SUBSCRIBE) {
                                trySend(UiState.Success(response))
                                close()
                            }
                        },
                        {
                            if (response.onlyMembership == BannerEntity.MembershipBannerType.UNSUBSCRIBE) {
                                trySend(UiState.Success(response))
                                close()
                            }
                        }
                    )
                    // Both callbacks have run when launchFlow returns; an unmatched target sends nothing.
                    close()
                } else {
                    close()
                }
            } else {
                trySend(UiState.Success(response))
                close()
            }
        } else {
            close()
        }
        // Returns at once here, because every path above has already closed the channel.
        awaitClose {}
    }.catch {
        emit(UiState.Error(it))
    }
}
