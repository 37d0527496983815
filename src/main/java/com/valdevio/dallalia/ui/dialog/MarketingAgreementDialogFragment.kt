/*
 * Shows a modal dialog asking the user to agree to marketing push messages. Confirm and cancel
 * pass true or false to the activity-scoped PushSettingViewModel through applyLocalAdPushSetting.
 * The dialog then waits for that view model's events rather than closing on the click itself. When
 * either agreement update event arrives, it forwards the event's isAllowed flag to the matching
 * request call and dismisses. A detail link opens the marketing terms page in a custom tab.
 */
package com.valdevio.dallalia.ui.dialog

import app.agreement2.AgreementUpdate
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.databinding.DialogMarketingAgreementBinding
import com.valdevio.dallalia.presentation.enumeration.WebURL
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.navigation2.Navigator
import app.di.LayoutIds
import app.setting.push.PushSettingViewModel
import util.LifecycleLauncher
import app.ui3.SingleClickListener

@AndroidEntryPoint
class MarketingAgreementDialogFragment : BaseDialogFragment<DialogMarketingAgreementBinding>(MarketingAgreementBindingInflater) {

    /**
     * Scoped to the host activity, so this dialog shares one view model instance, and its event
     * stream, with the activity and its other fragments.
     */
    private val viewModel: PushSettingViewModel by activityViewModels()

    override val layoutId = LayoutIds.dialogMarketingAgreement

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // event handling in setupObservers.
        isCancelable = false
    }

    override fun initViews() {
        binding.tvAgreeInfoDetail.setOnClickListener(SingleClickListener(500) {
            Navigator.openCustomTab(requireContext(), WebURL.MARKETING_AGREE.url)
        })

        binding.rbConfirm.setOnClickListener(SingleClickListener(500) {
            // The click does not dismiss; closing waits until the view model emits an agreement
            // event.
            viewModel.applyLocalAdPushSetting(true)
        })

        binding.tvCancel.setOnClickListener(SingleClickListener(500) {
            viewModel.applyLocalAdPushSetting(false)
        })
    }

    override fun setupObservers() {
        LifecycleLauncher.launchInLifecycle(this) {
            launch {
                // Any other event type is ignored and leaves the dialog open.
                viewModel.events.collect { event ->
                    when(event) {
                        is AgreementUpdate.PostMarketingAgreement -> {
                            viewModel.requestMarketingAgreement(event.isAllowed)
                            dismiss()
                        }
                        is AgreementUpdate.PutAllowedADPush -> {
                            viewModel.requestAdPushAllowed(event.isAllowed)
                            dismiss()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(): MarketingAgreementDialogFragment = MarketingAgreementDialogFragment()
    }
}
