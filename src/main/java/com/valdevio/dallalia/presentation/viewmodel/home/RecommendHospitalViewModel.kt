/*
 * Keeps the list of recommended hospitals and sends click logs. fetch collects
 * GetRecommendHospitalUseCase with Empty and Loading dropped. Only Success, which replaces the
 * whole list, and Error, which goes to showError, reach the handler. logClick sends one log body
 * through an RxJava call.
 */
package com.valdevio.dallalia.presentation.viewmodel.home

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.log.PostRecommendClickLogUseCase
import com.valdevio.dallalia.domain.usecase.recommend.GetRecommendHospitalUseCase
import com.valdevio.dallalia.shared.enumeration.RecommendClickType
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.log.RecommendClickEntity
import com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RecommendHospitalViewModel(
    private val getRecommendHospitalUseCase: GetRecommendHospitalUseCase,
    private val logUseCase: PostRecommendClickLogUseCase
) : BaseViewModel() {

    /**
     * Starts empty, so collectors see an empty list until the first Success arrives.
     */
    private val hospitals = MutableStateFlow<List<RecommendHospitalEntity.Response>>(emptyList())
    val hospitalsFlow: StateFlow<List<RecommendHospitalEntity.Response>>
        get() = hospitals.asStateFlow()

    fun fetch() {
        // Each call launches its own collector. Calling fetch twice leaves two collections that
        // both write to hospitals.
        viewModelScope.launch {
            getRecommendHospitalUseCase().filter {
                it != UiState.Empty && it != UiState.Loading
            }.collect {
                when (it) {
                    is UiState.Success -> {
                        // The new items replace the old list outright. The previous value is not
                        // used.
                        hospitals.update { _ -> it.data.items }
                    }
                    is UiState.Error -> {
                        showError(it.error)
                    }
                    else -> {}
                }
            }
        }
    }

    fun logClick(
        type: String,
        clickType: RecommendClickType,
        hospitalName: String?,
        dept: String?,
    ) {
        // Fire-and-forget. The call runs on the io scheduler and its result is ignored. The
        // subscription is added to compositeDisposable so that it is disposed along with that
        // container.
        logUseCase(
            RecommendClickEntity.Body(
                type, clickType, hospitalName, dept
            )
        ).subscribeOn(Schedulers.io())
            .subscribe()
            .addTo(compositeDisposable)
    }
}
