/*
 * Checks which activity each my page row starts for a signed-in user, one test per row, by the
 * started intent's component class name. Each test opens a fresh main screen through MyPageTab. It
 * waits until the user's name shows, so the rows are in their signed-in form, and then taps the
 * row by its visible text.
 */
package com.valdevio.dallalia.ui.view.mypage

import backend.BackendStandIn
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity
import com.valdevio.dallalia.feature.childScheduleCare.vaccination.VaccinationListActivity
import com.valdevio.dallalia.feature.growth.KidsGrowthActivity
import com.valdevio.dallalia.feature.hospital.favorite.FavoriteHospitalActivity
import com.valdevio.dallalia.feature.hospital.push.HospitalPushListActivity
import com.valdevio.dallalia.feature.medical.favorite.FavoriteContainerActivity
import com.valdevio.dallalia.feature.medicalRecord.penalty.view.PenaltyContainerActivity
import com.valdevio.dallalia.feature.myPage.ServiceCenterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The my page tab's rows, signed in, each tapped as a person taps it, open the screen of their job:
 * service center, growth, the penalty history, claims, hospital messages,
 * favourite hospitals, infant check-ups and vaccinations.
 */
@RunWith(PhoneTestRunner::class)
class MyPageRowsTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * Returns null when the started intent names no component class. tap fails the test with a
     * null pointer if no shown view carries the row text.
     */
    private fun open(row: String): String? {
        val tab = MyPageTab.open()
        waitFor { MyPageTab.shown(tab.requireView(), "Han Seoyeon") != null }
        return MyPageTab.tap(tab, row)?.component?.className
    }

    @Test
    fun serviceCenter() = assertEquals(ServiceCenterActivity::class.java.name, open("편의 서비스"))

    @Test
    fun growth() = assertEquals(KidsGrowthActivity::class.java.name, open("성장 기록"))

    @Test
    fun penalty() = assertEquals(PenaltyContainerActivity::class.java.name, open("페널티 안내"))

    /**
     * Claims open in the shared NavigationActivity host, so only the host class is checked, not
     * the fragment it carries.
     */
    @Test
    fun claims() = assertEquals(NavigationActivity::class.java.name, open("실손보험 청구"))

    @Test
    fun hospitalMessages() = assertEquals(HospitalPushListActivity::class.java.name, open("병원알림"))

    /**
     * Passes if either class starts; this test does not pin which of the two the row picks.
     */
    @Test
    fun favouriteHospitals() = assertTrue(
        open("즐겨찾는 병원") in listOf(FavoriteHospitalActivity::class.java.name, FavoriteContainerActivity::class.java.name)
    )

    @Test
    fun infantCheckUps() = assertEquals(InfantListActivity::class.java.name, open("영유아 검진"))

    @Test
    fun vaccinations() = assertEquals(VaccinationListActivity::class.java.name, open("예방접종"))
}
