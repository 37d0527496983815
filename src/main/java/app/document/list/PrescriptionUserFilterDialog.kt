/*
 * Shows an expanded, non-draggable bottom sheet listing users and turns its clicks into actions
 * for a MutationViewModel. The view model's state feeds the adapter's list. Its events either just
 * dismiss, or first publish the chosen user as a fragment result and then dismiss. The preselected
 * id from the arguments is sent once the view and its collectors are set up.
 */
package app.document.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.action.Action2
import app.base.ViewBindingDialogFragment as BaseBottomSheetFragment
import app.binding.RecyclerListBinding as DialogPrescriptionUserFilterBinding
import app.click.DebouncedClickListener
import app.user.select.UserSelectContract
import app.viewmodel3.MutationViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PrescriptionUserFilterDialog :
    BaseBottomSheetFragment<DialogPrescriptionUserFilterBinding>(DialogPrescriptionUserFilterBinding::inflate) {

    companion object {
        /**
         * Use this factory so the selected id is in the arguments that userId later reads under
         * the same key.
         */
        fun newInstance(selectedUserId: String): PrescriptionUserFilterDialog {
            return PrescriptionUserFilterDialog().apply {
                arguments = bundleOf("id" to selectedUserId)
            }
        }
    }

    private val viewModel by viewModels<MutationViewModel>()

    private val itemClickListener = object : DocumentListAdapter.ItemHandler {
        override fun onItemClick(id: String) {
            viewModel.dispatch(Action2.OnItemClick(id))
        }
    }

    private val adapter = DocumentListAdapter(itemClickListener)

    private val userId by lazy {
        // A missing id falls back to an empty string rather than throwing.
        requireArguments().getString("id") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let { dialog ->
            val behavior = (dialog as? BottomSheetDialog)?.behavior
            if (behavior != null) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Dragging is turned off so swipe gestures do not move the sheet out of its
                // expanded state.
                behavior.isDraggable = false
            }
        }

        bindViews()
        bindFlows()

        // Dispatched only after bindFlows, so the collectors are already running when the first
        // state and events arrive.
        viewModel.dispatch(Action2.OnViewCreated(userId))
    }

    private fun bindViews() {
        binding.listView.adapter = adapter
        // With no item animator, each newly submitted list updates rows without change animations.
        binding.listView.itemAnimator = null
        binding.iconView.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(Action2.OnRefresh)
        })
        binding.titleView.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(Action2.OnBack)
        })
    }

    private fun bindFlows() {

        // Both collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewModel.stateFlow
            .onEach { state ->
                adapter.submitList(state.userList)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.eventFlow
            .onEach { event ->
                when(event) {
                    UserSelectContract.UserSelectEffect.Close -> dismiss()
                    is UserSelectContract.UserSelectEffect.NaviToConfirm -> {
                        // The result is set before dismiss, so a listener registered for this key
                        // receives the selected user.
                        setFragmentResult(
                            "PrescriptionUserFilterDialog",
                            bundleOf("selectedUser" to event.selectedUser)
                        )
                        dismiss()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

}
