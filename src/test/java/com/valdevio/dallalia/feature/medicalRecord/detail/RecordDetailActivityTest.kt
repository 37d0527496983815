/*
 * Checks the record detail opened through the hospital navigator's createRecordDetailIntent
 * against seeded receptions. It covers status and payment, cancelling a reservation, withdrawing a
 * receipt, the document button, and the records tab's review button. setUp starts the backend
 * without signing in and stores only the refresh token in shared preferences. Two tests store the
 * access token as well, each in a different way. Every activity built goes into `controllers` so
 * tearDown can destroy all of them. `openDetail` returns the screen's view model only after its
 * state holds the requested record and has finished loading.
 */
package com.valdevio.dallalia.feature.medicalRecord.detail

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.maintab.ScreenType2
import app.medicalrecord.MyMedicalRecordFragment
import app.network.interceptor.ApiHeaderInterceptor
import app.prefs2.DdocTokenStore
import app.prefs2.SharedPrefStore
import app.recorddetail.RecordDetailViewModel
import app.recorddetail.ScreenEvent
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.medicalRecord.review.create.SelteTiaCreateActivity
import com.valdevio.dallalia.feature.document.detail.papers.DocumentDetailPapersActivity
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragment
import componentsupport.ComponentSource
import java.time.Duration
import app.contract.RecordDetailContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The record detail (RecordDetailActivity, opened with the intent of the component's medical-record
 * navigator, ReviewIntentFactory) shows the stand-in's reception and cancels a reservation or a receipt after the dialog;
 * the records tab's review button opens the review form through the same navigator.
 */
@RunWith(PhoneTestRunner::class)
class RecordDetailActivityTest {

