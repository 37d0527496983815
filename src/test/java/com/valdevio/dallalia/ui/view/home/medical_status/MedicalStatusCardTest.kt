package com.valdevio.dallalia.ui.view.home.medical_status

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.test.core.app.ApplicationProvider
import app.maintab.ScreenType2
import app.network.BackendOverride
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.ui.view.main.HomeFragment
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/**
 * J02 (home's in-progress card): the home tab's card, in the place the home layout gives it, lists the
 * signed-in user's running receptions from the server (not the finished one, nor another user's), each card
 * showing its hospital.
 */
@RunWith(PhoneTestRunner::class)
class MedicalStatusCardTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        // A signed-in device: the session's tokens in the app's preferences, the user fetched from the server.
        val context = ApplicationProvider.getApplicationContext<Application>()
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString("DDOC_DOC_TOKEN", SeedData.ACCESS_TOKEN)
            .putString("DDOCDOC_NEW_REFRESH_TOKEN", SeedData.REFRESH_TOKEN).commit()
        UserManager.getUserInfo().blockingGet()
    }

    @After
    fun tearDown() {
        UserManager.clearUserInfo()
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun homeCardListsTheUsersRunningReceptions() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(
            RenewalMainActivity::class.java,
            RenewalMainActivity.buildIntent(context, ScreenType2.HOME, ScreenType2.Nothing, null),
        ).setup().get()
        val home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.mainContainer, home, ScreenType2.HOME.name)
            .commitNow()
        val card = home.requireView().findViewById<FragmentContainerView>(R.id.id_7f0905e3)!!
            .getFragment<MedicalStatusWindowFragment>()

        waitFor { card.listAdapter.currentList.isNotEmpty() }
        assertEquals(listOf("reception-2", "reception-3"), card.listAdapter.currentList.map { it.id })
        // The first card, bound through its layout's binding, shows the reception's hospital.
        waitFor { "Sunny Pediatric Clinic" in texts(card.requireView()) }
        assertTrue(texts(card.requireView()).toString(), "Sunny Pediatric Clinic" in texts(card.requireView()))
    }
}
