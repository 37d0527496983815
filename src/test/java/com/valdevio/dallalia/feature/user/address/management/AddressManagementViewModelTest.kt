package com.valdevio.dallalia.feature.user.address.management

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import backend.BackendStandIn
import com.valdevio.dallalia.DdocdocApplication
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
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
 * Manage saved addresses: the address screen's view model, built by the component, lists the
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
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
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

    @Test
    fun registeringAnAddressWhileTheCurrentLocationIsTheDefaultEndsTheLoading() {
        val app = ApplicationProvider.getApplicationContext<DdocdocApplication>()
        val component = app.getComponent() as AppComponent.Component
        val viewModel = component.createViewModel(AddressManagementViewModel::class.java, MutableCreationExtras())
            as AddressManagementViewModel
        viewModel.dispatch(AddressManagementAction.Init)
        waitFor { viewModel.state.value.addresses.isNotEmpty() }
        val effects = mutableListOf<AddressManagementMutate.SideEffect>()
        viewModel.viewModelScope.launch { viewModel.actionFlow.collect { effects += it } }
        // The current location becomes the default: no saved address is the default on the server any more.
        viewModel.dispatch(AddressManagementAction.LocationPermissionGranted)
        waitFor { AddressManagementMutate.SideEffect.Finish in effects }

        // The add-address screen saves another address, and the list is told of it.
        val added = runBlocking {
            component.addressApi().createAddress(
                AddressesEntity.Request(
                    addressType = AddressesEntity.Response.Item.AddressType.OTHER,
                    addressName = "학교",
                    address = AddressEntity("서울특별시 송파구 올림픽로 300", "", "05551", "1171010100"),
                    position = PositionEntity.Response(lng = 127.1025, lat = 37.5125),
                )
            )
        }
        assertTrue(added.isSuccess)
        viewModel.dispatch(AddressManagementAction.AddressRegistered)
        // The list is loaded again behind the loading dialog, which goes once the load is over.
        assertTrue(viewModel.state.value.isLoading)
        waitFor { !viewModel.state.value.isLoading }
        assertEquals(false, viewModel.state.value.isLoading)
    }
}
