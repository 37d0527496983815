/*
 * Checks the reservation container's ReceptionMiddleware, which maps a ReceptionState and a
 * ScreenEvent to a flow of actions. It also checks ReceptionViewModel, which applies those actions
 * through the page reducers. The middleware is built once, lazily, with the user and QR use cases
 * taken from the application's component. Every other dependency is an interface proxy that throws
 * on any call, so a test passes only if the routing it checks never reaches those dependencies.
 * The middleware tests pin which page follows the calendar and how progress is counted; the view
 * model test follows a dialog flag across two dispatches.
 */
package reception4

import analytics.AnalyticsManager
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.prefs.PenaltyDialogStore
import app.reception.ReceptionInformationState
import app.reception.ReceptionStore
import app.reception.user.FamilyReceiptActionHandler
import app.reservation.calendar.ReceptionCalendarState
import app.reservation.calendar.ReservationCalendarStore
import app.reservation.calendar.ReservationReducer
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase
import com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase
import com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase
import com.valdevio.dallalia.domain.usecase.payment.GetLatestPaymentUseCase
import com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase
import com.valdevio.dallalia.domain.usecase.penalty.GetPenaltyStateUseCase
import com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireAvailable
import com.valdevio.dallalia.domain.usecase.reception.GetSymptomListUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase
import com.valdevio.dallalia.domain.usecase.reception.PostReceiptBulkUseCase
import com.valdevio.dallalia.domain.usecase.reception.receipt.GetReceiptTelvoLinListUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTelvoLinListUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTimeUseCase
import com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase
import com.valdevio.dallalia.reception.agreement.AgreementReducer
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementMutationHandler
import com.valdevio.dallalia.shared.enumeration.reception.HospitalMedicalTypeEntity
import componentsupport.ComponentSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import reception.payment.PaymentListMiddleware
import reception.payment.PaymentListReducer
import reception.payment.ReceptionPaymentState
import start.PhoneTestRunner

/**
 * The reservation container's screen state: its middleware routes the page steps, and its view model
 * keeps what they emit.
 */
@RunWith(PhoneTestRunner::class)
class ReceptionViewModelTest {
    /**
     * Makes a proxy of interface T that throws UnsupportedOperationException, named after the
     * method, on any call; T is inferred at each use from the parameter the proxy fills.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as T

    /**
     * lazy, so the application component is read only when a test first uses the middleware, by
     * which point the Robolectric application exists.
     */
    private val middleware: ReceptionMiddleware by lazy {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = (context as ComponentSource).component as AppComponent.Component
        // One token use case is shared by the agreement handler and KMSEncryptUsecase.
        val tokens = GetKmsTokenUseCase(stub())
        ReceptionMiddleware(
            FamilyReceiptActionHandler(component.getUserUseCase(), component.qrDataUseCase(), stub(), stub(), stub()),
            ReceptionStore(
                GetReservationTelvoLinListUseCase(stub()), GetReceiptTelvoLinListUseCase(stub()), GetSymptomListUseCase(stub()),
                GetLatestPaymentUseCase(stub()), GetTossPaymentListUseCase(stub()), stub(),
            ),
            ReservationCalendarStore(GetReservationScheduleDateUseCase(stub()), GetReservationTimeUseCase(stub())),
            PaymentListMiddleware(GetTossPaymentListUseCase(stub()), stub()),
            ReceptionAgreementMutationHandler(
                PostReservationUseCase(stub()), PostReceiptBulkUseCase(stub()), stub(), AnalyticsManager(context), stub(), SaveEncryptSSNUseCase(stub()),
                EncryptKMSUseCase(stub()), tokens, component.qrDataUseCase(), KMSEncryptUsecase(stub(), tokens),
                GetQuestionnaireAvailable(stub()), stub(), PostTheThirdAgreeUseCase(stub()), stub(), stub(),
            ),
            GetPenaltyStateUseCase(stub()), PenaltyDialogStore(stub()), stub(), stub(), GetDocumentSettingUseCase(stub()),
        )
    }

