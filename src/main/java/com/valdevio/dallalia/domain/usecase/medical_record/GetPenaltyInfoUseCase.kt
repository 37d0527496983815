/*
 * Returns the repository's Single, retyped as penalty info, with no parameters of its own.
 */
package com.valdevio.dallalia.domain.usecase.medical_record

import com.valdevio.dallalia.domain.entity.reception.penalty.PenaltyInfoEntity
import io.reactivex.rxjava3.core.Single
import repository.MedicalRecordRepository

/**
 * The unchecked cast checks only that a Single is returned.
 */
class GetPenaltyInfoUseCase(
    private val medicalRecordRepository: MedicalRecordRepository
) {
    /**
     * The user's reservation-penalty info.
     */
    operator fun invoke(): Single<PenaltyInfoEntity> =
        medicalRecordRepository.getMessageSettings() as Single<PenaltyInfoEntity>
}
