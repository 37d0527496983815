/*
 * Lists the one-shot results that PaymentSettingReducer.reduceEffect returns for the screen to act
 * on. These are navigation (ExitScreen, Close, GoDocumentPasswordSetting, GoTossPaymentSetting), a
 * snackbar, a document-setting save request, a toss completion step, or NoOp.
 */
package contactless

sealed class PaymentSettingEffect {
    object NoOp: PaymentSettingEffect()

    object ExitScreen: PaymentSettingEffect()

    data class ShowSnackBar(val message: String?): PaymentSettingEffect()

    /**
     * isCancel is true when the reducer handles OnDismiss and false when it closes after toss
     * payment completes.
     */
    data class Close(val isCancel: Boolean): PaymentSettingEffect() {
        override fun toString(): String {
            return "Close(isCancel=$isCancel)"
        }
    }

    data class GoDocumentPasswordSetting(
        val title: String,
        val message: String,
    ): PaymentSettingEffect()

    /**
     * The flag is echoed by a later OnSetDocumentSetting event, and only false leads to the
     * completion snackbar.
     */
    data class SetDocumentSetting(
        val isCallBackPasswordSetting: Boolean
    ): PaymentSettingEffect() {
        override fun toString(): String {
            return "SetDocumentSetting(isCallBackPasswordSetting=$isCallBackPasswordSetting)"
        }
    }

    object GoTossPaymentSetting: PaymentSettingEffect()

    object CompleteTossPaymentSetting: PaymentSettingEffect()
}
