/*
 * Wraps one family API call in a cold Flow: each collection calls updateFamilyMemberStatus with
 * the query's family type, age and paper flag, then emits Success or Error.
 */
package com.valdevio.dallalia.domain.usecase.user

import app.remote.FamilyApi
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetDocumentInsuranceUserListUseCase(
    private val familyRepository: FamilyApi
) {
    operator fun invoke(params: DocumentInsuranceQueryParams) = flow<UiState<Any?>> {
        emit(UiState.Success(
            familyRepository.updateFamilyMemberStatus(
                params.familyType,
                params.age,
                params.hasPaper
            )
        ))
    }.catch { e ->
        emit(UiState.Error(e))
    }
}
