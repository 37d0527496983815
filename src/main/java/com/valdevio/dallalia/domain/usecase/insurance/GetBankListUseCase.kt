/*
 * Loads the bank list from InsuranceApi.getInsuranceList.
 */
package com.valdevio.dallalia.domain.usecase.insurance

import app.remote.InsuranceApi
import com.valdevio.dallalia.domain.entity.insurance.BankEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import io.reactivex.rxjava3.core.Single

class GetBankListUseCase(private val insuranceRepository: InsuranceApi) {

    /**
     * The response is treated as a ResultEntity, and map keeps only its items, so callers receive
     * a plain list.
     */
    operator fun invoke(): Single<List<BankEntity>> =
        (insuranceRepository.getInsuranceList() as Single<ResultEntity<BankEntity>>).map { it.items }
}
