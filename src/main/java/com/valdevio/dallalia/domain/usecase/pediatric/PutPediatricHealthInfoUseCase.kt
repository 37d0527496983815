/*
 * Updates a child's health record through the pediatric repository with the same arguments the
 * post use case takes.
 */
package com.valdevio.dallalia.domain.usecase.pediatric

import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import io.reactivex.Completable
import repository.PediatricRepository

class PutPediatricHealthInfoUseCase(
    private val pediatricRepository: PediatricRepository
) {
    /**
     * The arguments are the same as for the post call; only the repository method differs,
     * putHealthInfo instead of postHealthInfo.
     */
    operator fun invoke(userId: String?, childId: String, params: PediatricEntity.Request): Completable =
        pediatricRepository.putHealthInfo(userId, childId, params)
}
