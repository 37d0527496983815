/*
 * Loads insurance companies from InsuranceApi.getInsuranceCompanies and returns the reply cast to
 * a Single of paged InsuranceItem entities.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.core.Single

class GetInsuranceListUseCase(private val insuranceRepository: InsuranceApi) {

    operator fun invoke(): Single<ResultEntity<InsuranceItem.Entity>> = insuranceRepository.getInsuranceCompanies() as Single<ResultEntity<InsuranceItem.Entity>>
}
