/*
 * Shows one selectable section of a reception receipt screen and forwards the user's actions to a
 * view model scoped to the host activity. The view model and the item-click callback are bound
 * into the layout binding, and taps on the title view dispatch a back event. The view then
 * collects the view model's state and sets the title view's enabled flag, notice, description and
 * content for the Start, Stop or Cancel section command. When the list has items, the recycler
 * view is opened or collapsed to match the state.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.lorralor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.LorraLorEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.ui.base.BaseFragment
import command.ScreenCommand
import app.presentation.lorralor.LorraLorSectionState
import app.presentation.lorralor.LorraLorViewEvent
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ReceptionSelectBindingBase
import decoration.ItemSpacingDecoration
import kotlinx.coroutines.launch
import app.ui3.SingleClickListener
import app.di.StringResources
import lorralor.LorraLorViewModel
import util.dp

@AndroidEntryPoint
class LorraLorSectionFragment : BaseFragment<ReceptionSelectBindingBase, LorraLorViewModel>() {

    private val medicalType by lazy {
        // Lazy, so the bundle is read on first access; requireArguments throws
        // IllegalStateException if the fragment was created without arguments, as newInstance
        // avoids.
        requireArguments().getSerializable("medicalType") as HospitalMedicalType
    }

    private val hospitalId by lazy {
        requireArguments().getString("hospitalId", null)
    }

    /**
     * activityViewModels scopes the instance to the host activity, so other fragments in the same
     * activity share it and it outlives this fragment's view.
     */
    override val viewModel: LorraLorViewModel by activityViewModels()

    /**
     * Kept as a field so one lambda instance goes to the binding; each selected item becomes an
     * OnClickSectionItem event.
     */
    private val onLorraLorSelected: (LorraLorEntity.Response.LorraLor) -> Unit = { item ->
        viewModel.dispatch(LorraLorViewEvent.OnClickSectionItem(item))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent container, so the root view is not attached here.
        setBinding(ReceptionSelectBindingBase.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            binding.viewModel = viewModel
            binding.onLorraLorSelected = onLorraLorSelected
        }

        binding.lorraLorRecyclerView.apply {
            // Removing the animator makes list changes redraw in place without change animations.
            itemAnimator = null
            addItemDecoration(
                ItemSpacingDecoration(12.dp)
            )
        }

        binding.lorraLorSelectTitleView.setOnClickListener(
            SingleClickListener(500) {
                // Tapping the title does not toggle the list itself; the view model decides via
                // OnBackClick.
                viewModel.dispatch(LorraLorViewEvent.OnBackClick)
            }
        )

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collection running even while the view is stopped, and it is cancelled
            // only when the view lifecycle is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state.collect { state ->
                    // The title view stays disabled while the state is still the initial default
                    binding.lorraLorSelectTitleView.isEnabled = state != LorraLorSectionState.default

                    when (state.sectionState) {
                        // Stop shows the chosen type's short title and reveals the content.
                        ScreenCommand.Stop -> {
                            binding.lorraLorSelectTitleView.isEnabled = true
                            binding.lorraLorSelectTitleView.setDescriptionTextEnabled(true)
                            // valueOf throws IllegalArgumentException unless state.title exactly
                            // matches a LorraLorType constant name.
                            binding.lorraLorSelectTitleView.setDescriptionAtTextView(LorraLorType.valueOf(state.title).shortTitle)
                            binding.lorraLorSelectTitleView.showContent()
                        }
                        // Cancel restores the placeholder description and hides both notice and
                        // content.
                        ScreenCommand.Cancel -> {
                            binding.lorraLorSelectTitleView.isEnabled = true
                            binding.lorraLorSelectTitleView.hideNotice()
                            binding.lorraLorSelectTitleView.setDescriptionTextEnabled(true)
                            binding.lorraLorSelectTitleView.setDescriptionAtTextView(getString(StringResources.lorraLorSelectDescription))
                            binding.lorraLorSelectTitleView.hideContent()
                        }
                        // Start disables the title, shows the notice and greys out the placeholder
                        // description.
                        ScreenCommand.Start -> {
                            binding.lorraLorSelectTitleView.isEnabled = false
                            binding.lorraLorSelectTitleView.showNotice()
                            binding.lorraLorSelectTitleView.setDescriptionTextEnabled(false)
                            binding.lorraLorSelectTitleView.setDescriptionAtTextView(getString(StringResources.lorraLorSelectDescription))
                            binding.lorraLorSelectTitleView.hideContent()
                        }
                    }

                    // With an empty list setOpen is skipped, so the recycler view keeps whatever
                    // open or collapsed state it already had.
                    if (state.lorraLorList.isNotEmpty()) {
                        binding.lorraLorSelectTitleView.setOpen(
                            binding.lorraLorRecyclerView,
                            state.collapsed
                        )
                    }
                }
            }
        }
    }

    /**
     * Calls the block once with the current binding and returns nothing.
     */
    fun withBinding(block: (ReceptionSelectBindingBase) -> Unit) {
        block(binding)
    }

    companion object {
        /**
         * Stores both values under the same keys the lazy properties read back.
         */
        fun newInstance(hospitalId: String, medicalType: HospitalMedicalType) = LorraLorSectionFragment().apply {
            arguments = bundleOf("hospitalId" to hospitalId, "medicalType" to medicalType)
        }
    }
}
