/*
 * Wraps a bookmark lookup by hospital id in a cold flow that emits one Success with the fetched
 * response, or one Error if the lookup throws.
 */
package com.valdevio.dallalia.domain.usecase.hospital

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.bookmark.BookmarkEntity
import coroutine.SuspendKeyLookup
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetHospitalBookmarkUseCase(private val hospitalBookmarkRepository: SuspendKeyLookup){

    /**
     * Nothing is fetched until the flow is collected, and each new collection repeats the lookup.
     */
    operator fun invoke(hospitalId:String) = flow<UiState<BookmarkEntity.Response>> {
        val result = hospitalBookmarkRepository.fetchByKey(hospitalId)
        emit(UiState.Success(result) as UiState<BookmarkEntity.Response>)
    }.catch {
        emit(UiState.Error(it))
    }

}
