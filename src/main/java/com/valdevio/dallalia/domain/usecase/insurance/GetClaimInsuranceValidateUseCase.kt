/*
 * Checks an insurance claim by sending only the body field of the query params to
 * InsuranceApi.checkInsurance and returning the result cast to a typed Single.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.InsuranceValidateEntity
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceValidateQueryParams
import io.reactivex.rxjava3.core.Single

class GetClaimInsuranceValidateUseCase(private val insuranceRepository: InsuranceApi) {

    operator fun invoke(params: InsuranceValidateQueryParams): Single<InsuranceValidateEntity> =
        insuranceRepository.checkInsurance(params.body) as Single<InsuranceValidateEntity>
}
