/*
 * Passes SMS certification bodies unchanged to the family API: invoke calls sendFamilySms and
 * check calls verifyFamilySms, each returning the API's Completable.
 */
package com.valdevio.dallalia.domain.usecase.family

import app.remote.FamilyApi
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationCheckEntity
import com.valdevio.dallalia.domain.entity.common.network.SmsCertificationEntity
import io.reactivex.rxjava3.core.Completable

class SmsCertificationUseCase(
    private val familyRepository: FamilyApi
) {
    operator fun invoke(body: SmsCertificationEntity): Completable =
        familyRepository.sendFamilySms(body)

    fun check(body: SmsCertificationCheckEntity): Completable =
        familyRepository.verifyFamilySms(body)
}
