/*
 * Lists the one-off effects SectionEffectMapper produces: four signals without data, plus two
 * dialog requests carrying a symptom name or a title and message.
 */
package receipt.section.state

sealed class ReceiptEffect {

    object NavigateBack : ReceiptEffect()
    object ShowContactDialog : ReceiptEffect()
    object DismissDialog : ReceiptEffect()
    object Retry : ReceiptEffect()

    data class ShowDialog(val symptomName: String) : ReceiptEffect()

    data class ShowSimpleMessageDialog(
        val title: String,
        val message: String
    ) : ReceiptEffect()
}
