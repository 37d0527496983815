/*
 * Lets the user add a detail line and a nickname to an address passed in as an argument, then
 * returns the finished address to the host activity as its result. The factory stores an
 * InputAddressBundle under the "bundle" key, and both onViewCreated and finishWithAddress read it
 * from there. A geocode request starts when the view is created. The register button does nothing
 * until the view model has a position.
 */
package com.valdevio.dallalia.ui.view.address

import a7.InputAddressBinding
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.valdevio.dallalia.presentation.model.address.InputAddressBundle
import com.valdevio.dallalia.presentation.model.address.InputAddressType
import com.valdevio.dallalia.presentation.model.positionSharedToPresentation
import com.valdevio.dallalia.presentation.model.user.Address
import com.valdevio.dallalia.presentation.viewmodel.InputAddressViewModel
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import dagger.hilt.android.AndroidEntryPoint
import qa.ThrottledClickListener

@AndroidEntryPoint
class InputAddressFragment : Hilt_InputAddressFragment() {

    companion object Factory {
        /**
         * Create the fragment through this factory. requireArguments throws when no arguments were
         * set, and the other methods expect the parcelable under "bundle".
         */
        fun newInstance(inputAddressBundle: InputAddressBundle) =
            InputAddressFragment().apply {
                arguments = bundleOf("bundle" to inputAddressBundle)
            }
    }

    override val viewModel: InputAddressViewModel by viewModels()

    override fun withBinding(body: (InputAddressBinding) -> Unit) {
        body(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before the superclass call so that it already exists when
        // onViewCreated and setupViews use it.
        binding = InputAddressBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        requireArguments().getParcelable<InputAddressBundle>("bundle")?.let { bundle ->
            when (bundle.type) {
                InputAddressType.Home -> setSubtitle("상세주소 입력(우리집)")
                InputAddressType.Others -> setSubtitle("상세주소 입력(그 외)")
            }
        }
        viewModel.requestGeocode()
        withBinding {
            it.viewModel = viewModel
            it.executePendingBindings()
        }
    }

    fun setupViews() {
        setToolbarTitle("상세주소 입력")
        setupToolbar()
        setupListeners()
        binding.rbRegister.setOnClickListener(
            ThrottledClickListener(300) {
                // Position stays null until geocoding produces one, so taps before then are
                // ignored.
                viewModel.position?.let { finishWithAddress(it) }
            }
        )
    }

    private fun finishWithAddress(positionSR: PositionEntity.Response) {
        // If the argument is missing, the method returns without setting any result.
        val inputAddressBundle =
            requireArguments().getParcelable<InputAddressBundle>("bundle") ?: return

        val address = Address(
            inputAddressBundle.fullRoadAddress,
            binding.etAddressDetail.text.trim().toString(),
            inputAddressBundle.zipCode,
            inputAddressBundle.bCode
        )

        val type = inputAddressBundle.type
        // Home always gets a fixed nickname. Only Others uses the typed text, which, unlike the
        // detail field, is not trimmed.
        val nickname = when (type) {
            InputAddressType.Home -> "우리집"
            InputAddressType.Others -> binding.etAddressNickname.text.toString()
        }

        val data = Intent().apply {
            putExtra("address", address)
            putExtra("addressType", inputAddressBundle.type)
            putExtra("addressNickname", nickname)
            // The shared position entity is converted to the presentation model before it goes
            // into the intent.
            putExtra("addressPosition", positionSharedToPresentation(positionSR))
        }
        // The result is set before finishing so the caller receives RESULT_OK with these four
        // extras, read by their key names.
        requireActivity().setResult(Activity.RESULT_OK, data)
        finish()
    }
}
