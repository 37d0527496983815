/*
 * Lists the actions the payment setting screen can send: lifecycle start and stop, back press,
 * refresh and load, entry with the screen's parameters, setup and confirm, and requests to change
 * the toss payment or document setting.
 */
package contactless

sealed class PaymentSettingIntent {
    object Start: PaymentSettingIntent()
    object Stop: PaymentSettingIntent()
    object OnBackPressed: PaymentSettingIntent()
    object OnRefresh: PaymentSettingIntent()
    /**
     * Carries the same two values as PaymentSettingEvent.ViewCreated.
     */
    data class OnEnteredFragment(val telvoLinTitle: String, val useDocumentSetting: Boolean): PaymentSettingIntent()
    object OnSetup: PaymentSettingIntent()
    object OnConfirm: PaymentSettingIntent()
    data class OnRequestTossPaymentSetting(val useTossPayment: Boolean): PaymentSettingIntent()
    data class OnSetDocumentSetting(private val useDocument: Boolean, val isCallBackPasswordSetting: Boolean): PaymentSettingIntent() {
        override fun toString(): String {
            return "OnSetDocumentSetting(useDocument=$useDocument, isCallBackPasswordSetting=$isCallBackPasswordSetting)"
        }
    }
    object OnLoad: PaymentSettingIntent()
}
