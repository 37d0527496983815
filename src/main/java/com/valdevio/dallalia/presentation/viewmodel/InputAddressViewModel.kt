/*
 * Backs an address-input screen that keeps a geocode search in step with the bundle restored from
 * SavedStateHandle and with a user-typed keyword. The init block combines the two flows, so every
 * change to either runs a new geocode query, and the resulting state is published through
 * geoCodeState. Road addresses are allowed only when the bundle's type is Home. getAddressGeocode
 * separately resolves the bundle's full road address into a position, showing the loading
 * indicator around the request. An error from that request either opens a retry dialog or goes to
 * showError.
 */
package com.valdevio.dallalia.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.address.GetAddressGeoCodeUseCase
import com.valdevio.dallalia.presentation.model.address.InputAddressBundle
import com.valdevio.dallalia.presentation.model.address.InputAddressType
import com.valdevio.dallalia.shared.exception.NoSuchPositionException
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import geocode.GeoCodeQuery
import geocode.GeoCodeRequest
import geocode.GeoCodeState
import base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class InputAddressViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAddressGeoCodeUseCase: GetAddressGeoCodeUseCase,
) : BaseViewModel() {

    private val addressQuery = GeoCodeQuery()

    /**
     * Null when the saved state has no "bundle" entry; queries then run with road addresses
     * disallowed.
     */
    private val mutableBundle = MutableStateFlow(
        savedStateHandle.get<InputAddressBundle>("bundle")
    )
    val bundle = mutableBundle.asStateFlow()

    /**
     * Starts empty, and since StateFlows always hold a value, combine runs one query with "" as
     * soon as collection starts.
     */
    val keyword = MutableStateFlow("")

    private val mutableGeoCodeState = MutableStateFlow<GeoCodeState>(GeoCodeState.Idle)
    val geoCodeState = mutableGeoCodeState.asStateFlow()

    /**
     * Stays null until a successful lookup; it is a plain property, so callers must read it after
     * getAddressGeocode finishes.
     */
    var position: PositionEntity.Response? = null
        private set

    init {
        viewModelScope.launch {
            bundle.combine(
                keyword
            ) { bundle, keyword ->
                addressQuery.query(GeoCodeRequest.Params(
                    allowRoadAddress = bundle?.type == InputAddressType.Home,
                    keyword = keyword,
                )).execute()
            }.collectLatest {
                mutableGeoCodeState.value = it
            }
        }
    }

    fun getAddressGeocode() {

        viewModelScope.launch {
            // A missing bundle or address is sent as an empty string rather than skipping the
            // request.
            getAddressGeoCodeUseCase(bundle.value?.fullRoadAddress ?: "")
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .collect {
                when (it) {
                    is UiState.Success -> {
                        position = it.data
                    }
                    is UiState.Error -> {
                        when (it.error) {
                            is NoSuchPositionException -> {
                                // Shown only for NoSuchPositionException; the lambda passed after
                                // the button text calls retry().
                                showDialog(
                                    "다른 주소를 검색해 주세요.",
                                    "검색하신 주소는 설정이 불가능 합니다.",
                                    "확인",
                                    { retry() },
                                    null,
                                    null,
                                    null,
                                    false
                                )
                            }
                            else -> {
                                // Any other error goes to the shared error display, and position
                                // keeps its previous value.
                                showError(it.error)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

}
