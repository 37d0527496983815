/*
 * Deletes one health record for a child through the pediatric repository and returns a
 * Completable.
 */
package com.valdevio.dallalia.domain.usecase.pediatric

import io.reactivex.Completable
import repository.PediatricRepository

class DeletePediatricHealthInfoUseCase(
    private val pediatricRepository: PediatricRepository
) {
    /**
     * userId may be null, but childId and healthInfoId must not be.
     */
    operator fun invoke(userId: String?, childId: String, healthInfoId: String): Completable =
        pediatricRepository.deleteHealthInfo(userId, childId, healthInfoId)
}
