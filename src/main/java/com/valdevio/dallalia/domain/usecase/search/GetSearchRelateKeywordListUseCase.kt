/*
 * Each collection passes the keyword and limit to updateStatus on LocalDataSource and emits the
 * result as UiState.Success.
 */
package com.valdevio.dallalia.domain.usecase.search

import com.valdevio.dallalia.shared.model.base.UiState
import datasource.LocalDataSource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class GetSearchRelateKeywordListUseCase (
    private val searchRepository: LocalDataSource,
){
    /**
     * limit defaults to 10 when omitted; neither argument is checked here.
     */
    operator fun invoke(keyword : String,limit:Int = 10) =
        flow<UiState<Any?>> {
            val data = searchRepository.updateStatus(keyword,limit)
            emit(UiState.Success(data))
        }.catch {
            emit(UiState.Error(it))
        }

}
