package com.valdevio.dallalia.ui.view.membership

import analytics.AnalyticsProvider
import app.analytics2.EventTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import broadcast.LocalBroadcaster
import app.ui.binding3.ButtonPairBinding
import dagger.hilt.android.AndroidEntryPoint
import navigation2.DeepLinkNavigator
import app.core.EventHub
import javax.inject.Inject
import mainscreen.MainCompatNavigation
import res.R
import search.SearchNavigation
import tabs.ScreenType2
import app.membership.MembershipEvent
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

    private val userName: String? by lazy { requireArguments().getString("userName") }

    private val viewModel by lazy { AnalyticsProvider.create<MembershipEvent>(dfineryManager) }

    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        registerBackPressedCallback()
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
        setupToolbar()
        setToolbarTitle("")

        setNavigationClickListener {
            finishWithResult()
        }

        viewModel.track(MembershipEvent.Check(true))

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
        LocalBroadcaster.getInstance(requireContext()).send(
            Intent("moveToTab").apply {
                putExtra("tabs", ScreenType2.HOME)
            },
        )
        startActivity(
            searchNavigation.createIntent(
                requireContext(), Uri.Builder()
                    .appendQueryParameter("queryString", "예시앱 접수 병원")
                    .appendQueryParameter("presetSort", "ACCURACY")
                    .build()
            )
        )
        EventHub.post(EventHub.Event.EmptyEvent)
    }

    private fun finishWithResult() {
        EventHub.post(EventHub.Event.EmptyEvent)
        requireActivity().setResult(Activity.RESULT_OK)
        finish()
    }
}
