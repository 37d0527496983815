/*
 * Updates one family member through the remote API and returns the outcome either as an Rx
 * Completable or, from a coroutine, as a UiState.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.remote.FamilyApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.family.FamilyMemberEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.rx3.rxCompletable

class PutFamilyMemberUseCase(
    private val familyRepository: FamilyApi
) {
    /**
     * The call runs inside rxCompletable, so a failed Result rethrown by getOrThrow, or a null
     * path, reaches subscribers as onError.
     */
    fun execute(params: FamilyMemberEntity.Request): Completable = rxCompletable {
        (familyRepository.modifyFamilyMember(
            params.path!!.id,
            params.body
        ) as Result<Unit>).getOrThrow()
    }

    /**
     * The path must be non-null; if it is null, the !! throws to the caller instead of producing
     * UiState.Error.
     */
    suspend operator fun invoke(params: FamilyMemberEntity.Request): UiState<Unit> =
        (familyRepository.modifyFamilyMember(
            params.path!!.id,
            params.body
        ) as Result<Unit>).getOrElse {
            // This is a non-local return: a failure leaves invoke with UiState.Error and skips the
            // let below.
            return UiState.Error(it)
        }.let {
            UiState.Success(it)
        }
}
