package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.navigation2.ClaimInsuranceNavigator
import app.network.BackendOverride
import app.prefs.UserDiStore
import app.ui.binding3.InsuranceResultBinding
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.PhoneTestRunner

/** The claim list's row opens the claim's result page (ClaimInsuranceSuccessFragment), which shows the server's claim. */
@RunWith(PhoneTestRunner::class)
class ClaimResultScreenTest {

    private lateinit var backend: BackendStandIn
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOCDOC_NEW_REFRESH_TOKEN", SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
        DdocDocToken.saveToken(DdocdocAuthToken.Response(null, null, SeedData.ACCESS_TOKEN, SeedData.REFRESH_TOKEN, 30))
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        UserDiStore(component.preferenceStore()).putUserDi(UserManager.getUserId(), "di-${UserManager.getUserId()}")
    }

    @After
    fun tearDown() {
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        DdocDocToken.deleteAllToken()
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    @Test
    fun theClaimDetailShowsTheFiledClaim() {
        val from = Robolectric.buildActivity(Activity::class.java).also { controllers += it.setup() }
        ClaimInsuranceNavigator(from.get()).openInsuranceSuccess("claim-1", true)
        val host = Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(from.get()).nextStartedActivity)
        controllers += host.setup()
        val page = host.get().supportFragmentManager.fragments.filterIsInstance<ClaimInsuranceSuccessFragment>().single()
        val binding = page.binding as InsuranceResultBinding
        val deadline = System.currentTimeMillis() + 10_000
        while (binding.beneficiaryNameText.text.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertEquals("Han Jiwoo", binding.beneficiaryNameText.text.toString())
        assertEquals("2024/03/12", binding.accidentDateText.text.toString())
        // A detail page with no error shows the detail group, not the summary.
        assertEquals(View.VISIBLE, binding.detailGroup.visibility)
        assertEquals(View.GONE, binding.emptyGroup.visibility)
        assertTrue(binding.countText.text.contains("1"))
    }
}
