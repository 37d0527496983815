/*
 * Builds the list of home content blocks as a cold Flow: each collection loads all contents once,
 * then emits Success, or Error if loading or the cast throws.
 */
package com.valdevio.dallalia.domain.usecase.home

import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.home.HomeContent
import home.HomeRepository
import com.valdevio.dallalia.shared.model.home.HomeContentsEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetHomeContentsUseCase(private val homeRepository: HomeRepository) {

    operator fun invoke() =
        flow<UiState<List<HomeContent>>> {
            val contents = homeRepository.loadAll() as HomeContentsEntity.Response
            // Blocks are added in a fixed order and null ones are skipped, so if only icon and
            // image2 exist, the list holds those two in that order.
            val result = mutableListOf<HomeContent>()
            contents.textSwipe?.let(result::add)
            contents.textHighlighting?.let(result::add)
            contents.textDoubleList?.let(result::add)
            contents.icon?.let(result::add)
            contents.image1?.let(result::add)
            contents.image2?.let(result::add)
            emit(UiState.Success(result))
        }.catch {
            emit(UiState.Error(it))
        }

}
