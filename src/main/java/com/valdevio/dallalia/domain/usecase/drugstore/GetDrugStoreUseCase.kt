/*
 * Runs one drugstore search request built from a query map and wraps the outcome, either as a
 * UiState from a single suspend call or as a Result emitted by a Flow. Both paths call
 * submitDrugstoreRequest and turn any thrown error into the failure case instead of letting it
 * propagate to the caller.
 */
package com.valdevio.dallalia.domain.usecase.drugstore

import app.drugstore2.DrugstoreApi
import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.drugstore.DrugstoreResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetDrugStoreUseCase(
    private val drugStoreRepository: DrugstoreApi,
) {
    suspend operator fun invoke(params: Map<String, String>): UiState<DrugstoreResult<DrugStoreEntity.Response>> {
        return (try {
            UiState.Success(drugStoreRepository.submitDrugstoreRequest(params))
        } catch (throwable: Throwable) {
            UiState.Error(throwable)
        }) as UiState<DrugstoreResult<DrugStoreEntity.Response>>
    }

    fun invokeFlow(queryMap: Map<String, String>): Flow<Result<DrugstoreResult<DrugStoreEntity.Response>>> {
        // The flow is cold, so the request runs only when it is collected, and runs again on each
        // new collection.
        return flow {
            emit(
                Result.success(
                    drugStoreRepository.submitDrugstoreRequest(queryMap) as DrugstoreResult<DrugStoreEntity.Response>
                )
            )
        }.catch {
            // 포착되지 않은 예외를 반환합니다. 더 좋은 전략을 사용해야 합니다.
            // 스택 추적을 인쇄하거나 로깅하거나 자식 예외 및 부모 예외 메시지를 수집하는 등…
            emit(Result.failure(it))
        }
    }
}
