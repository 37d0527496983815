package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.claim.ClaimViewModel
import app.claim.InsuranceCompletedViewModel
import app.claim.InsuranceVerifyViewModel
import app.di.AppComponent
import app.navigation2.ClaimInsuranceNavigator
import app.prefs.UserDiStore
import backend.BackendStandIn
import backend.InsuranceEndpoints
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceListUseCase
import com.valdevio.dallalia.domain.usecase.insurance.query.InsuranceListQueryParams
import com.valdevio.dallalia.presentation.model.UserManager
import io.reactivex.rxjava3.core.Single
import org.junit.After
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner
import start.TestSession
import start.viewTexts
import start.waitFor

/**
 * J18.2: the claim flow (the pager container that the claim navigator opens) lists the insurers of the server,
 * and the claim that its claim view model files reaches the backend stand-in and is then in the user's claim list
 * (the skipped agreement and leaving midway are tried by use in ClaimByUseTest); J18.3: the flow then opens the claim's completion
 * page, whose view model reads the filed claim back.
 */
@RunWith(PhoneTestRunner::class)
class ClaimFilingTest {

    private lateinit var backend: BackendStandIn
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        UserDiStore(component.preferenceStore()).putUserDi(UserManager.getUserId(), "di-${UserManager.getUserId()}")
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.end(backend)
    }

    private fun openFlow(): NavigationActivity {
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        ClaimInsuranceNavigator(from.get()).openProgressContainer()
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        return host.get()
    }

    /** The flow's pager container, once its insurer step lists the server's insurers. */
    private fun container(host: NavigationActivity): ClaimInsuranceProgressContainerFragment {
        val container = host.supportFragmentManager.fragments.filterIsInstance<ClaimInsuranceProgressContainerFragment>().single()
        waitFor(timeoutMillis = 30_000) { viewTexts(container.requireView()).contains("Dasom Life") }
        return container
    }

    @Test
    fun aFiledClaimReachesTheServerAndIsListed() {
        val host = openFlow()
        // The insurer step lists the server's insurers.
        assertTrue(viewTexts(container(host).requireView()).containsAll(listOf("Hanbit Life", "Saebom Fire", "Dasom Life")))

        val claims = ViewModelProvider(host)[ClaimViewModel::class.java]
        claims.requestClaim("di-user-1", listOf("reception-2"), "insurer-1", "child-1", "Han Jiwoo",
            Single.just(InsuranceVerifyViewModel.KmsEncode(null)), "01012345678", "20210305", "20241120",
            "DISEASE", "Otitis media", null, null, null)
        waitFor { claims.liveDataProvider.getLiveData().value != null }
        val id = claims.liveDataProvider.getLiveData().value!!._id
        // The flow hands on to the claim's completion page.
        val next = shadowOf(host).nextStartedActivity
        assertEquals(ClaimInsuranceSuccessFragment::class.java, next.getSerializableExtra("FRAGMENT_CLASS"))
        assertEquals(id, next.getBundleExtra("FRAGMENT_BUNDLE")!!.getString("insurance_id"))
        assertTrue(host.isFinishing)

        val filed = InsuranceEndpoints.claimsOf(backend.state).single { it.id == id }
        assertEquals("Hanbit Life", filed.insuranceCompanyName)
        assertEquals("Child care plan", filed.insuranceName)
        val component = (host.application as componentsupport.ComponentSource).component as AppComponent.Component
        val listed = GetClaimInsuranceListUseCase(component.insuranceApi())(InsuranceListQueryParams("di-user-1", "child-1"))
            .blockingGet().items
        assertTrue(listed.any { it.id == id && it.diagnosisName == "Otitis media" && it.state == "REQUESTED" })

        val completed = ViewModelProvider(host)[InsuranceCompletedViewModel::class.java]
        completed.loadInsurance(id)
        waitFor { completed.liveDataProvider.resultLiveData.value != null }
        val result = completed.liveDataProvider.resultLiveData.value!!
        assertEquals("2024/11/20", result.accidentDate)
        assertEquals(listOf("reception-2"), result.receptions.map { it.receptionId })
        assertEquals("Shinhan", result.account.bank)
    }
}
