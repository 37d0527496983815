package contactless

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The pay-after setting sheet of a reception: what opening it shows and when saving toss pay closes it. */
class PaymentSettingReducerTest {
    private val reducer = PaymentSettingReducer()

    private fun opened(useDocumentSetting: Boolean) = reducer.reduceState(
        ContactlessState.empty,
        PaymentSettingEvent.ViewCreated(telvoLinTitle = "소아과", useDocumentSetting = useDocumentSetting)
    )

    @Test
    fun tossPayClosesTheSheetOnlyWhenNoDocumentStepIsShown() {
        val withoutDocuments = opened(useDocumentSetting = false)
        assertFalse(withoutDocuments.documentState.isVisible)
        assertEquals(
            PaymentSettingEffect.Close(false),
            reducer.reduceEffect(withoutDocuments, PaymentSettingEvent.OnCompleteTossPaymentSetting(true))
        )

        val withDocuments = opened(useDocumentSetting = true)
        assertEquals(
            PaymentSettingEffect.NoOp,
            reducer.reduceEffect(withDocuments, PaymentSettingEvent.OnCompleteTossPaymentSetting(true))
        )
        // Once toss pay is set, its row can no longer be picked.
        assertFalse(reducer.reduceState(withDocuments, PaymentSettingEvent.OnCompleteTossPaymentSetting(true)).tossPaymentState.isSelectable)
    }
}
