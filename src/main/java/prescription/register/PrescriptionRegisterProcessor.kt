/*
 * Turns each screen event into a cold flow of state updates and one-off effects. Nothing runs
 * until the flow is collected, and every collection runs again. A QR read first stops the camera,
 * then passes on each decoder state. Success becomes a navigation effect carrying the payload. An
 * error becomes a message effect plus an open description dialog. Other states are dropped. A
 * resume event only logs analytics and emits nothing.
 */
package prescription.register

import app.prescription.qr.PrescriptionDecoder
import com.valdevio.dallalia.feature.prescription.navigation.model.PrescriptionRegisterPayload
import com.valdevio.dallalia.shared.model.base.UiState
import event3.ScreenEvent
import analytics.AnalyticsManager
import kotlinx.coroutines.flow.flow
import prescription.register.PrescriptionRegisterContract.RegisterEffect
import prescription.register.PrescriptionRegisterContract.UpdateAction

class PrescriptionRegisterProcessor(
    private val qRCodeReadManager: PrescriptionDecoder,
    private val analytics: AnalyticsManager,
) {
    fun process(action: ScreenEvent) = flow {
        when(action) {
            ScreenEvent.ReloadQrCode,
            ScreenEvent.OnViewCreated -> emit(UpdateAction.UpdateStartCamera(true))
            ScreenEvent.OnClickClose -> emit(RegisterEffect.GoToBack)
            is ScreenEvent.OnClickFlash -> emit(UpdateAction.UpdateFlashActive(isActive = !action.isActiveFlash))
            is ScreenEvent.OnQRCodeRead -> {
                // This is emitted before decoding starts, so collectors see the camera stop before
                // any decode result.
                emit(UpdateAction.UpdateStartCamera(false))
                // The decode flow is collected inside this flow. Its results are emitted in order,
                // and this flow ends only when decoding ends.
                qRCodeReadManager.decode(action.text)
                    .collect { state->
                        when (state) {
                            is UiState.Success<*> -> emit(
                                RegisterEffect.GoToRegisterPrescription(state.data as PrescriptionRegisterPayload)
                            )

                            is UiState.Error -> {
                                // When the error message is null, the effect carries null and the
                                // dialog description falls back to an empty string.
                                emit(RegisterEffect.ShowMessageDialog(state.error.message))
                                emit(
                                    UpdateAction.UpdateDescriptionDialog(
                                        visible = true,
                                        description = state.error.message ?: ""
                                    )
                                )
                            }
                            else -> { }
                        }
                    }
            }
            is ScreenEvent.OnClickDescriptionDialogSubmitButton -> {
                // Hiding the dialog also clears its text, returning it to the State default.
                emit(UpdateAction.UpdateDescriptionDialog(visible = false, description = ""))
            }
            is ScreenEvent.OnResume -> analytics.logEvent(
                AnalyticsManager.AnalyticsEvent.create("\ubcf5\uc57d\uad00\ub9ac_\ucc98\ubc29\uc804 \ucd2c\uc601")
            )
        }
    }
}
