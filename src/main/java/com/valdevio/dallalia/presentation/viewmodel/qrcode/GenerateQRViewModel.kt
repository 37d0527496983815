/*
 * Turns QR-generation requests into stored encrypted data and a one-shot result event for the
 * screen. Each generateQRCode overload launches in viewModelScope and runs the create use case's
 * flow on the IO dispatcher, with the loading indicator shown on start and hidden on completion.
 * For each response it saves the encrypted message under QR_CODE scan mode, then calls
 * lorraRiaUseCase with "CREATE" and a user list, and only then emits Success. The single-request
 * path reports errors through messages; the list path emits Failure instead.
 */
package com.valdevio.dallalia.presentation.viewmodel.qrcode

import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.valdevio.dallalia.domain.usecase.qr.LorraRiaUseCase
import com.valdevio.dallalia.domain.usecase.qrcode.CreateQRUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.shared.model.qr.LorraRiaEntity
import com.valdevio.dallalia.shared.model.qr.QRUserType
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.remote.UserApi

class GenerateQRViewModel(
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val createQRUseCase: CreateQRUseCase,
    private val lorraRiaUseCase: LorraRiaUseCase
) : BaseViewModel() {
    /**
     * With no replay, a Success or Failure emitted while nothing is collecting is lost rather than
     * delivered later.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    /**
     * The default "MYSELF" maps to QRUserType.User. Any other target string maps to Family, keyed
     * by the response's userId.
     */
    fun generateQRCode(request: GenerateQR.Request, target: String = "MYSELF") {
        viewModelScope.launch {
            createQRUseCase(request, "ACCESS_KEY_PLACEHOLDER")
                .flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .catch { t ->
                    // The device clock is set before the current date
                    if (t.message.orEmpty().contains("still later than")) {
                        showMessage("휴대폰 기기의 시간설정을 현재 날짜로 해주세요.")
                        // Returning here skips showError, so a clock error shows only this
                        // message.
                        return@catch
                    }
                    // This path emits no UiEvent, so eventFlow collectors see neither Success nor
                    // Failure.
                    showError(t)
                }
                .collect { response ->
                    saveEncryptSSNUseCase(
                        response.userId,
                        response.encryptedMessage,
                        UserApi.ScanMode.QR_CODE
                    )
                    val userList = when (target) {
                        "MYSELF" -> listOf(QRUserType.User)
                        else -> listOf(QRUserType.Family(response.userId))
                    }
                    lorraRiaUseCase(
                        LorraRiaEntity.LorraRiaType("CREATE"), userList
                    )
                    // This runs once per response the flow emits, after the save and lorraRia
                    // calls have returned.
                    events.emit(UiEvent.Success)
                }
        }
    }

    /**
     * Any failure becomes a Failure event with no message or showError.
     */
    fun generateQRCode(requests: List<GenerateQR.Request>) {
        viewModelScope.launch {
            createQRUseCase(requests, "ACCESS_KEY_PLACEHOLDER")
                .flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .catch { t ->
                    events.emit(UiEvent.Failure)
                }
                .collect { responses ->
                    responses.forEach { response ->
                        saveEncryptSSNUseCase(
                            response.userId,
                            response.encryptedMessage,
                            UserApi.ScanMode.QR_CODE
                        )
                    }
                    // Every response is treated as a family member, and the list keeps the
                    // responses' order.
                    val userList = responses.map { QRUserType.Family(it.userId) }
                    lorraRiaUseCase(
                        LorraRiaEntity.LorraRiaType(
                            "CREATE"
                        ), userList
                    )
                    // One Success is emitted per emitted list, after all its entries are saved.
                    events.emit(UiEvent.Success)
                }
        }
    }

    /**
     * Both events are singletons that carry no data.
     */
    sealed class UiEvent {
        object Success : UiEvent()
        object Failure : UiEvent()
    }
}
