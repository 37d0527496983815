/*
 * Creates a child's health record by passing the user id, child id and request body to the
 * pediatric repository.
 */
package com.valdevio.dallalia.domain.usecase.pediatric

import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import io.reactivex.Completable
import repository.PediatricRepository

class PostPediatricHealthInfoUseCase(
    private val pediatricRepository: PediatricRepository
) {
    /**
     * userId may be null here, and the Completable carries no data back, only completion or an
     * error.
     */
    operator fun invoke(userId: String?, childId: String, params: PediatricEntity.Request): Completable =
        pediatricRepository.postHealthInfo(userId, childId, params)
}
