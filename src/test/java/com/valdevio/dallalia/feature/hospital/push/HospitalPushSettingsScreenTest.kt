package com.valdevio.dallalia.feature.hospital.push

import android.app.Application
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.notice.adapter.SelectionAdapter
import backend.BackendStandIn
import backend.BackendState
import backend.HospitalPushEndpoints
import com.valdevio.dallalia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The hospital push settings, opened through the component's push navigator, list the hospitals of the
 * signed-in user's receptions with their message switches (backend stand-in); turning one hospital off
 * is kept by the stand-in, so the screen opened again shows it off while "all" stays on.
 */
@RunWith(PhoneTestRunner::class)
class HospitalPushSettingsScreenTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun open(): HospitalPushSettingsActivity {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val component = (context as componentsupport.ComponentSource).component as AppComponent.Component
        val intent = component.pushNavigator.createPushSettingsIntent(context)
        return Robolectric.buildActivity(HospitalPushSettingsActivity::class.java, intent).setup().get()
    }

    @Test
    fun turningOneHospitalOffIsKeptAndAllStaysOn() {
        val activity = open()
        val adapter = activity.binding.recyclerView.adapter as SelectionAdapter
        waitFor { adapter.currentList.isNotEmpty() }
        assertEquals(listOf("hospital-1", "hospital-2", "hospital-3", "hospital-4"), adapter.currentList.map { it.id })
        assertTrue(adapter.currentList.all { it.isChecked })
        assertTrue(activity.binding.allPush.isChecked)

        activity.binding.recyclerView.measure(0, 0)
        activity.binding.recyclerView.layout(0, 0, 1080, 1920)
        val row = activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        row.findViewById<CompoundButton>(R.id.checkBox)!!.performClick()
        waitFor { !adapter.currentList.first().isChecked }
        // The screen is opened again once the stand-in has the switch (the row shows it off before the answer comes).
        val stopped = ReflectionHelpers.getField<MutableMap<BackendState, Set<Pair<String, String>>>>(HospitalPushEndpoints, "stopped")
        val kept = { synchronized(stopped) { stopped[backend.state].orEmpty().any { it.second == "hospital-1" } } }
        waitFor { kept() }
        assertTrue(kept())

        val again = open()
        val againAdapter = again.binding.recyclerView.adapter as SelectionAdapter
        waitFor { againAdapter.currentList.isNotEmpty() }
        assertEquals(listOf(false, true, true, true), againAdapter.currentList.map { it.isChecked })
        assertTrue(again.binding.allPush.isChecked)

        again.binding.ivBack.performClick()
        waitFor { again.isFinishing }
        assertTrue(again.isFinishing)
    }
}
