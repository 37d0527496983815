package com.valdevio.dallalia.feature.medicalRecord.detail

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.recorddetail.RecordDetailViewModel
import backend.BackendStandIn
import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import componentsupport.ComponentSource
import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTimeZone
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
import org.robolectric.annotation.Config
import start.PhoneTestRunner
import start.TestSession
import start.composeNodes
import start.composeTexts
import start.waitFor

/**
 * The record detail shows the first commit's items for the stand-in's reception: the patient (and who
 * made it), the status item of its type with its guide and cancel button, and the reception info box, its times
 * shown in the phone's zone.
 */
@RunWith(PhoneTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class RecordDetailItemsTest {

    private var backend: BackendStandIn? = null
    private var controller: ActivityController<RecordDetailActivity>? = null
    private val phoneZone = TimeZone.getDefault()
    private val jodaZone = DateTimeZone.getDefault()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(phoneZone)
        DateTimeZone.setDefault(jodaZone)
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(receptionId: String): RecordDetailViewModel {
        val app = RuntimeEnvironment.getApplication()
        val navigator = ((app as ComponentSource).component as AppComponent.Component).hospitalNavigator
        controller = Robolectric.buildActivity(RecordDetailActivity::class.java, navigator.createRecordDetailIntent(app, receptionId)).setup()
        val viewModel = ViewModelProvider(controller!!.get())[RecordDetailViewModel::class.java]
        waitFor(stepMillis = 20) { "진료정보" in texts() }
        return viewModel
    }

    private fun texts() = composeTexts(controller!!.get().window.decorView)

    /** The node that a tap on [text] reaches: the text's own node or the nearest clickable one above it. */
    private fun clickable(text: String): SemanticsNode {
        var node: SemanticsNode? = composeNodes(controller!!.get().window.decorView)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        return node!!
    }

    @Test
    fun aReservationShowsItsPatientStatusDateAndReceptionInfo() {
        // A phone in Seoul: the server's instants show as its local times.
        val seoul = ZoneId.of("Asia/Seoul")
        TimeZone.setDefault(TimeZone.getTimeZone(seoul))
        DateTimeZone.setDefault(DateTimeZone.forID(seoul.id))
        val viewModel = open("reception-3")
        val texts = texts()
        // The patient is the child; the tag names the parent who booked.
        assertTrue(texts.containsAll(listOf("Han Yuna", "Han Seoyeon")))
        // The reservation's status item: its state, the confirmed date's guide and the cancel button.
        assertTrue(texts.containsAll(listOf("예약 확정", "예약일시", "예약취소")))
        // The reception info box: the hospital, the date row titled for a reservation, the room and the symptom.
        assertTrue(texts.containsAll(listOf("Green Leaf ENT Clinic", "예약일", "Room 2", "Runny nose")))
        // The reservation's time under its state and the day it was made, as the home card shows times.
        val shown = DateTimeFormatter.ofPattern("yyyy.MM.dd(E) a hh:mm", Locale.getDefault()).withZone(seoul)
        val reception = backend!!.state.receptions.first { it.id == "reception-3" }
        assertTrue(texts.containsAll(listOf(shown.format(reception.reservationAt), shown.format(reception.createdAt))))

        clickable("예약취소").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor(stepMillis = 20) { viewModel.state.value.showCancelDialog }
        assertTrue(viewModel.state.value.showCancelDialog)
    }

    @Test
    fun aFinishedReceiptHasNoCancelButtonAndItsHospitalBoxOpensTheHospital() {
        open("reception-4")
        val texts = texts()
        assertTrue(texts.containsAll(listOf("진료 완료", "접수일", "Check-up")))
        assertFalse(texts.any { it.endsWith("취소") })

        clickable("병원 정보 보기").config[SemanticsActions.OnClick].action!!.invoke()
        val activity = controller!!.get()
        waitFor(stepMillis = 20) { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(HospitalDetailContainerActivity::class.java.name, started.component!!.className)
        val payload = started.getParcelableExtra<HospitalDetailPayload>("PAYLOAD")!!
        assertEquals("hospital-3", payload.hospitalId)
    }
}
