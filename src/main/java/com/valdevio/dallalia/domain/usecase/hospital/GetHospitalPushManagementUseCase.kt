/*
 * Offers two suspend calls on the same HospitalApi that report outcomes as UiState. invoke catches
 * failures itself, while readAllPushes maps a returned Result.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import app.remote.HospitalApi
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity
import kotlinx.coroutines.CancellationException

class GetHospitalPushManagementUseCase(private val hospitalPushRepository: HospitalApi) {

    /**
     * Any Throwable from the search except cancellation is returned as Error instead of propagating.
     */
    suspend operator fun invoke(compositeId:String, timeStamp:String): UiState<NoticeEntity.Response> = (try {
        val result = hospitalPushRepository.searchHospital(compositeId, timeStamp)
        UiState.Success(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        UiState.Error(e)
    }) as UiState<NoticeEntity.Response>

    /**
     * Exceptions thrown directly by getHospitalCategories are not caught here and reach the
     * caller; only a failed Result becomes Error.
     */
    suspend fun readAllPushes(): UiState<Unit> = (hospitalPushRepository.getHospitalCategories() as Result<Unit>).fold(
        onSuccess = { UiState.Success(it) },
        onFailure = { UiState.Error(it) }
    )
}
