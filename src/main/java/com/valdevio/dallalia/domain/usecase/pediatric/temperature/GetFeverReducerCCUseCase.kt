/*
 * Returns the fever reducer repository's getCCList result, with no parameters and no changes to
 * the list.
 */
package com.valdevio.dallalia.domain.usecase.pediatric.temperature

import com.valdevio.dallalia.shared.model.pediatric.temperature.RecommendFeverReducerEntity
import io.reactivex.Single
import temperature.FeverReducerRepository

class GetFeverReducerCCUseCase(
    private val feverReducerRepository: FeverReducerRepository
){
    /**
     * The result has the same element type as GetFeverReducerMGUseCase; only the repository call
     * differs.
     */
    operator  fun invoke(): Single<List<RecommendFeverReducerEntity.Response>>
        = feverReducerRepository.getCCList()
}
