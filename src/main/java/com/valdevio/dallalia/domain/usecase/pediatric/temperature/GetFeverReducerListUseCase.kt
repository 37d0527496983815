/*
 * Returns the full fever reducer list from the fever reducer repository, with no parameters and no
 * filtering here.
 */
package com.valdevio.dallalia.domain.usecase.pediatric.temperature

import com.valdevio.dallalia.shared.model.pediatric.temperature.FeverReducerEntity
import io.reactivex.Single
import temperature.FeverReducerRepository

class GetFeverReducerListUseCase(
    private val feverReducerRepository: FeverReducerRepository
){
    operator fun invoke(): Single<List<FeverReducerEntity.Response>>
        = feverReducerRepository.getFeverReducerList()
}
