/*
 * Shows the saved addresses in a list and lets the user edit, delete or add through other screens.
 * Data comes from AddressEditViewModel through two flows. The list flow feeds the adapter. The
 * event flow sends Open to the address search screen and Delete to a confirmation dialog that
 * calls deleteAddress. When the search screen returns RESULT_OK, its address and position are
 * passed to modifyAddress. Each way of leaving goes through finish, which first marks the activity
 * result as RESULT_OK.
 */
package com.valdevio.dallalia.ui.view.address

import databinding.FragmentAddressEditBinding
import adapter.AddressAdapter
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import decoration.SpaceItemDecoration
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.Location
import com.valdevio.dallalia.presentation.model.mapToSharedPosition
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.viewmodel.address.AddressEditViewModel
import dagger.hilt.android.AndroidEntryPoint
import dialog.BatteryOptimizationDialog
import extension.launchWithLifecycle
import navigation.AppNavigator
import util.DensityUtils
import event.AddressEvent

@AndroidEntryPoint
class AddressEditFragment : Hilt_AddressEditFragment() {

    companion object {
        fun newInstance() = AddressEditFragment()
    }

    override val viewModel: AddressEditViewModel by viewModels()

    /**
     * Tapping an item sends that address to editAddress, and the view model decides what happens
     * next.
     */
    private val adapter by lazy {
        AddressAdapter {
            viewModel.editAddress(it)
        }
    }

    /**
     * The result is set before super.finish() so the host activity is already carrying RESULT_OK
     * when it closes.
     */
    override fun finish() {
        requireActivity().setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initBinding(FragmentAddressEditBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setObserver()
        initScreen()
        // The fetch starts only after setObserver has begun collecting both flows.
        viewModel.fetchAddresses()
    }

    private fun setupViews() = binding.run {
        setToolbarTitle("주소 편집")
        setScreenTitle("주소 편집")
        showBackButton()

        setOnBackClickListener {
            finish()
        }
        with(addressEditList) {
            adapter = this@AddressEditFragment.adapter
            // The spacing is a fixed dp size converted to pixels, with the fraction dropped by
            // toInt.
            addItemDecoration(SpaceItemDecoration(DensityUtils.DpDimension.toPx().toInt()))
        }
    }

    private fun setObserver() {
        launchWithLifecycle {
            viewModel.addressesFlow.collect {
                // Each emitted list replaces the adapter's contents as a whole.
                adapter.submitList(it)
            }
        }
        launchWithLifecycle {
            viewModel.events.collect {
                when (it) {
                    // Only Open and Delete are handled. Every other AddressEvent is ignored.
                    AddressEvent.Open -> navigateAddressSearch()
                    is AddressEvent.Delete -> {
                        showDeleteDialog(it.id)
                    }
                    else -> {

                    }
                }
            }
        }
    }

    private fun navigateAddressSearch() {
        AppNavigator.openAddressSearch(requireContext())
    }

    private fun showDeleteDialog(addressId: String) {
        // The address id is captured here, and deletion happens only when the dialog's delete
        // button runs the listener.
        BatteryOptimizationDialog(
            requireContext(),
            null,
            message = "저장된 주소를 삭제하시겠습니까?",
            buttonText = "삭제",
            closeText = "취소",
            listener = {
              viewModel.deleteAddress(addressId)
            }
        ).show()
    }

    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        // Results other than RESULT_OK, or from other request codes, are ignored.
        if (activityResultEvent.resultCode == Activity.RESULT_OK) {
            when (activityResultEvent.requestCode) {
                AppNavigator.REQUEST_ADDRESS_SEARCH -> {
                    // Both extras are required. If either one is missing, the method returns and
                    // the address is left unchanged.
                    val address = activityResultEvent.intent?.getParcelableExtra<Address>("address") ?: return
                    val addressPosition = activityResultEvent.intent?.getParcelableExtra<Location>("addressPosition") ?: return
                    // The Location from the search screen is converted with mapToSharedPosition
                    // before it reaches the view model.
                    val position = addressPosition.mapToSharedPosition()
                    viewModel.modifyAddress(address, position)
                }
            }
        }
    }

}