    /**
     * Assigned in setUp from TestSession.startBackend and passed back to TestSession.end in
     * tearDown.
     */
    private lateinit var backend: BackendStandIn
    /**
     * A list, because one test opens both the main screen and a detail, and every activity must be
     * torn down.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the refresh token is already stored when the first
        // activity reads its preferences.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        // Destroys activities in the order they were built.
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun openDetail(receptionId: String): RecordDetailViewModel {
        val context = RuntimeEnvironment.getApplication()
        val navigator = ((context as ComponentSource).component as AppComponent.Component).hospitalNavigator
        val intent = navigator.createRecordDetailIntent(context, receptionId)
        val controller = Robolectric.buildActivity(RecordDetailActivity::class.java, intent).setup()
        controllers += controller
        val viewModel = ViewModelProvider(controller.get())[RecordDetailViewModel::class.java]
        // Until recordId matches and loading is false, the state may still hold initial values.
        waitFor(stepMillis = 20) { viewModel.state.value.recordId == receptionId && !viewModel.state.value.isLoading }
        return viewModel
    }

    @Test
    fun theDetailShowsTheStandInsReception() {
        val state = openDetail("reception-3").state.value
        assertEquals("Green Leaf ENT Clinic", state.hospitalName)
        assertTrue(state.isReservation)
        assertTrue(state.canCancel)
        // The cast throws if the status is anything but Shown, which also fails the test.
        assertEquals("예약 확정", (state.receptionStatus as app.contract.RecordDetailContract.UiState.ReceptionStatus.Shown).text)
    }

    @Test
    fun aPaidVisitShowsItsPayment() {
        // Seeded reception-6 is expected to be paid. Its amount is formatted with a thousands
        // comma and the won suffix.
        val paid = openDetail("reception-6").state.value.paymentState as RecordDetailContract.UiState.PaymentState.Paid
        assertEquals("12,300원", paid.amount)
    }

    @Test
    fun aReservationIsCancelledAfterTheDialogAndShownCancelled() {
        val viewModel = openDetail("reception-3")
        // The cancel button only opens the dialog. Nothing is sent to the backend until the
        // confirm event.
        viewModel.send(ScreenEvent.ButtonEvent.CancelButton)
        waitFor(stepMillis = 20) { viewModel.state.value.showCancelDialog }
        assertTrue(viewModel.state.value.showCancelDialog)

        viewModel.send(ScreenEvent.ButtonEvent.CancelDialogConfirmButton)
        // The dialog closing is taken as the signal that the cancellation has finished, so the
        // backend's state is read right after.
        waitFor(stepMillis = 20) { !viewModel.state.value.showCancelDialog }
        assertEquals("RESERVATION_CANCEL", backend.state.receptions.single { it.id == "reception-3" }.state)
        // The reload shows it cancelled: no cancel button any more.
        assertFalse(viewModel.state.value.canCancel)
        assertFalse(viewModel.state.value.isReceptionActive)
    }

    @Test
    fun aReceiptIsWithdrawnAfterTheDialogAndShownCancelled() {
        // reception-2 is a receipt, so the same two events end in the withdrawn state instead of
        // the reservation one.
        val viewModel = openDetail("reception-2")
        viewModel.send(ScreenEvent.ButtonEvent.CancelButton)
        waitFor(stepMillis = 20) { viewModel.state.value.showCancelDialog }
        viewModel.send(ScreenEvent.ButtonEvent.CancelDialogConfirmButton)
        waitFor(stepMillis = 20) { !viewModel.state.value.showCancelDialog }
        assertEquals("RECEIPT_RETRACT", backend.state.receptions.single { it.id == "reception-2" }.state)
        assertFalse(viewModel.state.value.canCancel)
    }

    @Test
    fun theDocumentButtonOpensTheReceptionsPapers() {
        // Logged in: the access token is stored.
        val context = RuntimeEnvironment.getApplication()
        // The first argument is passed as null. The second and third are the seeded access and
        // refresh tokens.
        DdocTokenStore(SharedPrefStore(context, context.packageName)).saveToken(null, SeedData.ACCESS_TOKEN, SeedData.REFRESH_TOKEN, 30)
        val viewModel = openDetail("reception-3")
        viewModel.send(ScreenEvent.ButtonEvent.DocumentListButton)
        // The last controller is the detail that openDetail just built.
        val activity = controllers.last().get()
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DocumentDetailPapersActivity::class.java.name, started.component?.className)
    }

    @Test
    fun theRecordsTabsReviewButtonOpensTheReviewForm() {
        val context = RuntimeEnvironment.getApplication()
        // Stores the access token under "DDOC_DOC_TOKEN" with a synchronous commit before the main
        // screen starts.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOC_DOC_TOKEN", SeedData.ACCESS_TOKEN).commit()
        // Blocks until the user info has loaded, so the main screen is built with it in place.
        UserManager.getUserInfo().blockingGet()
        val controller = Robolectric.buildActivity(RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.MEDICAL_LIST, ScreenType2.Nothing, null)).setup()
        controllers += controller
        // The tab's fragment is tagged with the screen type's name.
        val tab = controller.get().supportFragmentManager.findFragmentByTag(ScreenType2.MEDICAL_LIST.name) as MyMedicalRecordFragment
        val list = tab.childFragmentManager.fragments.filterIsInstance<NewMedicalRecordFragment>().single()
        // The review button of the latest finished row (ReceiptListAdapter's btnAction): the seed's visit at hospital-4.
        val rows = list.requireBinding().itemList
        // Uses waitFor's default step. The seeded records are expected to fill exactly two rows.
        waitFor { rows.childCount == 2 }
        rows.getChildAt(0).findViewById<android.view.View>(com.valdevio.dallalia.R.id.receptionItemAction)!!.performClick()

        // Read without waiting, since the click is expected to start the activity at once.
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SelteTiaCreateActivity::class.java.name, started.component!!.className)
        // The review form receives the reception id in the "RECEPTION_ID" extra. Here it is
        // reception-5, the row at position 0.
        assertEquals("reception-5", started.getStringExtra("RECEPTION_ID"))
    }
}
