/*
 * Review prompt that cannot be cancelled and records in preferences that it has been shown. Each
 * of its three buttons dismisses it. The positive one logs an event and opens the store, and the
 * negative one logs an event and opens a feedback web page.
 */
package com.valdevio.dallalia.ui.dialog

import analytics.Analytics
import android.os.Bundle
import android.view.View
import app.di.LayoutIds
import app.navigation2.Navigator
import app.ui3.setSingleClickOnClickListener
import com.valdevio.dallalia.databinding.DialogAppReviewBinding
import com.valdevio.dallalia.presentation.enumeration.WebURL
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import preference.PreferenceStore

@AndroidEntryPoint
class AppReviewDialogFragment :
    Hilt_AppReviewDialogFragment<DialogAppReviewBinding>(DialogAppReviewBinding::inflate) {

    @Inject
    lateinit var sharedPreference: PreferenceStore

    val titleResId: Int = LayoutIds.appReviewDialog

    override fun setupObservers() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do not close it, so only the buttons can.
        isCancelable = false
        // Written as soon as the view is created, so the prompt counts as shown even if the user
        // only taps skip.
        sharedPreference.putBoolean("DID_SHOW_APP_REVIEW_POP_UP", true)
    }

    override fun initViews() {

        binding.tvPositiveButton.setSingleClickOnClickListener {
            Analytics.AnalyticsEvents.logEvent("app_review_popup_good")
            Navigator(requireContext()).openStore()
            // to go store
            dismiss()
        }

        binding.tvNegativeButton.setSingleClickOnClickListener {
            Analytics.AnalyticsEvents.logEvent("app_review_popup_bad")
            Navigator.openWebViewWithTitle(
                requireContext(),
                "의견 보내기",
                WebURL.SEND_USER_SERVICE_FEED_BACK.url
            )
            dismiss()
        }

        binding.tvSkip.setSingleClickOnClickListener {
            // to dismiss
            dismiss()
        }

    }

    companion object {
        fun newInstance(): AppReviewDialogFragment =
            AppReviewDialogFragment()
    }
}
