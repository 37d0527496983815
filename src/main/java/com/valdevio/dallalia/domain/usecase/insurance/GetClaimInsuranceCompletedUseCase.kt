/*
 * Loads an insurance result by calling InsuranceApi.getInsuranceQuote with values from the query
 * params and casting the reply to a typed Single.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceCompletedQueryParams
import io.reactivex.rxjava3.core.Single

class GetClaimInsuranceCompletedUseCase(private val insuranceRepository: InsuranceApi) {

    /**
     * Only insuranceId and userDi are read from params, in that order, so any other fields on the
     * params object have no effect here.
     */
    operator fun invoke(params: InsuranceCompletedQueryParams): Single<InsuranceResultEntity> =
        insuranceRepository.getInsuranceQuote(params.insuranceId, params.userDi) as Single<InsuranceResultEntity>
}
