package com.valdevio.dallalia.feature.childScheduleCare.relation

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.flags2.ContentViewModel
import app.immunization.ImmunizationStep
import app.immunization.NationalHealthCheckPayload
import app.immunization.NationalHealthCheckPayload.Examinee.Vaccination
import app.navigation5.NavigationIntents
import backend.BackendStandIn
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The children that the government query found (the screen's NationalHealthCheckPayload) are listed; a
 * child not yet in the family is offered for registration before its records are saved.
 */
@RunWith(PhoneTestRunner::class)
class InfantNationalHealthCheckActivityTest {
    private lateinit var backend: BackendStandIn
    private var controller: ActivityController<InfantNationalHealthCheckActivity>? = null
    private val navigatorCalls = mutableListOf<Pair<String, List<Any?>>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        TestSession.end(backend)
    }

    private fun open(): ContentViewModel {
        val child = Vaccination(
            "Kim Minji", "Kim Seoyun", "0", "240305-4",
            listOf(Vaccination.Item("결핵", "BCG(피내용)", listOf(Vaccination.Item.Method("1", "1차", "20240320"))))
        )
        // The government's vaccination history of the child, as the records query answers it.
        val history = """{"Output":{"Result":{"아이예방접종내역조회":[{"이름":"Kim Seoyun","주민등록번호":"240305-4******",
            "예방접종내역상세":[{"대상감염병":"결핵","백신종류및방법":[{"접종명":"BCG(피내용)","접종차수":"1차","접종일자":"20240320",
            "접종기관":"튼튼소아과","백신명":"BCG"}]}]}]}}}"""
        val payload = NationalHealthCheckPayload(
            mapOf(NationalHealthCheckPayload.Target("Kim Seoyun") to listOf(child)), ImmunizationStep.VACCINATION, listOf(history)
        )
        val intent = InfantNationalHealthCheckActivity.createIntent(RuntimeEnvironment.getApplication(), payload)
        controller = Robolectric.buildActivity(InfantNationalHealthCheckActivity::class.java, intent).create()
        // A recording navigator stands in the component's (ChildCareNavigatorImpl), so the test sees what the
        // screen asks it for.
        controller!!.get().childScheduleCareNavigation = Proxy.newProxyInstance(
            NavigationIntents::class.java.classLoader, arrayOf(NavigationIntents::class.java)
        ) { _, method, args -> navigatorCalls += method.name to args.orEmpty().toList(); Intent() } as NavigationIntents
        controller!!.start().resume().visible()
        val viewModel = ViewModelProvider(controller!!.get())[ContentViewModel::class.java]
        waitFor(stepMillis = 20) { viewModel.state.value.children.isNotEmpty() }
        return viewModel
    }

    @Test
    fun listsTheChildrenTheGovernmentFound() {
        val state = open().state.value
        assertEquals("질병관리청에서 조회된 자녀로\n예방접종 내역을 조회할게요.", state.title)
        assertEquals(listOf("Kim Seoyun"), state.children.keys.toList())
    }

    @Test
    fun aChildNotInTheFamilyIsOfferedForRegistrationFirst() {
        val viewModel = open()
        viewModel.onCopyLink()
        waitFor(stepMillis = 20) { viewModel.state.value.showFamilyRegister }
        // Its records wait until it is registered: the register dialog names it, with the birth date read from
        // the resident number (a 4 marks a child born from 2000 on).
        assertTrue(viewModel.state.value.showFamilyRegister)
        assertEquals(listOf(Triple("Kim Seoyun", "20240305", "F")), viewModel.state.value.newKids.map { Triple(it.name, it.birthDate, it.gender) })
        assertTrue(navigatorCalls.isEmpty())
    }
}
