/*
 * Shows a list of accounts with one action button, sends each user input to the view model as a
 * LinkAction, and reacts to what the view model emits. In onCreate the list and button are wired
 * first, then state and effect collection starts in lifecycleScope, then the fragment-result and
 * back listeners are registered. LoadAccountsAction is dispatched only after all of that, so
 * collectors are already in place when the first state and effects arrive. State sets the list
 * contents and the button label. Effects drive navigation, dialogs, snackbars, toasts and the
 * login-token hand-off, and dialog buttons and the bottom-sheet result feed further actions back
 * into the same view model.
 */
package com.valdevio.dallalia.feature.user.certification

import analytics.AnalyticsManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import com.valdevio.dallalia.feature.user.databinding.ActivityCertificationResultBinding
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager
import app.config.SplashConfigStore
import dagger.hilt.android.AndroidEntryPoint
import ui.decoration.ItemSpacingDecoration
import app.dialog2.dismissProgressDialog
import app.dialog2.showConfirmDialog
import app.dialog2.showProgressDialog
import app.dialog2.showSingleButtonDialog
import app.event.LinkAction
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.account.link.LinkedAccountContract.Effect
import account.list.AccountListAdapter
import app.navigation6.IntentFactory
import app.navigation6.StringIds
import app.fragment.AccountRepository
import ui.snackbar.BuiltSnackbar
import app.state4.CertificationResultActivityBase
import app.state4.MutateViewModel
import com.valdevio.dallalia.feature.user.navigation.UserNavigation

/** 로그인 계정 연동 상태 및 계정 선택을 관리하는 화면입니다. */
@AndroidEntryPoint
class CertificationResultActivity :
    CertificationResultActivityBase<ActivityCertificationResultBinding>(ActivityCertificationResultBinding::inflate) {

    @Inject
    lateinit var navigation: SplashConfigStore

    @Inject
    lateinit var analytics: AnalyticsManager

    @Inject
    lateinit var loginManager: KakaoLoginManager

    @Inject
    lateinit var mainNavigation: IntentFactory

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var accountRepository: AccountRepository

    private val viewModel: MutateViewModel by viewModels()
    /**
     * Created lazily when setupViews first reads it. Tapping an item dispatches
     * AccountsLoadedAction with that item's id, so the view model, not the adapter, decides what
     * the tap changes.
     */
    private val adapter: AccountListAdapter by lazy {
        AccountListAdapter { item -> viewModel.dispatch(LinkAction.AccountsLoadedAction(item.id)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews(binding)
        observeState(viewModel)
        registerResultListener()
        registerBackCallback()
        viewModel.dispatch(LinkAction.LoadAccountsAction)
    }

    private fun setupViews(binding: ActivityCertificationResultBinding) {
        binding.recyclerView.apply {
            adapter = this@CertificationResultActivity.adapter
            // With no item animator, lists submitted by the state collector are applied without
            // change animations.
            itemAnimator = null
            addItemDecoration(ItemSpacingDecoration())
        }
        binding.btnLink.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(LinkAction.UnlinkAction)
        })
    }

    private fun observeState(viewModel: MutateViewModel) {
        // Both state collectors run in lifecycleScope, so they keep collecting until the activity
        // is destroyed. Every emission resubmits the full item list.
        viewModel.stateFlow.map { it.items }.onEach { adapter.submitList(it) }.launchIn(lifecycleScope)
        // The button label comes from the first checked item's connectLabel. If no item is
        // checked, or its label is null, filterNotNull drops the value and the button keeps its
        // previous text. For example, items A (unchecked) and B (checked, label X) set the text to
        // X.
        viewModel.stateFlow
            .map { it.items.find { item -> item.isChecked }?.connectLabel }
            .filterNotNull()
            .onEach { binding.btnLink.text = it }
            .launchIn(lifecycleScope)

        // Each emitted effect is handled once, in emission order, by one branch of this when.
        viewModel.effectFlow
            .onEach { effect ->
                when (effect) {
                    Effect.NaviToHome -> finish()
                    Effect.NaviBackToSettings -> supportFragmentManager.showProgressDialog()
                    Effect.NaviToLoginScreen -> mainNavigation.reset()
                    is Effect.NaviToDravaVan -> startActivity(userNavigation.createDravaVanIntent((effect).isActionUser, effect.userToken))
                    is Effect.ShowSnackBar -> {
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(effect.message)
                            .setAnchorView(binding.btnLink)
                            .show()
                    }

                    Effect.ShowSuccessWithDrawDialog -> {
                        val title = getString(StringIds.withdrawSuccessTitle)
                        val des = getString(StringIds.withdrawSuccessDescription)
                        val confirmText = getString(StringIds.confirm)
                        showSingleButtonDialog(this, title, des, confirmText, cancelable = false) {
                            viewModel.dispatch(LinkAction.LinkAccountAction)
                        }
                    }
                    is Effect.ShowErrorWithDrawDialog -> {
                        val title = getString(StringIds.withdrawErrorTitle)
                        val confirmText = getString(StringIds.confirm)
                        // The body text is the message carried by the effect. The confirm callback
                        // is empty, so closing this dialog dispatches nothing.
                        showSingleButtonDialog(this, title, (effect).message, confirmText, cancelable = true) {}
                    }
                    Effect.ShowWithdrawConfirm -> {
                        // Dismisses the progress dialog that the NaviBackToSettings branch shows.
                        supportFragmentManager.dismissProgressDialog()
                    }
                    is Effect.ToastError -> Toast.makeText(this, effect.messageId, Toast.LENGTH_SHORT).show()

                    Effect.RequestKakaoLogin -> {
                        // Reads the login manager's token at the moment the effect arrives and
                        // passes it back to the view model unchanged.
                        val token = loginManager.token
                        viewModel.dispatch(LinkAction.KakaoLoginAction(token))
                    }

                    Effect.ShowNeedWithDrawDialog -> {
                        val title = getString(StringIds.needWithdrawTitle)
                        val des = getString(StringIds.needWithdrawDescription)
                        val confirmText = getString(StringIds.needWithdrawConfirm)
                        val cancelText = getString(StringIds.needWithdrawCancel)
                        // Submit opens the withdraw bottom sheet under a fixed tag, and cancel
                        // does nothing. A result later posted under "with_draw_result" is handled
                        // by registerResultListener.
                        showConfirmDialog(
                            context = this,
                            title = title,
                            description = des,
                            submitButtonText = confirmText,
                            cancelButtonText = cancelText,
                            cancelable = false,
                            onClickSubmitButton = { userNavigation.createAccountWithdrawFragment().show(supportFragmentManager, "with_draw_bottom_sheet_tag") },
                            onClickCancelButton = {}
                        )
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun registerResultListener() {
        // The listener is bound to this activity's lifecycle. Any result under this key dispatches
        // DismissAction, whatever its bundle holds.
        supportFragmentManager.setFragmentResultListener(
            "with_draw_result",
            this
        ) { _, _ -> viewModel.dispatch(LinkAction.DismissAction) }
    }

    private fun registerBackCallback() {
        // This enabled callback replaces default back handling, so pressing back never finishes
        // the activity directly. The view model decides through ServiceLinkRequiredAction, and
        // finishing happens only on the NaviToHome effect.
        onBackPressedDispatcher.addCallback(this, true) { viewModel.dispatch(LinkAction.ServiceLinkRequiredAction) }
    }

    companion object
}
