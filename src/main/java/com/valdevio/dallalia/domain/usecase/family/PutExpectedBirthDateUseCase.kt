/*
 * Forwards an update for the given family to the remote API and returns its RxJava Completable.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.remote.FamilyApi
import com.valdevio.dallalia.shared.model.family.FamilyEdcRequest
import io.reactivex.rxjava3.core.Completable

/**
 * 출산예정일 수정
 */
class PutExpectedBirthDateUseCase(private val familyRepository: FamilyApi) {
    /**
     * familyId selects the family, body carries the new value, and errors reach the subscriber
     * unchanged.
     */
    operator fun invoke(familyId: String, body: FamilyEdcRequest): Completable {
        return familyRepository.updateFamilyEdc(familyId, body)
    }
}
