/*
 * Books a reservation end to end through the reception view model against a freshly started test
 * backend. The test stores the seed refresh token, builds the view model for a real activity and
 * starts collecting its effects before sending any action. It then sends, in order, view creation,
 * the chosen child, the receipt container, the date and the time, waiting for each of the date and
 * time to reach the UI state, and presses next on the approval page. Once Finish is emitted, it
 * checks that exactly one new reception was saved, then reads the child's stored SSN back and
 * opens it through the KMS use case.
 */
package app.inspection2

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.kms.KmsTokenDecrypter
import app.network.interceptor.ApiHeaderInterceptor
import app.presentation.lorralor.LorraLorSectionState
import app.receipt.state.ReceptionUserState
import app.receipt.telvolin.TelvoLinSectionState
import app.remote.UserApi
import auth.verification.VerificationService
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction
import com.valdevio.dallalia.domain.handler.reception.ReceptionAction2
import com.valdevio.dallalia.domain.handler.reception.ReceptionState
import com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase
import com.valdevio.dallalia.domain.usecase.kms.KMSDecryptUsecase
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import componentsupport.ComponentSource
import dialog.state.ReceiptContainerState
import kms.KmsEncryptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor
import viewmodels.ViewModelFactoryHelper

/**
 * The same container's view model, on a reservation (a date and time picked), books it for a child
 * through the reservation repository (POST /v2/reservations); after the server accepts it, the child's SSN is
 * sealed through the KMS stand-in and saved, and the flow reaches Finish.
 */
@RunWith(PhoneTestRunner::class)
class ReservationCompletionTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // A backend is started for every test and ended in tearDown, so receptions from one test
        // never reach the next.
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * The child carries this number, and the last assertion expects the saved value to open back
     * to it exactly.
     */
    private val ssn = "2103053123456"

    /**
     * The receipt container holds one selected treatment way ("CONTACT") and one selected
     * reservation unit, built by telvoLin().
     */
    private fun receipt() = ReceiptContainerState(
        lorraLorSectionState = LorraLorSectionState.default.copy(
            lorraLorList = listOf(ListItem.Item.Selected(LorraLorEntity.Response.LorraLor("CONTACT"))),
        ),
        telvoLinSectionState = TelvoLinSectionState.empty.copy(
            telvoLinList = listOf(ListItem.Item.Selected(telvoLin())),
        ),
    )

    @Test
    fun aReservationForAChildIsBookedAndTheSsnIsSealedBeforeItFinishes() {
        // setup() drives the activity to resumed, so it can own the view model store used below.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The token goes into the package-named preferences under the interceptor's key; commit()
        // writes synchronously, so the value is on disk before the view model makes any request.
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        val viewModel = ViewModelProvider(activity, factory)[ReceptionViewModel::class.java]
        val effects = mutableListOf<ReceptionAction2>()
        // Collection starts before the first action, so every effect emitted later ends up in the
        // list.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { viewModel.effects.collect { effects += it } }
        // The seed state already holds receptions; counting them here lets the test isolate the
        // one this booking adds.
        val before = backend.state.receptions.size
        // The date is taken in Seoul, two days ahead, as an ISO string such as "YYYY-MM-DD"; the
        // same zone is used when the expected instant is rebuilt below.
        val day = java.time.LocalDate.now(java.time.ZoneId.of("Asia/Seoul")).plusDays(2).toString()

        viewModel.onAction(ReceptionAction.OnViewCreated("hospital-1", "Seed Clinic", listOf("RESERVATION"), null, false, true, emptyList()))
        viewModel.onAction(ReceptionAction.OnChangedPageState(ReceptionState.UserState(ReceptionUserState(listOf(ListItem.Item.Selected(child()))))))
        viewModel.onAction(ReceptionAction.OnChangedPageState(ReceptionState.ReceiptContainerState(receipt())))
        viewModel.onAction(ReceptionAction.OnChangedPageState(ReceptionState.ReservationDate(day)))
        // Each wait makes the date settle in the UI state before the time is sent, so the two
        // page-state changes are applied in that order.
        waitFor(timeoutMillis = 15_000) { viewModel.uiState.value.reservationDate == day }
        viewModel.onAction(ReceptionAction.OnChangedPageState(ReceptionState.ReservationTime2("10:30")))
        waitFor(timeoutMillis = 15_000) { viewModel.uiState.value.reservationTime == "10:30" }
        // The next button on the approval page is what sends the booking and leads, on success, to
        // Finish.
        viewModel.onAction(ReceptionAction.PageButtonAction.NextButton(ReceptionAction.ReceptionPage.APPROVAL))
        waitFor(timeoutMillis = 15_000) { ReceptionAction2.SideEffect.Finish in effects }
        // Cancelling the scope stops the collector, which would otherwise keep running after the
        // test ends.
        scope.cancel()

        // The failure message lists every effect collected, so a wrong path shows which effects
        // were emitted instead.
        assertTrue("got $effects", ReceptionAction2.SideEffect.Finish in effects)
        // single() fails when the booking added no reception or more than one.
        val made = backend.state.receptions.drop(before).single()
        assertEquals("child-1", made.familyMemberId)
        assertTrue(made.isReservation)
        // The expected instant is the chosen day at 10:30 Seoul time; at UTC+9 that is 01:30 UTC
        // on the same day.
        assertEquals(java.time.LocalDate.parse(day).atTime(10, 30).atZone(java.time.ZoneId.of("Asia/Seoul")).toInstant(), made.reservationAt)

        val component = (activity.application as ComponentSource).component as app.di.AppComponent.Component
        // The SSN comes back as the server stored it, so the check below only passes if it was
        // saved in a form the KMS decrypter opens.
        val saved = component.userApi().getUserSsn("child-1", UserApi.ScanMode.QR_CODE)
        val opened = runBlocking {
            // Decrypting with a new KmsEncryptor and a token from the app's verification service
            // must return the child's original number.
            KMSDecryptUsecase(KmsTokenDecrypter(KmsEncryptor()), GetKmsTokenUseCase(component.verificationService()))
                .invoke(saved, VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION)
        }
        assertEquals(ssn, opened)
    }

    /**
     * The id "child-1" is the family member the reception is expected to carry, and the last field
     * is the SSN that gets sealed.
     */
    private fun child() = WrappingUser.Family(
        "child-1", "Han Jiwoo", "M", null, "20210305", null, null, 0, "CHILD", ssn,
    )

    private fun telvoLin(): TelvoLinEntity.Response.Item = TelvoLinEntity.Response.Item.Reservation(
        "unit-1", "Room 1", null, null, false, null, "", null, null, false, false, false, null,
    )
}
