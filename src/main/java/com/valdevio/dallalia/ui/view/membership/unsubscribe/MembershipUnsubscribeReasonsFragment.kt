/*
 * Shows a screen for choosing reasons to end a membership and turns every user action into an
 * UnsubscribeEvent dispatched to the view model. Replies come back on two flows collected while
 * the view is started. uiState drives the button's selected state and clears the free-text field.
 * stateFlow carries UnsubscribeEffects that close the screen with RESULT_OK, show snackbars or
 * dispatch a follow-up event. Back navigation from the system or the toolbar sets RESULT_CANCELED
 * instead, and the binding must be set in onCreateView before onViewCreated reads it.
 */
package com.valdevio.dallalia.ui.view.membership.unsubscribe

import analytics.Analytics
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding3.PageEditBinding
import app.helpers.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui3.SingleClickListener
import app.membership.MembershipEvent
import app.membership.MembershipTracker
import app.navigation2.Navigator
import resource.R
import ui.snackbar.BuiltSnackbar
import app.analytics2.EventTracker
import app.membership.unsubscribe.UnsubscribeEffect
import app.membership.unsubscribe.UnsubscribeEvent
import app.membership.signup2.MembershipUnsubscribeReasonsViewModel

class MembershipUnsubscribeReasonsFragment :
    Hilt_MembershipUnsubscribeReasonsFragment<PageEditBinding,
        MembershipUnsubscribeReasonsViewModel>() {

    @Inject
    lateinit var dfineryManager: EventTracker

    /**
     * Built lazily so it is first read after injection has set dfineryManager, since reading that
     * lateinit field earlier throws.
     */
    private val presenter: MembershipTracker by lazy { createPresenter() }

    override val viewModel: MembershipUnsubscribeReasonsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(PageEditBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen("멤버십 해지 사유 선택")
        setCancelButton()
        setToolbarLineHidden()
        setToolbarTitle(getString(R.string.membership_page_unsubscribe_reason_toolbar_title))
        // The toolbar back button ignores the clicked view and cancels, just like the system back
        // press.
        setBackButtonListener {
            onUnsubscribeClick(
                it
            )
        }

        // Variables are bound first and listeners second, and state collection starts only after
        // both.
        withBinding { bindViewModel(it) }
        requireBinding().bindViews()
        collectState()
        // Dispatched on every view creation, including after recreation.
        viewModel.dispatch(UnsubscribeEvent.OnClickEtcToggle)
    }

    override fun onBackPressed() {
        finishWithCancel()
    }

    override fun withBinding(body: (PageEditBinding) -> Unit) {
        body(requireBinding())
    }

    private fun bindViewModel(binding: PageEditBinding) {
        binding.presenter = viewModel
        binding.pageModel = onReasonChanged
        binding.pageAction = onErrorRetry
    }

    fun PageEditBinding.bindViews() {
        checkBox.setOnCheckedChangeListener(::onAgreeChecked)
        button.setOnClickListener(SingleClickListener(500) { viewModel.dispatch(UnsubscribeEvent.OnClickClose) })
        // Every text change is forwarded, and collection stops with the view lifecycle.
        inputField.textChanges()
            .onEach { text ->
                viewModel.dispatch(UnsubscribeEvent.InputEtcMessage(text))
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        // With no item animator, list updates apply without change animations.
        recyclerView.itemAnimator = null
    }

    /**
     * These function references are handed to the binding in bindViewModel; pageAction ends up
     * running showErrorDialog.
     */
    private val onReasonChanged: (reason: String) -> Unit = ::submitOtherReason

    private val onErrorRetry: () -> Unit = ::showErrorDialog

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun collectState() {
        // Both collectors are suspended whenever the view lifecycle drops below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                // flatMapLatest sets the button's selected state for every state as a side step,
                // then passes the same state on unchanged.
                viewModel.uiState
                    .flatMapLatest { uiState ->
                        requireBinding().button.isSelected = uiState.buttonEnabled
                        flowOf(uiState)
                    }
                    .map { it.etc?.isChecked }
                    .distinctUntilChanged()
                    .collect { isChecked ->
                        // The free-text reason is cleared whenever the etc option is not checked
                        if (isChecked != true) {
                            requireBinding().inputField.text = ""
                        }
                    }
            }
            launch {
                // Each effect is handled in the order it arrives.
                viewModel.stateFlow
                    .collect { handleEffect(it) }
            }
        }
    }

    private fun handleEffect(effect: UnsubscribeEffect) {
        when (effect) {
            UnsubscribeEffect.CloseScreen -> {
                // Completion is recorded with both trackers before the result is set and the
                // screen is left.
                presenter.track(MembershipEvent.CancelComplete)
                Analytics.logEvent("membership_cancel_complete", Bundle())
                requireActivity().setResult(Activity.RESULT_OK)
                goBack()
            }

            is UnsubscribeEffect.NavigateToCompletion -> {
                // No navigation happens here; the event goes back into the view model.
                viewModel.dispatch(UnsubscribeEvent.OnClickUnsubscribe)
            }

            is UnsubscribeEffect.ShowSnackBar -> {
                // Anchoring to the button shows the snackbar above it.
                BuiltSnackbar.Builder(requireBinding().root)
                    .setMessage(effect.message)
                    .setAnchorView(requireBinding().button)
                    .build()
                    .show()
            }

            is UnsubscribeEffect.ShowErrorSnackBar -> {
                BuiltSnackbar.Builder(requireBinding().root)
                    .setMessage(ErrorHandler.messageFor(effect.throwable))
                    .setAnchorView(requireBinding().button)
                    .build()
                    .show()
            }

            UnsubscribeEffect.NoOpEffect -> Unit
        }
    }

    private fun createPresenter(): MembershipTracker {
        return MembershipTracker.create(dfineryManager)
    }

    private fun finishWithCancel() {
        requireActivity().setResult(Activity.RESULT_CANCELED)
        goBack()
    }

    private fun onAgreeChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // The checked value is ignored, so each toggle in either direction dispatches
        // OnClickSubmit.
        viewModel.dispatch(UnsubscribeEvent.OnClickSubmit)
    }

    private fun showErrorDialog() {
        // Opens main, then login, then a hospital deep link, in that order.
        Navigator.openMain(requireActivity())
        Navigator.openLogin(requireContext(), false)
        Navigator(requireContext()).hospitalNavigator.openDeepLink(path = "예시앱 접수 병원")
    }

    private fun submitOtherReason(reason: String) {
        viewModel.dispatch(UnsubscribeEvent.OnClickReasonsItem(reason))
    }

    private fun onUnsubscribeClick(view: View) {
        finishWithCancel()
    }
}
