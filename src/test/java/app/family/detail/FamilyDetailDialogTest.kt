package app.family.detail

import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import com.valdevio.dallalia.shared.model.base.UiState
import componentsupport.ComponentSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The family member's detail sheet, injected by the component, shows the member from its
 * payload; with no SSN back number kept on the phone it offers to make a QR instead of showing one,
 * and adds the privacy area once the member's details are read. (UserNavigationImpl, which opens the
 * sheet, doesn't compile yet, so the test shows it with the payload the navigator hands over.)
 */
@RunWith(PhoneTestRunner::class)
class FamilyDetailDialogTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun aMemberWithNoKeptNumberIsShownWithTheMakeQrOffer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
        val component = (app as ComponentSource).component as app.di.AppComponent.Component
        assertTrue(runBlocking { component.getUserUseCase().get() } is UiState.Success<*>)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val payload = FamilyManagementEditPayload(
            "child-1", "Han Jiwoo", "", false, "20210305", "M",
            FamilyManagementEditPayload.Address("", "", "", ""), 0, "", "CHILD",
        )
        val sheet = FamilyDetailDialog.newInstance(payload)
        sheet.show(activity.supportFragmentManager, "family_detail_bottom_sheet_tag")
        waitFor { sheet.view != null && sheet.binding.tvName.text.toString() == "Han Jiwoo" }

        assertEquals("Han Jiwoo", sheet.binding.tvName.text.toString())
        waitFor { sheet.childFragmentManager.findFragmentByTag("privacy_tag") != null }
        assertNotNull(sheet.childFragmentManager.findFragmentByTag("privacy_tag"))
        assertEquals(View.VISIBLE, sheet.binding.groupNoneQr.visibility)
        assertEquals(View.GONE, sheet.binding.groupHasQr.visibility)
    }
}
