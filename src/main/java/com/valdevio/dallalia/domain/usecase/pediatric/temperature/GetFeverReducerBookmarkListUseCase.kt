/*
 * Returns the bookmark list from the fever reducer repository as a Single of strings, without
 * changing it.
 */
package com.valdevio.dallalia.domain.usecase.pediatric.temperature

import io.reactivex.Single
import temperature.FeverReducerRepository

class GetFeverReducerBookmarkListUseCase(
    private val feverReducerRepository: FeverReducerRepository
){
    operator fun invoke(): Single<List<String>>
        = feverReducerRepository.getBookmarkList()
}
