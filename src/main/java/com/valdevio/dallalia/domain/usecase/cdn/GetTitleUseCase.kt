/*
 * Exposes the title repository's title stream as a flow use case that takes no input; each execute
 * call returns whatever Flow getTitle produces.
 */
package com.valdevio.dallalia.domain.usecase.cdn

import com.valdevio.dallalia.domain.usecase.base.flow.FlowUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.title.TitleEntity
import kotlinx.coroutines.flow.Flow
import title.TitleRepository

class GetTitleUseCase(private val titleRepository: TitleRepository) :
    FlowUseCase<Unit, UiState<TitleEntity>> {
    override fun execute(params: Unit): Flow<UiState<TitleEntity>> = titleRepository.getTitle()
}
