/*
 * Shows a coupon notice with the coupon's period date and requires an agreement checkbox before
 * the coupon can be applied. newInstance stores the period and coupon code in the arguments,
 * onViewCreated reads them back, and the submit button sends the code to the activity-scoped
 * ActionViewModel. If the box is unchecked, submitting shows a snackbar instead and the dialog
 * stays open.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.click.DebouncedClickListener
import app.coupon.event.CouponEvent
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.feature.membership.R
import com.valdevio.dallalia.feature.membership.databinding.DialogMembershipCouponNoticeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime
import ui.snackbar.BuiltSnackbar
import viewmodels.ActionViewModel

class CouponNoticeDialogFragment :
    HiltFragment<DialogMembershipCouponNoticeBinding>(DialogMembershipCouponNoticeBinding::inflate) {
    /**
     * Scoped to the host activity, so the apply event dispatched here reaches the same ViewModel
     * instance the activity observes.
     */
    private val viewModel by activityViewModels<ActionViewModel>()

    private fun bindClickListeners(binding: DialogMembershipCouponNoticeBinding) {
        // Toggling only changes the submit button's selected look; the submit handler reads
        // isChecked again itself.
        binding.agreeCheckBox.setOnCheckedChangeListener { _, isChecked ->
            updateSubmitState(binding, isChecked)
        }

        binding.cancelButton.setOnClickListener(DebouncedClickListener(500) {
            dismiss()
        })

        binding.submitButton.setOnClickListener(DebouncedClickListener(500) {
            if (binding.agreeCheckBox.isChecked) {
                // A missing "code" argument falls back to an empty string, and that empty code is
                // still dispatched.
                val code = requireArguments().getString("code")
                    ?: ""
                viewModel.dispatch(CouponEvent.OnClickCouponApplyButton(code))
                dismiss()
            } else {
                BuiltSnackbar.Builder(this@CouponNoticeDialogFragment.binding.root)
                    .setMessage("유의사항에 동의해주세요.")
                    .show()
            }
        })
    }

    /**
     * The description is bound before the listeners, and both use the arguments set by
     * newInstance.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindDescription(binding)
        bindClickListeners(binding)
    }

    private fun bindDescription(binding: DialogMembershipCouponNoticeBinding) = with(binding) {
        // The period is parsed by Joda DateTime.parse as a date-time string, then reformatted by
        // DateUtils.toHyphenDate for the notice text.
        val period = requireArguments().getString("period")
            .let { DateTime.parse(it) }
            .let { DateUtils.toHyphenDate(it) }

        noticeText.text = getString(R.string.membership_coupon_notice_period, period)
        // Every time the dialog shows, its content layout's bottom sheet is forced to
        // STATE_EXPANDED, so it does not open part-way. requireDialog throws if the fragment has
        // no dialog yet.
        requireDialog().setOnShowListener { dialog ->
            BottomSheetBehavior.from(this@CouponNoticeDialogFragment.binding.contentLayout).state =
                BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun updateSubmitState(binding: DialogMembershipCouponNoticeBinding, isChecked: Boolean) {
        binding.submitButton.isSelected = isChecked
    }

    companion object Factory {
        /**
         * The keys "period" and "code" must match the ones read in bindDescription and the submit
         * handler.
         */
        fun newInstance(period: String, couponCode: String) = CouponNoticeDialogFragment().apply {
            arguments = bundleOf(
                "period" to period,
                "code" to couponCode
            )
        }
    }

}
