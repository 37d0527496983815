/*
 * Returns the fever reducer repository's getMGList result as is, without parameters.
 */
package com.valdevio.dallalia.domain.usecase.pediatric.temperature

import com.valdevio.dallalia.shared.model.pediatric.temperature.RecommendFeverReducerEntity
import io.reactivex.Single
import temperature.FeverReducerRepository

class GetFeverReducerMGUseCase(
    private val feverReducerRepository: FeverReducerRepository
){
    /**
     * The element type matches the CC use case, so callers can handle both lists the same way.
     */
    operator fun invoke(): Single<List<RecommendFeverReducerEntity.Response>>
        = feverReducerRepository.getMGList()
}
