package com.valdevio.dallalia.feature.user.address.management

import android.content.Context
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlinx.coroutines.launch
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.network.BackendOverride
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.DdocdocApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.PhoneTestRunner

/**
 * J05.1 (manage saved addresses): the address screen's view model, built by the component, lists the
 * signed-in user's addresses from the backend stand-in in the screen's order (current location, home,
 * the others, then the add row) with the server's default selected; choosing another address makes it
 * the default on the server and on the device, so the next load selects it.
 */
@RunWith(PhoneTestRunner::class)
class AddressManagementViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn().start()
        System.setProperty(BackendOverride.PROPERTY, backend.baseUrl)
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        System.clearProperty(BackendOverride.PROPERTY)
        backend.shutdown()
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
    fun listsTheAddressesAndChoosingAnotherMakesItTheDefault() {
        val app = ApplicationProvider.getApplicationContext<DdocdocApplication>()
        val component = app.getComponent() as AppComponent.Component
        val viewModel = component.createViewModel(AddressManagementViewModel::class.java, MutableCreationExtras())
            as AddressManagementViewModel

        viewModel.dispatch(AddressManagementAction.Init)
        waitFor { viewModel.state.value.addresses.isNotEmpty() }

        val addresses = viewModel.state.value.addresses
        assertEquals(listOf("location", "address-1", "address-2", "Add"), addresses.map { it.id })
        val home = addresses[1] as AddressManagementMutate.State.Address.Home
        val other = addresses[2] as AddressManagementMutate.State.Address.Other
        assertTrue(home.isDefault)
        assertEquals("회사", other.name)
        assertEquals(false, other.isDefault)
        assertEquals("address-1", viewModel.state.value.defaultAddressId)
        assertTrue(viewModel.state.value.isEditButtonVisible)

        val effects = mutableListOf<AddressManagementMutate.SideEffect>()
        viewModel.viewModelScope.launch { viewModel.actionFlow.collect { effects += it } }
        viewModel.dispatch(AddressManagementAction.ClickOtherAddress("address-2"))
        waitFor { AddressManagementMutate.SideEffect.Finish in effects }
        // The home screen is told to reload its address, then the screen closes.
        assertEquals(listOf(AddressManagementMutate.SideEffect.PostEventBus, AddressManagementMutate.SideEffect.Finish), effects)
        // The next load selects the chosen address (the device's saved address wins).
        val reloaded = component.createViewModel(AddressManagementViewModel::class.java, MutableCreationExtras())
            as AddressManagementViewModel
        reloaded.dispatch(AddressManagementAction.Init)
        waitFor { reloaded.state.value.defaultAddressId == "address-2" }
        assertEquals("address-2", reloaded.state.value.defaultAddressId)
        val reloadedOther = reloaded.state.value.addresses[2] as AddressManagementMutate.State.Address.Other
        assertTrue(reloadedOther.isDefault)
    }
}
