/*
 * Books a reservation for hospital-1's infant check-up symptom through the component's reservation
 * repository, against the backend signed in by TestSession. The test then opens that reception's
 * record detail with the hospital navigator's intent. Once the view model has loaded the new
 * record, it checks the button title and sends the button's event. It then expects
 * NavigationActivity to start with InfantExaminationFragment as its fragment class.
 */
package com.valdevio.dallalia.feature.medicalRecord.detail

import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.recorddetail.RecordDetailViewModel
import app.recorddetail.ScreenEvent
import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
import com.valdevio.dallalia.ui.view.infant_examination.InfantExaminationFragment
import componentsupport.ComponentSource
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * A reservation booked for the infant check-up (the hospital's 영유아검진 symptom) shows "영유아검진 작성" on
 * its record detail, and the button opens the child's infant check-up questionnaire screen.
 */
@RunWith(PhoneTestRunner::class)
class InfantCheckupEntryTest {

    /**
     * Assigned in setUp and handed back to TestSession.end in tearDown.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun anInfantCheckupReservationsDetailOpensTheCheckupQuestionnaire() {
        val context = RuntimeEnvironment.getApplication()
        val component = (context as ComponentSource).component as AppComponent.Component
        // Blocks until the backend has stored the reservation, so the id read on the next line
        // exists. The date is two days ahead at 10:00, and the symptom category pairs
        // hospital-1-symptom-4 with the check-up text.
        runBlocking {
            component.reservationRepository().createReservation(ReceptionEntity.Request.Reservation(
                hospitalId = "hospital-1", familyMemberId = "child-1", unitKey = "hospital-1-room-1", symptomText = "영유아검진",
                symptomCategory = SymptomEntity.Request("hospital-1-symptom-4", "영유아검진"), visitType = LorraLorType.CONTACT,
                reservationDate = LocalDate.now().plusDays(2).toString(), reservationTime = "10:00",
            ))
        }
        // Takes the newest reception in the backend's list as the one just created.
        val receptionId = backend.state.receptions.last().id

        val detail = Robolectric.buildActivity(RecordDetailActivity::class.java,
            component.hospitalNavigator.createRecordDetailIntent(context, receptionId)).setup().get()
        val viewModel = ViewModelProvider(detail)[RecordDetailViewModel::class.java]
        // Checks both conditions, so a state still loading, or one belonging to another record, is
        // not read.
        waitFor(stepMillis = 20) { viewModel.state.value.recordId == receptionId && !viewModel.state.value.isLoading }
        assertEquals("영유아검진 작성", viewModel.state.value.infantExaminationButtonTitle)

        viewModel.send(ScreenEvent.ButtonEvent.InfantExaminationButton)
        waitFor(stepMillis = 20) { shadowOf(detail).peekNextStartedActivity() != null }
        val started = shadowOf(detail).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, started.component?.className)
        // NavigationActivity receives the screen to host as a Class in the serializable
        // "FRAGMENT_CLASS" extra.
        assertEquals(InfantExaminationFragment::class.java, started.getSerializableExtra("FRAGMENT_CLASS"))
    }
}
