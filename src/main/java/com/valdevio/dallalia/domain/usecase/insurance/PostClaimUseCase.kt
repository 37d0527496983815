/*
 * Submits a claim by passing the request unchanged to InsuranceApi.submitClaim and returning the
 * response cast to a typed Single.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity
import io.reactivex.rxjava3.core.Single

class PostClaimUseCase(private val insuranceRepository: InsuranceApi) {

    operator fun invoke(params: ClaimEntity.Request): Single<ClaimEntity.Response> = insuranceRepository.submitClaim(params) as Single<ClaimEntity.Response>
}
