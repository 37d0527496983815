/*
 * Checks PaymentListMiddleware, which turns a ReceptionState and a PaymentListAction into a flow
 * of updates and effects. Its card list comes from GetTossPaymentListUseCase over a PaymentApi
 * proxy. That proxy returns cards a and b from getBillingKeys and throws on every other method, so
 * any other API call fails the test. The error-message provider answers an empty string.
 */
package reception4

import app.config.ErrorMessageProvider
import app.remote.PaymentApi
import com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import reception.payment.PaymentListAction
import reception.payment.PaymentListMiddleware
import reception.payment.ReceptionPaymentAction.PaymentEffect
import reception.payment.ReceptionPaymentAction.PaymentUpdateAction
import reception.payment.ReceptionPaymentState

/**
 * The reservation container's payment page: the cards list comes from the user's billing keys, and going on
 * needs a card or direct payment.
 */
class PaymentListMiddlewareTest {
    /**
     * Makes a JDK dynamic proxy of interface T that answers each call with answer(methodName),
     * whatever the arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /**
     * Builds a card response whose key, name and digits are derived from the id; the name is Card
     * followed by the id.
     */
    private fun card(id: String) = PaymentEntity.Response(
        id, "u1", "CARD", "d$id", "key$id", true, "", "", null, "Card$id", null, null, "12$id", false, null, null, "ACTIVE"
    )

    private val middleware = PaymentListMiddleware(
        GetTossPaymentListUseCase(proxy<PaymentApi> { name ->
            if (name == "getBillingKeys") listOf(card("a"), card("b")) else throw UnsupportedOperationException(name)
        }),
        proxy<ErrorMessageProvider> { "" },
    )

    @Test
    fun refreshKeepsTheSelectedCard() = runBlocking {
        // Marks b as selected before the refresh.
        val state = ReceptionState.EMPTY.copy(
            paymentState = ReceptionPaymentState(listOf(ReceptionPaymentState.PaymentItem("b", "", "", "", "", null, null, true)))
        )
        val emitted = middleware.process(state, PaymentListAction.RefreshPayments).toList()

        // The flow opens by switching loading on.
        assertEquals(ReceptionAction.StateUpdate.UpdateIsLoading(true), emitted.first())
        // The loading ends once the list is in.
        assertEquals(ReceptionAction.StateUpdate.UpdateIsLoading(false), emitted.last())
        val list = emitted.filterIsInstance<PaymentUpdateAction.UpdatePaymentList>().single().paymentList
        // The fresh list from the API keeps b selected and leaves a unselected.
        assertEquals(listOf("Carda" to false, "Cardb" to true), list.map { it.name to it.isSelected })
    }

    @Test
    fun nextWithoutAPaymentShowsTheMessage_directPaymentGoesOn() = runBlocking {
        // EMPTY has no selected card and no direct payment, so the snack bar is the only emission.
        val none = middleware.process(ReceptionState.EMPTY, PaymentListAction.NextClicked).toList()
        assertEquals(listOf(PaymentEffect.ShowSnackBar("결제수단을 선택해 주세요.")), none)

        val direct = ReceptionState.EMPTY.copy(paymentState = ReceptionPaymentState(emptyList(), isDirectPayment = true))
        // Direct payment alone is enough to go on, even with an empty card list.
        assertEquals(listOf(PaymentEffect.MoveToNextPage), middleware.process(direct, PaymentListAction.NextClicked).toList())
    }
}
