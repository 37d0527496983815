/*
 * Requests insurance claim data for the given string by passing it unchanged to
 * InsuranceApi.getInsuranceClaims and returning the result cast to a typed Single.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCompanyEntity
import io.reactivex.rxjava3.core.Single

class GetClaimInsuranceAgreementListUseCase(private val insuranceRepository: InsuranceApi) {

    operator fun invoke(params: String): Single<InsuranceCompanyEntity> = insuranceRepository.getInsuranceClaims(params) as Single<InsuranceCompanyEntity>
}
