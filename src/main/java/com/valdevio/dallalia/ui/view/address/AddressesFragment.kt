/*
 * Shows the user's saved addresses in a list, alongside rows for adding a home, using the current
 * location or adding another address, and reacts to choices and new registrations. Once the view
 * exists, the fragment binds the adapter, asks the view model to fetch addresses and starts
 * observing. Each non-null address list starts a location lookup, and its callbacks rebuild the
 * adapter items through buildListItems. Address events from the view model decide whether to post
 * a FetchAddress refresh on the RxBus, leave the screen, or both. Results from the address input
 * screen come back through onActivityResult, which passes the parsed extras to the view model for
 * registration.
 */
package com.valdevio.dallalia.ui.view.address

import addresslist.AddressItem
import addresslist.AddressesAdapter
import addresslist.HomeAddStatus
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdevio.dallalia.ui.view.address.LocationResultListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Location
import com.valdevio.dallalia.presentation.model.mapToSharedPosition
import com.valdevio.dallalia.presentation.model.address.InputAddressType
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.viewmodel.address.AddressesViewModel
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentAddressesBinding
import event.AddressEvent
import extension.isNull
import extension.launchInLifecycle
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import location.LocationProvider
import navigator.AppNavigator

@AndroidEntryPoint
class AddressesFragment :
    BaseFragment<FragmentAddressesBinding, AddressesViewModel>() {

    companion object {
        fun createInstance(): AddressesFragment = AddressesFragment()
    }

    /**
     * The home and other-address rows open the input screen with the matching InputAddressType.
     * Choosing a saved entry goes through checkAlreadySelected with its id. The current-location
     * row passes the literal "location", and only the Google LatLng overload does so.
     */
    private val adapter = AddressesAdapter(
        onHomeAddClick = { AppNavigator.startInputAddress(requireContext(), InputAddressType.Home) },
        onCurrentLocationAddClick = {
            requestCurrentLocation(object : LocationResultListener {
                override fun onLocationResult(latLng: LatLng) {
                    viewModel.checkAlreadySelected("location")
                }

                override fun onLocationResult(latLng: com.naver.maps.geometry.LatLng) {
                }

            })
        },
        onOtherAddressAddClick = { AppNavigator.startInputAddress(requireContext(), InputAddressType.Others) },
        onExistingAddressClick = { id -> viewModel.checkAlreadySelected(id) }
    )

    /**
     * Lazy because requireContext() only works once the fragment is attached; the provider is
     * first built inside observeState.
     */
    private val locationHelper by lazy { LocationProvider(requireContext()) }

    /**
     * True at four or more entries. buildListItems passes only OTHER-type entries, so three others
     * plus a home still gives false and the add row stays.
     */
    private fun hasEnoughAddresses(list: List<AddressesEntity.Response.Item>) =
        list.size >= 4

    /**
     * The refresh is posted before leaving so the previous screen reloads its address.
     */
    override fun onNavigateUp() {
        fetchAddresses()
        navigateUp()
    }

    fun withBinding(action: (FragmentAddressesBinding) -> Unit) {
        action.invoke(requireBinding())
    }

    override val viewModel: AddressesViewModel by viewModels()

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts whenever the view lifecycle comes back to at least CREATED and
            // is cancelled when it drops below.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getAddressesFlow().filter { it != null }.collect { addresses ->
                    showLoading()

                    // isEmpty covers both null and an empty list, so the edit button only shows
                    // when at least one address exists.
                    val isEmpty = addresses.isNullOrEmpty()
                    setToolbarRightButtonVisible(!isEmpty)

                    // Three callbacks: the first rebuilds items but leaves the loading indicator
                    // up, the second rebuilds and hides it, and the third has no coordinates, so
                    // it hides the indicator and disables the current-location row. Only the
                    // enabled flag reaches the list; latitude and longitude are unused.
                    locationHelper.fetchLocation({ enabled,
                                                   latitude,
                                                   longitude ->
                        // The view may already be destroyed when the location arrives
                        if (bindingOrNull() != null) {
                            val items = buildListItems(addresses, enabled)
                            adapter.updateItems(items)
                        }
                    }, { enabled,
                         latitude,
                         longitude ->
                        if (bindingOrNull() != null) {
                            hideLoading()
                            val items = buildListItems(addresses, enabled)
                            adapter.updateItems(items)
                        }
                    }, {
                        if (bindingOrNull() != null) {
                            hideLoading()
                            val items = buildListItems(addresses, false)
                            adapter.updateItems(items)
                        }
                    })
                }
            }
        }

        launchInLifecycle {
            viewModel.getAddressEventFlow().collect { addressEvent ->
                when (addressEvent) {
                    AddressEvent.AddressesChanged -> {
                        fetchAddresses()
                    }

                    AddressEvent.AddressSelected -> {
                        fetchAddresses()
                        navigateUp()
                    }

                    // Nothing changed, so the screen closes without posting a refresh.
                    AddressEvent.AlreadySelected -> {
                        navigateUp()
                    }

                    AddressEvent.AddressRegistered -> {
                        fetchAddresses()
                        navigateUp()
                    }
                    is AddressEvent.SelectAddress -> {
                        // The chosen id goes to the view model; any follow-up arrives later as
                        // another event on this same flow.
                        viewModel.updateCurrentAddress(addressEvent.addressId)
                    }
                }
            }
        }
    }

    override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        // Cancelled or failed results are dropped for every request code.
        if (activityResultEvent.resultCode != Activity.RESULT_OK) return

        when (activityResultEvent.requestCode) {
            AppNavigator.REQUEST_CODE_INPUT_ADDRESS -> {
                // Every extra below is required; if any one is missing, the method returns quietly
                // and nothing is registered.
                val intent = activityResultEvent.intent ?: return

                val address = intent.getParcelableExtra<Address>("address") ?: return
                val addressType =
                    intent.getParcelableExtra<InputAddressType>("addressType") ?: return
                val addressNickname = intent.getStringExtra("addressNickname") ?: return
                val addressPosition =
                    intent.getParcelableExtra<Location>("addressPosition") ?: return

                // The view model takes the shared position type, not the presentation Location.
                val sharedPosition = addressPosition.mapToSharedPosition()

                viewModel.registerAddress(addressType, addressNickname, address, sharedPosition)
            }

            4001 -> {
                // This calls the view model directly rather than fetchAddresses().
                viewModel.fetchAddresses()
            }
        }
    }

    /**
     * Items are ordered as: current-location row, divider, an optional add-home row, every saved
     * address in list order, then either the limit row or the add-other row. For example, one HOME
     * and two OTHER entries give CurrentLocation, Divider, three Saved, AddOther. An empty list
     * gives CurrentLocation, Divider, AddHome(Empty), AddOther.
     */
    private fun buildListItems(
        list: List<AddressesEntity.Response.Item>?,
        hasValidSharedLocation: Boolean
    ): List<AddressItem> {
        if (list == null) return emptyList()

        val items = mutableListOf<AddressItem>()

        // Only whether a HOME exists matters here; every HOME entry still appears below as a Saved
        // row.
        val home = list.firstOrNull { it.type == AddressesEntity.Response.Item.AddressType.HOME }

        items.add(
            AddressItem.CurrentLocation(
                title = getString(R.string.address_fragment_location_title_no_home),
                enabled = hasValidSharedLocation,
                description = getString(R.string.address_fragment_location_description)
            )
        )

        items.add(AddressItem.Divider)

        // The status is NotEmpty when other addresses exist but none is a home, and Empty when the
        // list has no entries.
        if (home.isNull()) {
            items.add(
                AddressItem.AddHome(
                    title = getString(R.string.address_fragment_home_title),
                    status = if (list.isNotEmpty()) HomeAddStatus.NotEmpty else HomeAddStatus.Empty
                )
            )
        }

        // The selection mark comes from isDefault, and addressType is the enum constant's name.
        items.addAll(list.map { item ->
            AddressItem.Saved(
                id = item.id,
                nickname = item.name,
                fullAddress = item.address,
                addressType = item.type.name,
                isSelected = item.isDefault
            )
        })

        if (hasEnoughAddresses(list.filter { it.type == AddressesEntity.Response.Item.AddressType.OTHER })) {
            items.add(AddressItem.LimitReached)
        } else {
            items.add(
                AddressItem.AddOther(
                    title = getString(R.string.address_fragment_add_title),
                    description = getString(R.string.address_fragment_add_description),
                )
            )
        }

        return items
    }

    private fun fetchAddresses() {
        // Every call posts FetchAddress, so each back press and address event refreshes the
        // previous screen.
        RxBus.post(FetchAddress())
    }

    private fun setupAdapter(binding: FragmentAddressesBinding) {
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is stored first, and the base class's returned view is passed back
        // unchanged.
        setBinding(FragmentAddressesBinding.inflate(inflater, container, false))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding { it.l() }

        setToolbarTitle("주소 설정")

        setScreenName("주소 설정")
        // The edit button is created here, but observeState hides it whenever the address list is
        // empty.
        setToolbarRightButton("편집") {
            navigator().openAddressEdit()
        }
        // Same steps as onNavigateUp: post the refresh, then leave.
        setOnBackClickListener {
            fetchAddresses()
            navigateUp()
        }
        
        initToolbar()
        initNavigationBar()
        // The adapter is attached before any data is requested, so the first rebuilt list already
        // has a RecyclerView to show it.
        setupAdapter(requireBinding())

        // The fetch starts before collection; its result reaches the list only through
        // getAddressesFlow in observeState.
        viewModel.fetchAddresses()
        observeState()
    }
}
