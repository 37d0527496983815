/*
 * Drives ReceptionViewModel, obtained through ViewModelFactoryHelper's factory, with a fixed
 * action sequence. It then checks the backend, the in-progress list and the stored SSN.
 * OnViewCreated sets the hospital and flow, and the two OnChangedPageState actions supply the
 * selected user and the selected way and room. NextButton for APPROVAL is sent only after uiState
 * shows the selected room. Effects are collected from before the first action on a Main-dispatcher
 * scope, which is cancelled once Finish arrives.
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
import com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionInProgressListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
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
 * The reception container's view model, made by the component's factory with its handler, sends the
 * reception for the user to the stand-in; after the server accepts it, the user's SSN is sealed through the
 * KMS stand-in (with credentials from /v2/aws-security-tokens) and saved, and the flow reaches Finish; the home
 * card's in-progress list then shows the reception.
 */
@RunWith(PhoneTestRunner::class)
class ReceptionCompletionTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * The end checks require the stored form not to contain these 13 digits, and to decrypt back
     * to them.
     */
    private val ssn = "9001011234567"

    /**
     * Positional arguments. The id is SeedData.USER_ID so the made reception can be matched to it,
     * and ssn goes in the last position.
     */
    private fun user() = WrappingUser.User(
        SeedData.USER_ID, "Parent", "F", null, "19900101", null, null, 0, null, ssn,
    )

    /**
     * Starts from the default and empty section states and fills only the selection lists: the
     * CONTACT way and the room from telvoLin().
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
    fun aReceptionIsAcceptedAndTheSsnIsSealedThroughKmsBeforeItFinishes() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Stores the seeded refresh token under ApiHeaderInterceptor's key, in the preferences
        // file named after the package, before any view model exists. commit() writes
        // synchronously.
        activity.getSharedPreferences(activity.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        val factory = ViewModelFactoryHelper.forActivity(activity, ViewModelProvider.NewInstanceFactory())
        val viewModel = ViewModelProvider(activity, factory)[ReceptionViewModel::class.java]
        val effects = mutableListOf<ReceptionAction2>()
        val scope = CoroutineScope(Dispatchers.Main)
        // Collection starts before any action, so an effect emitted early is still recorded.
        scope.launch { viewModel.effects.collect { effects += it } }
        // drop(before) later isolates the receptions this test made.
        val before = backend.state.receptions.size

        viewModel.onAction(ReceptionAction.OnViewCreated("hospital-1", "Seed Clinic", listOf("RECEIPT"), null, true, true, emptyList()))
        viewModel.onAction(ReceptionAction.OnChangedPageState(ReceptionState.UserState(ReceptionUserState(listOf(ListItem.Item.Selected(user()))))))
        viewModel.onAction(ReceptionAction.OnChangedPageState(ReceptionState.ReceiptContainerState(receipt())))
        // Waits up to 15 seconds for the container state to be applied, seen as a selected room in
        // uiState.
        waitFor(timeoutMillis = 15_000) { viewModel.uiState.value.receiptContainerState.telvoLinSectionState.selectedTelvoLin != null }
        viewModel.onAction(ReceptionAction.PageButtonAction.NextButton(ReceptionAction.ReceptionPage.APPROVAL))
        waitFor(timeoutMillis = 15_000) { ReceptionAction2.SideEffect.Finish in effects }
        scope.cancel()

        assertTrue("got $effects", ReceptionAction2.SideEffect.Finish in effects)
        val made = backend.state.receptions.drop(before)
        // Exactly one new reception, for the seeded user, at unit-1, the room telvoLin() supplies.
        assertEquals(listOf(SeedData.USER_ID), made.map { it.userId })
        assertEquals("unit-1", made.single().unitKey)

        // The home card's use case lists the new reception as in progress.
        val component = (activity.application as ComponentSource).component as app.di.AppComponent.Component
        val listed = runBlocking { GetReceptionInProgressListUseCase(component.medicalRecordRepository()).invoke() }
        // The cast to UiState.Success makes any other state fail the test with a
        // ClassCastException.
        assertTrue((listed as UiState.Success).data.items.any { it.id == made.single().id })

        // The saved SSN is sealed ("<ciphertext>:DDOCDOC:<data key>") and opens again through KMS.
        val saved = component.userApi().getUserSsn(SeedData.USER_ID, UserApi.ScanMode.QR_CODE)
        // The message argument prints the stored value if the check fails.
        assertTrue(saved, saved.contains(":DDOCDOC:") && !saved.contains(ssn))
        val opened = runBlocking {
            // Decryption gets its credentials through GetKmsTokenUseCase over the component's
            // verification service, for the national medical examination method. It must return
            // the original 13 digits.
            KMSDecryptUsecase(KmsTokenDecrypter(KmsEncryptor()), GetKmsTokenUseCase(component.verificationService()))
                .invoke(saved, VerificationService.VerificationMethod.NATIONAL_MEDICAL_EXAMINATION)
        }
        assertEquals(ssn, opened)
    }

    /**
     * A Reservation room whose unit-1 value is what the test later expects as the reception's
     * unitKey.
     */
    private fun telvoLin(): TelvoLinEntity.Response.Item = TelvoLinEntity.Response.Item.Reservation(
        "unit-1", "Room 1", null, null, false, null, "", null, null, false, false, false, null,
    )
}
