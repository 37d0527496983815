/*
 * Shows a membership coupon screen: a code input and a register button above a list of previously
 * registered coupons. Text input and clicks become CouponEvent dispatches on ActionViewModel, and
 * three slices of its state (the entered code, the coupon list and the error message) are rendered
 * by separate collectors. One-off effects from eventFlow drive snackbars, keyboard hiding, a
 * progress dialog, a detail bottom sheet, and closing the screen with or without a result.
 * onCreate wires the views before it requests the coupon history and starts the collectors, all of
 * which are scoped to lifecycleScope.
 */
package com.valdevio.dallalia.feature.membership

import base.BindingActivity as BaseActivity
import com.valdevio.dallalia.feature.membership.R.string as Strings
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.content.getSystemService
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.feature.membership.databinding.ActivityMembershipCouponHistoryBinding
import app.click.DebouncedClickListener
import app.click.DensityUtils
import app.coupon.CouponContract
import app.membership.coupon.CouponAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.coupon.event.CouponEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import membership.MembershipNavigation
import ui.snackbar.BuiltSnackbar
import app.ui.setBulletText
import viewmodels.ActionViewModel

@AndroidEntryPoint
class MembershipCouponHistoryActivity :
    BaseActivity<ActivityMembershipCouponHistoryBinding>(ActivityMembershipCouponHistoryBinding::inflate) {

    @Inject
    lateinit var navigation: MembershipNavigation

    private val viewModel: ActionViewModel by viewModels()
    /**
     * Created on first access in setupViews, so the same adapter instance later receives every
     * submitList call from observeState.
     */
    private val adapter by lazy { CouponAdapter() }
    private fun setupViews(binding: ActivityMembershipCouponHistoryBinding) {
        with(binding) {
            rvCoupon.adapter = adapter
            // With no item animator, each list submitted by the state collector is applied without
            // change animations.
            rvCoupon.itemAnimator = null
            rvCoupon.addItemDecoration(ItemSpacingDecoration())

            // Every text change is forwarded as an event, and the view model's state then feeds
            // back the code that enables the submit button.
            inputField.textChanges().onEach { viewModel.dispatch(CouponEvent.OnTextChangeCouponCode(it)) }
            .launchIn(lifecycleScope)

            dotTextDescription1.setBulletText(getString(Strings.couponHistoryDescription1))
            dotTextDescription2.setBulletText(getString(Strings.couponHistoryDescription2))
        }
    }

    private fun bindClickListeners(binding: ActivityMembershipCouponHistoryBinding) {
        // Both buttons are wrapped in DebouncedClickListener with 500 to keep rapid taps from
        // dispatching the same event repeatedly.
        binding.buttonSubmit.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(CouponEvent.OnClickCouponRegisterButton)
        })
        binding.ivBackButton.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(CouponEvent.OnClickBack)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews(binding)
        bindClickListeners(binding)
        viewModel.dispatch(CouponEvent.LoadCouponHistories)

        observeState()
        observeEffects()
    }

    private fun observeState() {
        // An empty code leaves the submit button both unselected and disabled, so registration
        // can't be requested with blank input.
        viewModel.stateFlow.map { it.code }.onEach {
            binding.buttonSubmit.isSelected = it.isNotEmpty()
            binding.buttonSubmit.isEnabled = it.isNotEmpty()
        }.launchIn(lifecycleScope)

        viewModel.stateFlow.map { it.coupons }.onEach {
            adapter.submitList(it)
            // Exactly one of the empty-message text and the list is visible, and an empty list
            // shows only the message.
            binding.tvCouponHistoriesEmpty.isVisible = it.isEmpty()
            binding.rvCoupon.isVisible = it.isNotEmpty()
        }.launchIn(lifecycleScope)

        viewModel.stateFlow.map { it.errorMessage }.onEach {
            binding.inputField.errorFieldMessage = it
            // An empty error string hides the error area rather than showing a blank message.
            binding.inputField.errorFieldVisible = it.isNotEmpty()
        }.launchIn(lifecycleScope)
    }

    private fun observeEffects() {
        viewModel.eventFlow.onEach { effect ->
            when (effect) {
                is CouponContract.Effect.ShowSnackBar -> {
                    BuiltSnackbar.Builder(binding.root)
                        .setMessage(effect.message)
                        .show()
                }

                CouponContract.Effect.Back -> finish()

                CouponContract.Effect.Dismiss -> {
                    // getSystemService can return null here, hence the safe call; the root view's
                    // window token identifies the window whose keyboard is hidden.
                    val imm = getSystemService<InputMethodManager>()
                    imm?.hideSoftInputFromWindow(binding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
                // The Retry effect dismisses the progress dialog, while the Finish effect shows
                // it.
                CouponContract.Effect.Retry -> supportFragmentManager.dismissProgressDialog()
                CouponContract.Effect.Finish -> supportFragmentManager.showProgressDialog()

                is CouponContract.Effect.SendToResult -> {
                    // The caller receives effect.data under the "result" extra with RESULT_OK
                    // before the screen closes.
                    val resultIntent = Intent().apply {
                        putExtra("result", effect.data)
                    }
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

                is CouponContract.Effect.ShowApplyCouponBottomSheet -> {
                    navigation.couponDetailFragment(effect.period, effect.couponCode)
                        .show(supportFragmentManager, "membership_coupon_apply_tag")
                }
            }
        }.launchIn(lifecycleScope)
    }
    /**
     * Adds 16dp side insets to every item, plus 16dp above the first item, 12dp above each later
     * item and 40dp below the last.
     */
    class ItemSpacingDecoration : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: android.graphics.Rect,
            view: android.view.View,
            parent: androidx.recyclerview.widget.RecyclerView,
            state: androidx.recyclerview.widget.RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val verticalSpacing = DensityUtils.dpToPx(16)
            val itemSpacing = DensityUtils.dpToPx(12)
            val horizontalSpacing = DensityUtils.dpToPx(16)
            val bottomSpacing = DensityUtils.dpToPx(40)

            val position = parent.getChildLayoutPosition(view)
            // Holds the last index, not the count: with 3 items it is 2, so positions 0, 1 and 2
            // take the top, middle and last branches. With no adapter it is 0.
            val itemCount = parent.adapter?.itemCount?.minus(1) ?: 0

            when (position) {
                // A single-item list matches this branch first, so its only item gets the top
                // spacing and no 40dp bottom spacing. A NO_POSITION of -1 falls to the middle
                // case.
                0 -> {
                    // Top item - vertical space at top
                    outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, 0)
                }
                itemCount -> {
                    // Last item - vertical space at bottom
                    outRect.set(horizontalSpacing, itemSpacing, horizontalSpacing, bottomSpacing)
                }
                else -> {
                    // Middle items
                    outRect.set(horizontalSpacing, itemSpacing, horizontalSpacing, 0)
                }
            }
        }
    }

    companion object
}
