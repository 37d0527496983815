/*
 * Validates an insurance account by passing the request straight to
 * InsuranceApi.validateInsuranceAccount and returning its result cast to a typed Single.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity
import io.reactivex.rxjava3.core.Single

class GetAccountValidateUseCase(private val insuranceRepository: InsuranceApi) {

    operator fun invoke(params: AccountValidateEntity.Request): Single<AccountValidateEntity.Response> =
        insuranceRepository.validateInsuranceAccount(params) as Single<AccountValidateEntity.Response>
}