    /**
     * Builds an office item in which only the payment flag varies and every other field is fixed.
     */
    private fun office(usePayment: Boolean) = ReceptionInformationState.TelvoLinState2.TelvoLinItem(
        false, usePayment, false, "내과", "u1", "", "", "", "", "", null, true, true
    )

    @Test
    fun calendarGoesToPaymentOnlyWhenTheOfficeTakesPaymentAndNoneIsKept() = runBlocking {
        // The office takes payment, and no recent payment is kept.
        val information = ReceptionInformationState.EMPTY.copy(
            telvoLinState = ReceptionInformationState.TelvoLinState2.EMPTY.copy(telvoLinList = listOf(office(usePayment = true)))
        )
        val onCalendar = ReceptionState.EMPTY.copy(
            medicalType = HospitalMedicalTypeEntity.RESERVATION.name,
            currentState = ReceptionCalendarState::class,
            informationState = information,
        )

        // For a RESERVATION on the calendar, the next page is payment, and progress is set to 2f /
        // 5f (0.4).
        assertEquals(
            listOf(
                ReceptionAction.StateUpdate.UpdateCurrentState(ReceptionPaymentState::class),
                ReceptionAction.StateUpdate.UpdateProgress(2f / 5f),
            ),
            middleware.handleIntent(onCalendar, ScreenEvent.OnMoveToNextPage).toList(),
        )
        // Adds a kept recent payment to the same state.
        val withCard = onCalendar.copy(
            informationState = information.copy(recentPaymentState = ReceptionInformationState.RecentPaymentState("카드", "1234", null, "key", null))
        )
        // Only the first emission is checked: with a kept payment, the next page is the agreement
        // page instead of payment.
        val next = middleware.handleIntent(withCard, ScreenEvent.OnMoveToNextPage).toList().first()
        // The expected class is the runtime class of the agreement slice that the state holds.
        assertEquals(ReceptionAction.StateUpdate.UpdateCurrentState(onCalendar.agreementState::class), next)
    }

    @Test
    fun aReceiptWithPaymentCountsItsPaymentPageAsTheThirdOfFourSteps() = runBlocking {
        // A RECEIPT on the payment page of an office that takes payment, with direct payment on.
        val onPayment = ReceptionState.EMPTY.copy(
            medicalType = HospitalMedicalTypeEntity.RECEIPT.name,
            currentState = ReceptionPaymentState::class,
            informationState = ReceptionInformationState.EMPTY.copy(
                telvoLinState = ReceptionInformationState.TelvoLinState2.EMPTY.copy(telvoLinList = listOf(office(usePayment = true)))
            ),
            paymentState = ReceptionPaymentState.EMPTY.copy(isDirectPayment = true),
        )

        // Progress for this page is 3f / 4f (0.75), and it is the only emission.
        assertEquals(
            listOf(ReceptionAction.StateUpdate.UpdateProgress(3f / 4f)),
            middleware.handleIntent(onPayment, ScreenEvent.OnCalculateProgress).toList(),
        )
    }

    @Test
    fun viewModelKeepsTheCloseDialogUntilCancelled() {
        // The view model gets the middleware and five page reducers; the test reads the flag right
        // after each dispatch, without waiting.
        val viewModel = ReceptionViewModel(
            middleware, app.reception.user.StateReducer(), app.reception.StateReducer(), ReservationReducer(),
            PaymentListReducer(), AgreementReducer(),
        )
        viewModel.dispatch(ScreenEvent.OnClickTopBarCloseButton)
        // The close button makes the confirm dialog visible.
        assertTrue(viewModel.stateFlow.value.isVisibleCloseConfirmDialog)

        // Cancel hides the dialog again.
        viewModel.dispatch(ScreenEvent.OnClickCloseConfirmDialogCancelButton)
        assertEquals(false, viewModel.stateFlow.value.isVisibleCloseConfirmDialog)
    }
}
