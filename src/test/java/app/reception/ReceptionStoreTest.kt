/*
 * Checks ReceptionStore.dispatch, which turns a ReceptionAction and the current ReceptionState
 * into a flow of update actions that the tests collect with toList. The store's use cases sit on
 * java.lang.reflect.Proxy instances, and every call is recorded in calls by method name. The
 * payment API answers only getBillingKeys, with two cards; every other method it has, and every
 * method of the reservation, receipt and token APIs, throws. A test therefore fails if the store
 * reaches any other endpoint.
 */
package app.reception

import app.config.ErrorMessageProvider
import app.remote.PaymentApi
import app.remote.ReceiptApi
import app.remote.ReservationApi
import app.remote.TokenApi
import com.valdevio.dallalia.domain.usecase.payment.GetLatestPaymentUseCase
import com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase
import com.valdevio.dallalia.domain.usecase.reception.GetSymptomListUseCase
import com.valdevio.dallalia.domain.usecase.reception.receipt.GetReceiptTelvoLinListUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTelvoLinListUseCase
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import reception.payment.ReceptionPaymentAction.PaymentUpdateAction
import reception4.ReceptionState

/**
 * The reservation container's information page: its store turns page actions into updates.
 */
class ReceptionStoreTest {
    /**
     * Holds the method names of every proxy call, in order, across all proxies of one test
     * instance.
     */
    private val calls = mutableListOf<String>()

    /**
     * The reified T supplies the interface class at runtime; answer sees only the method name,
     * never the arguments.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls += method.name
            answer(method.name)
        } as T

    /**
     * card("b") gives the name Cardb, billing key keyb and the value 12b, matching the recent
     * payment that withRecent builds.
     */
    private fun card(id: String) = PaymentEntity.Response(
        id, "u1", "CARD", "d$id", "key$id", true, "", "", null, "Card$id", null, null, "12$id", false, null, null, "ACTIVE"
    )

    private val payments = proxy<PaymentApi> { name ->
        if (name == "getBillingKeys") listOf(card("a"), card("b")) else throw UnsupportedOperationException(name)
    }

    private val store = ReceptionStore(
        GetReservationTelvoLinListUseCase(proxy<ReservationApi> { throw UnsupportedOperationException(it) }),
        GetReceiptTelvoLinListUseCase(proxy<ReceiptApi> { throw UnsupportedOperationException(it) }),
        GetSymptomListUseCase(proxy<TokenApi> { throw UnsupportedOperationException(it) }),
        GetLatestPaymentUseCase(payments),
        GetTossPaymentListUseCase(payments),
        proxy<ErrorMessageProvider> { "" },
    )

    /**
     * Builds a state where only the recent payment is set; its billingKey decides which path the
     * store takes.
     */
    private fun withRecent(billingKey: String?) = ReceptionState.EMPTY.copy(
        informationState = ReceptionInformationState.EMPTY.copy(
            recentPaymentState = ReceptionInformationState.RecentPaymentState("Cardb", "12b", null, billingKey, null)
        )
    )

    @Test
    fun recentCardOpensTheSheetWithThatCardSelected() = runBlocking {
        // With key keyb, the fetched list marks the card whose billing key matches, so Cardb is
        // selected and Carda is not; the next emission opens the sheet.
        val emitted = store.dispatch(withRecent("keyb"), ReceptionAction.OnClickRecentPayment).toList()

        val list = (emitted[0] as PaymentUpdateAction.UpdatePaymentList).paymentList
        assertEquals(listOf("Carda" to false, "Cardb" to true), list.map { it.name to it.isSelected })
        assertEquals(Action2.UpdateAction.UpdatePaymentListBottomSheetVisibility(true), emitted[1])
    }

    @Test
    fun withoutABillingKeyTheSheetOpensWithoutFetchingCards() = runBlocking {
        val emitted = store.dispatch(withRecent(null), ReceptionAction.OnClickRecentPayment).toList()

        assertEquals(listOf(Action2.UpdateAction.UpdatePaymentListBottomSheetVisibility(true)), emitted)
        // Without a key no fetch happens: calls holds no getBillingKeys, and the only emission
        // opens the sheet.
        assertEquals(emptyList<String>(), calls.filter { it == "getBillingKeys" })
    }

    @Test
    fun confirmingNoCardStoresDirectPayment() = runBlocking {
        // Confirming with null first emits the direct-payment recent state and then closes the
        // sheet, in that order.
        val emitted = store.dispatch(ReceptionState.EMPTY, ReceptionAction.OnClickConfirmPaymentListBottomSheet(null)).toList()

        val direct = ReceptionInformationState.RecentPaymentState("직접결제", "", "", null, null)
        assertEquals(
            listOf(Action2.UpdateAction.UpdateRecentPaymentState(direct), Action2.UpdateAction.UpdatePaymentListBottomSheetVisibility(false)),
            emitted,
        )
    }
}
