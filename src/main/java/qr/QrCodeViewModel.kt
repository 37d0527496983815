/*
 * Runs QR generation and reports the result to the screen as one-off events. generateQrCodes
 * collects the use case's flow on viewModelScope, saving each returned item's encryptedMessage
 * under its userId. It then passes those users to lorraRiaUseCase with a CREATE type and emits
 * QrLogged, with loading shown for the whole flow.
 */
package qr

import androidx.lifecycle.viewModelScope
import com.valdevio.dallalia.domain.usecase.qr.LorraRiaUseCase
import com.valdevio.dallalia.domain.usecase.qrcode.CreateQRUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.shared.model.qr.LorraRiaEntity
import com.valdevio.dallalia.shared.model.qr.QRUserType
import com.valdevio.dallalia.shared.model.qrcode.GenerateQR
import app.global.MessageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.remote.UserApi

class QrCodeViewModel(
    private val saveEncryptSSNUseCase: SaveEncryptSSNUseCase,
    private val createQRUseCase: CreateQRUseCase,
    private val lorraRiaUseCase: LorraRiaUseCase
) : MessageViewModel() {

    /**
     * With no replay or buffer, events emitted while nothing collects eventFlow are dropped.
     */
    private val events = MutableSharedFlow<UiEvent>()
    val eventFlow = events.asSharedFlow()

    fun generateQrCodes(request: List<GenerateQR.Request>) {
        viewModelScope.launch {
            // flowOn moves only the use case's upstream to IO, while collect and emits stay on
            // viewModelScope's dispatcher. An upstream error runs hideLoading, then emits
            // QrGenerated.
            createQRUseCase.invoke(
                request,
                "YOUR_QR_SECRET_KEY"
            )
                .flowOn(Dispatchers.IO)
                .onStart { showLoading() }
                .onCompletion { hideLoading() }
                .catch { events.emit(UiEvent.QrGenerated) }
                .collect { list ->
                    list.forEach { item ->
                        saveEncryptSSNUseCase(
                            item.userId, item.encryptedMessage, UserApi.ScanMode.QR_CODE
                        )
                    }

                    // Runs only after every item has been saved, with one Family entry per
                    // returned userId.
                    lorraRiaUseCase(
                        LorraRiaEntity.LorraRiaType("CREATE"),
                        list.map { QRUserType.Family(it.userId) }
                    )

                    events.emit(UiEvent.QrLogged)
                }
        }
    }

    sealed class UiEvent {
        object QrGenerated : UiEvent()
        object QrLogged : UiEvent()
    }
}
