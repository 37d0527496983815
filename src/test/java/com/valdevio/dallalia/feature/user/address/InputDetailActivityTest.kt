package com.valdevio.dallalia.feature.user.address

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import backend.BackendStandIn
import com.valdevio.dallalia.DdocdocApplication
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * Enter an address: the detail form, opened with the extras of the address search's result (as
 * the user navigator puts them), geocodes the chosen road address through the map service's stand-in;
 * with a detail line and a name, submitting registers it as another address on the backend stand-in and
 * hands the result back to its opener.
 */
@RunWith(PhoneTestRunner::class)
class InputDetailActivityTest {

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
    fun submittingANamedAddressRegistersItAndReturnsIt() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val intent = Intent(context, InputDetailActivity::class.java)
            .putExtra("type", InputAddressPayload(state = InputAddressPayload.InputAddressState.CREATE_OTHER))
            .putExtra("zip_code", "05551")
            .putExtra("full_road_address", "서울특별시 송파구 올림픽로 300")
            .putExtra("ji_bun_address", "서울특별시 송파구 신천동 29")
            .putExtra("b_code", "1171010100")
        val activity = Robolectric.buildActivity(InputDetailActivity::class.java, intent).setup().get()
        val binding = activity.binding
        // The road address is geocoded first; the form then shows it with its zip code.
        waitFor { binding.titleText.text.contains("올림픽로 300") }
        assertEquals("서울특별시 송파구 올림픽로 300 (05551)", binding.titleText.text.toString())
        // Another address needs a name before it can be submitted.
        assertTrue(binding.groupNickname.isShown)
        assertEquals(false, binding.ddsSubmitButton.isEnabled)

        binding.addressDetailInput.setText("2층")
        binding.nicknameInput.setText("아이학교")
        waitFor { binding.ddsSubmitButton.isEnabled }
        binding.ddsSubmitButton.performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("아이학교", result.getStringExtra("nickname"))
        assertEquals("2층", result.getStringExtra("input_address_detail"))
        @Suppress("DEPRECATION")
        val position = result.getSerializableExtra("position") as PositionEntity.Response
        assertEquals(37.5125, position.lat, 1e-6)

        // The server lists it as another address, with its detail line and position.
        val component = ApplicationProvider.getApplicationContext<DdocdocApplication>().getComponent() as AppComponent.Component
        val items = runBlocking { component.addressRepository().getDefaultAddress() as AddressesEntity.Response }.items
        val added = items.single { it.name == "아이학교" }
        assertEquals(AddressesEntity.Response.Item.AddressType.OTHER, added.type)
        assertEquals("서울특별시 송파구 올림픽로 300 2층", added.address.fullAddress)
        assertEquals(127.1025, added.position.lng, 1e-6)
        assertEquals(3, items.size)
    }
}
