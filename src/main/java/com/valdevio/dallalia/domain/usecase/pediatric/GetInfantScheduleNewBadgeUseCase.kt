/*
 * Asks the pediatric repository for the new-badge result of the infant schedule.
 */
package com.valdevio.dallalia.domain.usecase.pediatric

import com.valdevio.dallalia.domain.entity.infant.InfantScheduleBadgeResultEntity
import io.reactivex.Single
import repository.PediatricRepository

class GetInfantScheduleNewBadgeUseCase (
    private val pediatricRepository: PediatricRepository
){
    /**
     * The single String argument is handed to getScheduleNewBadge unchanged, with no check for
     * blank values.
     */
    operator fun invoke(params: String): Single<InfantScheduleBadgeResultEntity> = pediatricRepository.getScheduleNewBadge(params)
}
