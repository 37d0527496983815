package com.valdevio.dallalia.feature.map.find

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.valdevio.dallalia.DdocdocApplication
import com.valdevio.dallalia.R
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload
import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadType
import componentsupport.ComponentSource
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.PhoneTestRunner

/**
 * The find-road screen opens with the intent of the find-road navigator that the component gives the
 * pharmacy and hospital details, shows the destination's name, and once its map is ready puts the camera on
 * the destination. The map SDK's client authorization is refused (no map server here), so the screen
 * shows its "map failed to load" dialog, whose button closes it.
 */
@RunWith(PhoneTestRunner::class)
class FindRoadActivityTest {

    private val context = ApplicationProvider.getApplicationContext<DdocdocApplication>()
    private var controller: ActivityController<FindRoadActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun opensWithTheNavigatorsIntentAndShowsTheDestination() {
        val payload = FindRoadPayload("강남온누리약국", 37.4979, 127.0276, FindRoadType.Pharmacy)
        val component = (context as ComponentSource).component as AppComponent.Component
        val intent = component.drugStoreFinder.createFindRoadIntent(context, payload)
        controller = Robolectric.buildActivity(FindRoadActivity::class.java, intent).setup()
        val activity = controller!!.get()
        var map: NaverMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.map_fragment) as MapFragment).getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        assertEquals("강남온누리약국", activity.binding.tvTitle.text.toString())
        val camera = map!!.cameraPosition
        assertEquals(LatLng(37.4979, 127.0276), camera.target)
        assertEquals(16.0, camera.zoom, 0.0)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<android.view.View>(R.id.frame_submit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
