/*
 * Holds the QR code list screen state, seeding a LiveData from the state provider and exposing the
 * saved-state userId as LiveData.
 */
package com.valdevio.dallalia.presentation.viewmodel.qrcode

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase
import provider.QRCodeStateProvider

class QRCodeListViewModel(
    savedStateHandle: SavedStateHandle,
    getUser: GetUserUseCase,
    private val qrCodeStateProvider: QRCodeStateProvider,
) : BaseViewModel(
) {

    private val userId = savedStateHandle.getLiveData<String>("userId")

    /**
     * Filled once at construction; later provider changes show only if this value is set again.
     */
    val qrCodeList = MutableLiveData(qrCodeStateProvider.getState())

}
