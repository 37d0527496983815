/*
 * Shows the screen after a membership cancellation. The title depends on the "isPartnerMembership"
 * argument and the subtitle on the current user's name. The back button, the toolbar arrow and the
 * confirm button all call finishWithResult, so the host activity always ends with RESULT_OK
 * whichever way the user leaves.
 */
package com.valdevio.dallalia.ui.view.membership

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding3.GuidelineButtonBinding
import com.valdevio.dallalia.presentation.model.UserManager
import dagger.hilt.android.AndroidEntryPoint
import res.R
import app.global.MessageViewModel

@AndroidEntryPoint
class MembershipUnsubscribedFragment : Hilt_MembershipUnsubscribedFragment<GuidelineButtonBinding, MessageViewModel>() {

    override val viewModel: MessageViewModel by viewModels()

    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * This is the only exit path, so the calling activity cannot tell the three ways out apart.
     */
    private fun finishWithResult() {
        requireActivity().setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initBackPressedCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initBinding(GuidelineButtonBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle("")
        setArrowButton()
        setNavigationClickListener(::onCloseClick)

        // Defaults to false when the argument is missing. A missing "name" argument is null here
        // and becomes an empty string in the partner title.
        val isPartnerMembership = requireArguments().getBoolean("isPartnerMembership", false)
        val partnerName = requireArguments().getString("name")

        binding.run {
            // With no logged-in user the name is an empty string, so the subtitle still formats.
            subtitleView.text = getString(R.string.membership_unsubscribed_subtitle, UserManager.user?.name ?: "")
            // For example, isPartnerMembership=true with name "A" gives the partner title
            // formatted with "A", while false uses the plain title and ignores the name.
            titleView.text = if (!isPartnerMembership) {
                getString(R.string.membership_unsubscribed_title)
            } else {
                getString(R.string.membership_unsubscribed_partner_title, partnerName ?: "")
            }
            button.setOnClickListener(::onConfirmClick)
        }
    }

    private fun onConfirmClick(view: View) {
        finishWithResult()
    }

    private fun onCloseClick(view: View) {
        finishWithResult()
    }
}
