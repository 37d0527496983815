/*
 * Adapts the penalty repository's history stream to the FlowUseCase contract by picking the type
 * from the request.
 */
package com.valdevio.dallalia.domain.usecase.penalty

import penalty.PenaltyRepository
import com.valdevio.dallalia.domain.usecase.base.flow.FlowUseCase
import com.valdevio.dallalia.shared.model.penalty.PenaltyHistoryEntity
import kotlinx.coroutines.flow.Flow

class GetPenaltyHistoryUseCase (
    private val penaltyRepository: PenaltyRepository
) : FlowUseCase<PenaltyHistoryEntity.Request, PenaltyHistoryEntity.Response> {
    /**
     * Only params.type reaches the repository, and its flow is returned as is, so emissions and
     * errors pass through unwrapped.
     */
    override fun execute(params: PenaltyHistoryEntity.Request): Flow<PenaltyHistoryEntity.Response> {
        return penaltyRepository.observePenaltyHistory(params.type)
    }
}
