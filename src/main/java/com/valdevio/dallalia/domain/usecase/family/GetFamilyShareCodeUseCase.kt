/*
 * Loads family invitation data from the remote API and wraps it in a UiState. It offers a cold
 * Flow and a one-shot suspend call, and both map success and failure the same way.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.remote.FamilyApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.ShareFamilyEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetFamilyShareCodeUseCase(private val familyRepository: FamilyApi) {
    operator fun invoke(): Flow<UiState<ShareFamilyEntity.Response>> {
        // Nothing runs until the Flow is collected, and each collection makes a fresh request and
        // emits one state, either Success or the Error from catch.
        return flow<UiState<ShareFamilyEntity.Response>> { emit(UiState.Success(familyRepository.getFamilyInvitations()) as UiState<ShareFamilyEntity.Response>) }
            .catch { emit(UiState.Error(it)) }
    }

    /**
     * Suspend form for callers that want a single result without collecting a Flow.
     */
    suspend fun execute(): UiState<ShareFamilyEntity.Response> {
        return (try {
            val data = familyRepository.getFamilyInvitations()

            UiState.Success(data)

        } catch (e: CancellationException) {
            // Rethrown so that cancelling the caller's coroutine is not reported as an Error.
            throw e
        } catch (e: Throwable) {
            UiState.Error(e)
        }) as UiState<ShareFamilyEntity.Response>
    }
}
