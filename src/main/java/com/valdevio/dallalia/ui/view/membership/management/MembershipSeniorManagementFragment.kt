/*
 * Shows a titled membership management screen with a clickable header, a clickable footer and a
 * back action, and wires each one to navigation. Setup runs in the usual fragment order: onCreate
 * registers the back-pressed callback, onCreateView stores a ContentTitleBinding, and
 * onViewCreated hands that binding to bindViews. Both the system back press and the toolbar back
 * button post MembershipCheckerFinished to EventHub before leaving, so observers of that event
 * hear about the exit either way. The header opens the membership guide page, and the footer opens
 * the membership FAQ in the in-app web screen.
 */
package com.valdevio.dallalia.ui.view.membership.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.navigation2.MembershipNavigator
import app.ui3.SingleClickListener
import app.ui.binding3.ContentTitleBinding
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import app.web.navigation.InternalWebNavigator
import dagger.hilt.android.AndroidEntryPoint
import app.core.EventHub
import app.global.AppGlobals
import app.global.MessageViewModel
import javax.inject.Inject
import app.di.StringResources
import app.impl.UrlBuilder

@AndroidEntryPoint
internal class MembershipSeniorManagementFragment :
    Hilt_MembershipSeniorManagementFragment<ContentTitleBinding, MessageViewModel>() {

    override val viewModel: MessageViewModel by viewModels()

    /**
     * Supplied by Hilt and used here only when the footer is tapped, to build the web screen
     * intent.
     */
    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    /**
     * Posts the same event as the toolbar back button in bindViews, so both exits notify EventHub
     * identically.
     */
    override fun onBackPressed() {
        EventHub.post(EventHub.Event.MembershipCheckerFinished)
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBackPressedCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is set before super is called, and requireBinding in onViewCreated depends
        // on this call having already run.
        setBinding(ContentTitleBinding.inflate(inflater, container, false, null))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(requireBinding())
    }

    private fun bindViews(binding: ContentTitleBinding) {
        setBackButtonListener {
            EventHub.post(EventHub.Event.MembershipCheckerFinished)
            goBack()
        }

        binding.includeHeader.root.setOnClickListener {
            // Each tap builds a new MembershipNavigator from the current activity rather than
            // keeping one in a field.
            MembershipNavigator(requireActivity()).openMembershipGuideWeb(true)
        }

        binding.includeFooter.root.setOnClickListener(
            SingleClickListener(500) {
                // If remotePref or its membershipFAQURL is null, orEmpty passes an empty string to
                // UrlBuilder instead of throwing here.
                startActivity(
                    coreWebNavigation.createIntent(
                        requireContext(),
                        InternalWebPayload(
                            getString(StringResources.membershipFaqTitle),
                            UrlBuilder.buildUrlWithCommonParams(
                                url = AppGlobals.remotePref?.membershipFAQURL.orEmpty(),
                            ),
                            WebType.MEMBERSHIP_QUESTION(),
                        ),
                    ),
                )
            },
        )
    }
}
