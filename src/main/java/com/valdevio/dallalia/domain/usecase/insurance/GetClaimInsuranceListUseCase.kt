/*
 * Loads a page of insurance list items from InsuranceApi.calculateInsuranceQuote, filtering by the
 * family member and date range and offsetting by skip.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceListQueryParams
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.core.Single

class GetClaimInsuranceListUseCase(private val insuranceRepository: InsuranceApi) {

    /**
     * A null userDi is sent as an empty string instead of null. The other params pass through
     * unchanged, in the order the API method takes them.
     */
    operator fun invoke(params: InsuranceListQueryParams): Single<ResultEntity<InsuranceListItemEntity>> = insuranceRepository.calculateInsuranceQuote(
        params.userDi ?: "",
        params.familyMemberId,
        params.startDate,
        params.endDate,
        params.skip
    ) as Single<ResultEntity<InsuranceListItemEntity>>
}
