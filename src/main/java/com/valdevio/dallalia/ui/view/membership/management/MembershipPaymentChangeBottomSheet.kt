/*
 * Lets the user switch their membership payment method from a bottom sheet. When the view is
 * created, the sheet asks the view model to fetch payment methods and feeds each state with a
 * non-empty payment list into the adapter. Tapping an item dispatches Select and marks the
 * complete button selected. Tapping complete dispatches Complete with the type of the first
 * ListItem.Selected entry. When the view model answers with a Complete effect, the chosen type is
 * posted as a fragment result under "MembershipPaymentChangeBottomSheet" with key "RESULT", and
 * the sheet closes.
 */
package com.valdevio.dallalia.ui.view.membership.management

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.ui3.SingleClickListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.databinding.DialogMembershipPaymentChangeBinding
import com.valdevio.dallalia.shared.model.membership.ListItem
import com.valdevio.dallalia.shared.model.membership.payment.MembershipPaymentMethodEntity
import dagger.hilt.android.AndroidEntryPoint
import decoration.ItemSpacingDecoration2 as ItemSpacingDecoration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import membership.payment2.MembershipPaymentAction
import membership.payment2.MembershipPaymentEffect
import membership.payment2.MembershipPaymentState
import app.ui.membership.MembershipPaymentMethodAdapter
import app.click.DensityUtils.dpToPx
import app.membership.signup2.MembershipPaymentViewModel

@AndroidEntryPoint
class MembershipPaymentChangeBottomSheet : Hilt_MembershipPaymentChangeBottomSheet<DialogMembershipPaymentChangeBinding>(DialogMembershipPaymentChangeBinding::inflate) {

    private val themeRes: Int = R.style.MembershipPaymentChangeBottomSheetDialogTheme

    private val viewModel: MembershipPaymentViewModel by viewModels()

    /**
     * Each clicked item's data must be a MembershipPaymentMethodEntity.Response, or the cast
     * throws.
     */
    private val adapter = MembershipPaymentMethodAdapter { item, _ ->
        viewModel.dispatch(MembershipPaymentAction.Select((item.data as MembershipPaymentMethodEntity.Response).paymentMethodType))
        binding.buttonComplete.isSelected = true
    }

    private val itemDecoration = ItemSpacingDecoration(
        dpToPx(8),
        dpToPx(16),
        dpToPx(16),
        dpToPx(16),
        dpToPx(32),
        adapter
    )

    override fun initViews() {
        // The button starts unselected and only becomes selected after an item click.
        binding.buttonComplete.isSelected = false
        binding.ivClose.setOnClickListener(SingleClickListener(500) {
            dismiss()
        })

        binding.recyclerView.adapter = adapter
        // With no item animator, selection changes from submitList redraw without change
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.addItemDecoration(itemDecoration)

        // If no item is Selected, first() throws, and runCatching turns that into null, so no
        // Complete is dispatched.
        binding.buttonComplete.setOnClickListener(SingleClickListener(500) {
            // Completes with the payment method of the first selected item, if there is one
            runCatching {
                (adapter.currentList.filterIsInstance<ListItem.Selected<*>>().first().data as MembershipPaymentMethodEntity.Response)
                    .paymentMethodType
            }.getOrNull()?.let { paymentType ->
                viewModel.dispatch(MembershipPaymentAction.Complete(paymentType))
            }
        })

    }

    override fun setupObservers() {
        // This collects while the view is at least CREATED, so the list keeps updating even while
        // the sheet is stopped.
        viewModel.stateFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .filterNotEmptyList()
            .onEach {
                // submitList diffs against the current list, so the click handler above sees the
                // latest selection through currentList.
                adapter.submitList(it.payments)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // With the default STARTED state, effects are handled only while the sheet is visible.
        viewModel.observeUiState()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    is MembershipPaymentEffect.Complete -> {
                        // The caller must listen on this request key and read the payment type
                        // from "RESULT".
                        setFragmentResult("MembershipPaymentChangeBottomSheet", bundleOf("RESULT" to effect.paymentMethodType))
                        dismiss()
                    }
                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onDestroyView() {
        // itemDecoration is a fragment field that outlives the view, so it is detached from this
        // RecyclerView before teardown.
        binding.recyclerView.removeItemDecoration(itemDecoration)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, including recreation, so the list is fetched again
        // each time.
        viewModel.fetchPaymentMethods()
    }

    /**
     * Only states with a non-empty payments list pass through, so an empty state never clears a
     * list already shown.
     */
    private fun Flow<MembershipPaymentState>.filterNotEmptyList(): Flow<MembershipPaymentState> {
        return flow {
            this@filterNotEmptyList.collect {
                if (it.payments.isNotEmpty()) {
                    emit(it)
                }
            }
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String) {
            MembershipPaymentChangeBottomSheet().show(fragmentManager, tag)
        }
    }
}
