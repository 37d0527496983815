/*
 * Lists the inputs that PaymentSettingReducer switches on in both reduceState and reduceEffect:
 * screen setup, results of loading or saving settings wrapped in UiState, and the user's
 * selections, dismissals and back navigation. The result-carrying events change state only when
 * their UiState is Success.
 */
package contactless

import com.valdevio.dallalia.domain.entity.document.DocumentSettingEntity
import com.valdevio.dallalia.domain.entity.user.UserPaymentsEntity
import com.valdevio.dallalia.shared.model.base.UiState

sealed class PaymentSettingEvent {
    data class ViewCreated(
        private val telvoLinTitle: String,
        val useDocumentSetting: Boolean,
    ): PaymentSettingEvent()

    /**
     * The reducer treats a null use the same as false, meaning the document setting is not
     * configured.
     */
    data class OnGetDocumentSetting(val result: UiState<DocumentSettingEntity>): PaymentSettingEvent()

    data class OnGetDocumentPasswordSetting(val result: UiState<UserPaymentsEntity>): PaymentSettingEvent()

    /**
     * When isCallBackPasswordSetting is true, a successful save ends with NoOp instead of the
     * completion snackbar.
     */
    data class OnSetDocumentSetting(val result: UiState<*>, val isCallBackPasswordSetting: Boolean): PaymentSettingEvent() {
        override fun toString(): String {
            return "OnSetDocumentSetting(result=$result, isCallBackPasswordSetting=$isCallBackPasswordSetting)"
        }
    }

    object OnRequestDocumentSetting: PaymentSettingEvent()

    data class OnCompleteTossPaymentSetting(val useTossPayment: Boolean): PaymentSettingEvent()

    data class SelectTossPayment(val enabled: Boolean): PaymentSettingEvent()

    data class SelectDocumentPassword(val enabled: Boolean): PaymentSettingEvent()

    object OnDismiss: PaymentSettingEvent()

    object OnNavigateBack: PaymentSettingEvent()
}
