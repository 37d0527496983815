/*
 * Shows the confirmation screen after a membership subscription, with a message built from the
 * "userName" argument. When the view is created it tracks MEMBERSHIP_CHECK(true) through a lazily
 * built tracker. The back button, the toolbar arrow and the positive button all go through
 * finishWithResult, which posts an EmptyEvent, sets RESULT_OK and finishes. The negative button
 * instead opens the main screen, broadcasts a switch to the home tab, opens a search list with a
 * preset query and posts an EmptyEvent. That path neither sets a result nor finishes this screen.
 */
package com.valdevio.dallalia.ui.view.membership

import app.analytics2.EventTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding3.ButtonPairBinding
import dagger.hilt.android.AndroidEntryPoint
import navigation2.DeepLinkNavigator
import app.core.EventHub
import javax.inject.Inject
import navigation.MiscNavigation as MainCompatNavigation
import res.R
import search.SearchNavigation
import app.maintab.ScreenType2
import app.membership.MembershipEvent
import app.membership.MembershipTracker
import app.global.MessageViewModel

@AndroidEntryPoint
class MembershipSubscribeFinishedFragment : Hilt_MembershipSubscribeFinishedFragment<ButtonPairBinding, MessageViewModel>() {

    @Inject
    lateinit var dfineryManager: EventTracker

    @Inject
    lateinit var navigator: DeepLinkNavigator

    @Inject
    lateinit var mainCompatNavigation: MainCompatNavigation

    @Inject
    lateinit var searchNavigation: SearchNavigation

    /**
     * Null when the argument is absent; the value is passed to the message format unchanged.
     */
    private val userName: String? by lazy { requireArguments().getString("userName") }

    override val viewModel: MessageViewModel by viewModels()

    /**
     * Built lazily, so the injected tracker field is already set by the time onViewCreated first
     * uses it.
     */
    private val presenter by lazy { MembershipTracker.create(dfineryManager) }

    override fun onBackPressed() {
        finishWithResult()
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
        initBinding(ButtonPairBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setArrowButton()
        setToolbarTitle("")

        setNavigationClickListener {
            finishWithResult()
        }

        // Runs on every view creation, so a recreated view tracks the event again.
        presenter.track(MembershipEvent.MEMBERSHIP_CHECK(true))

        binding.run {
            messageView.text = getString(R.string.membership_finished_message, userName)
            positiveButton.setOnClickListener(::onConfirmClick)
            negativeButton.setOnClickListener(::onGoHomeClick)
        }
    }

    private fun onConfirmClick(view: View?) {
        finishWithResult()
    }

    private fun onGoHomeClick(view: View?) {
        startActivity(mainCompatNavigation.createMainIntent(requireContext()))
        // Local broadcast inside this app process asking receivers of "moveToTab" to select the
        // HOME tab.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
            Intent("moveToTab").apply {
                putExtra("tabs", ScreenType2.HOME)
            },
        )
        // Started after the main screen intent, so it is the last activity launched by this click.
        startActivity(
            searchNavigation.searchListIntent(
                requireContext(), Uri.Builder()
                    .appendQueryParameter("queryString", "예시앱 접수 병원")
                    .appendQueryParameter("presetSort", "ACCURACY")
                    .build()
            )
        )
        EventHub.post(EventHub.Event.EmptyEvent)
    }

    /**
     * The event is posted before the result is set and the screen finishes, so listeners are
     * notified even though this screen is closing.
     */
    private fun finishWithResult() {
        EventHub.post(EventHub.Event.EmptyEvent)
        requireActivity().setResult(Activity.RESULT_OK)
        finish()
    }
}
