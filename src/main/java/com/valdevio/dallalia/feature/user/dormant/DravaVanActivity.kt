/*
 * Shows the dormant-account screen: it draws DormantViewModel state into the bound views and turns
 * its effects into dialogs, snackbars, navigation and finishing the activity. onCreate attaches
 * the state and effect collectors, dispatches Load, then wires the radio group, back icon, confirm
 * button and system back to dispatch actions. Choosing a period dispatches a month count, and the
 * state's updatedMonth is mapped back to a radio id to check it. A dialog confirm can launch
 * certification for a result, which either opens the certification result screen or dispatches
 * OnRemoveToken. The activity then finishes, except when the result data or payload is missing.
 */
package com.valdevio.dallalia.feature.user.dormant

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.BindingActivity
import com.valdevio.dallalia.feature.user.databinding.ActivityDravaVanBinding
import com.valdevio.dallalia.feature.user.dormant.DormantAction.BackPressed
import com.valdevio.dallalia.feature.user.dormant.DormantAction.DismissClick
import com.valdevio.dallalia.feature.user.dormant.DormantAction.Load
import com.valdevio.dallalia.feature.user.dormant.DormantAction.OnClickRadio
import com.valdevio.dallalia.feature.user.dormant.DormantAction.OnRemoveToken
import com.valdevio.dallalia.feature.user.dormant.DormantAction.SecondaryClick
import com.valdevio.dallalia.feature.user.dormant.DormantUiModel.DormantEffect.Dismiss
import com.valdevio.dallalia.feature.user.dormant.DormantUiModel.DormantEffect.NavigateBack
import com.valdevio.dallalia.feature.user.dormant.DormantUiModel.DormantEffect.ShowDialog
import com.valdevio.dallalia.feature.user.dormant.DormantUiModel.DormantEffect.ShowSnackBar
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import dagger.hilt.android.AndroidEntryPoint
import dialog.showActionDialog
import dialog.showDualButtonDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.user.model.CertificationResultPayload
import app.user.model.MainAccountLinkPayload
import ui.snackbar.BuiltSnackbar
import app.navigation6.IntentFactory
import user.R

@AndroidEntryPoint
class DravaVanActivity : BindingActivity<ActivityDravaVanBinding>(ActivityDravaVanBinding::inflate) {
    
    private val viewModel: DormantViewModel by viewModels()
    
    @Inject lateinit var userNavigationCompat: IntentFactory
    @Inject lateinit var userNavigation: UserNavigation
    
    /**
     * Enabled from creation, so system back is routed into BackPressed instead of the default
     * finish.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = viewModel.dispatch(BackPressed)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collectors are attached before Load is dispatched, because the effect flow keeps no
        // replay and an effect emitted with no collector is dropped.
        viewModel.bindStates()
        viewModel.dispatch(Load)
        binding.bindListeners()
        onBackPressedDispatcher.addCallback(backCallback)
    }
    
    override fun onDestroy() {
        // The callback was added without a lifecycle owner, so it is detached here by hand.
        backCallback.remove()
        super.onDestroy()
    }
    
    /**
     * Registered as a property initializer, which runs before the activity reaches STARTED, as
     * registerForActivityResult requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A missing di extra becomes an empty string.
                val di = result.data?.getStringExtra(EXTRA_DI).orEmpty()
                // With RESULT_OK but no data or no payload, these returns skip finish() and leave
                // the screen open.
                val intent = result.data ?: return@registerForActivityResult
                val payload =
                    (
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getSerializableExtra(MAIN_ACCOUNT_LINK_PAYLOAD, MainAccountLinkPayload::class.java)
                        } else {
                            @Suppress("DEPRECATION")
                            intent.getSerializableExtra(MAIN_ACCOUNT_LINK_PAYLOAD) as? MainAccountLinkPayload
                        }
                    ) ?: return@registerForActivityResult
                startActivity(userNavigation.createCertificationResultIntent(payload.toAccountPayload(di)))
            } else {
                // Any non-OK result code, including cancel, dispatches OnRemoveToken before the
                // activity finishes.
                viewModel.dispatch(OnRemoveToken)
            }
            finish()
        }
    
    // Maps a checked radio button id to its month count.
    private fun Int.monthToRadioButton(): Int =
        when (this) {
            R.id.rbMonth12 -> 12
            R.id.rbMonth36 -> 36
            R.id.rbMonth60 -> 60
            // An unknown id maps to -1, including -1, which checkedRadioButtonId reports when
            // nothing is checked. For example, rbMonth36 gives 36.
            R.id.rbMonthNone -> 0
            else -> -1
        }
    
    // Maps a month count to its radio button id.
    private fun Int.radioButtonIdToMonth(): Int =
        when (this) {
            // Inverse of the mapping above: 36 gives rbMonth36. Any other count yields -1, and
            // RadioGroup.check treats -1 as clearing the selection.
            0 -> R.id.rbMonthNone
            12 -> R.id.rbMonth12
            36 -> R.id.rbMonth36
            60 -> R.id.rbMonth60
            else -> -1
        }
    
    /**
     * Both collectors run in lifecycleScope, so they stay active until the activity is destroyed,
     * not only while it is visible.
     */
    private fun DormantViewModel.bindStates() {
        // StateFlow replays its current value, so the views are filled from the default state at
        // once and redrawn on each distinct state.
        state()
            .onEach { dormantState ->
                binding.rgPeriod.check(dormantState.updatedMonth.radioButtonIdToMonth())
                binding.tvTitle.text = dormantState.title
                binding.tvDescription.text =
                    if (dormantState.isActiveUser) {
                        getString(R.string.dormant_active_description)
                    } else {
                        // For a dormant user the description string is formatted with name and
                        // responseMonth and then parsed as HTML, so markup in it renders as
                        // styling.
                        HtmlCompat.fromHtml(
                            getString(R.string.dormant_user_description, dormantState.name, dormantState.responseMonth),
                            HtmlCompat.FROM_HTML_MODE_COMPACT,
                        )
                    }
                // The sub-description and the release button label appear only for dormant users;
                // active users get the active texts.
                binding.tvSubDescription.isVisible = !dormantState.isActiveUser
                binding.btnConfirm.text =
                    if (dormantState.isActiveUser) getString(R.string.dormant_active_button) else getString(R.string.dormant_release_button)
            }
            .launchIn(lifecycleScope)
        
        events()
            .onEach { effect ->
                when (effect) {
                    is ShowDialog -> {
                        showActionDialog(
                            title = effect.title,
                            message = effect.message,
                            confirmText = "확인",
                            isImportant = false,
                            confirmAction = {
                                when (effect.destination) {
                                    is ShowDialog.DialogDestination.CertificationDestination -> {
                                        // Launching through resultLauncher sends the certification
                                        // outcome to the callback defined above.
                                        resultLauncher.launch(userNavigation.createCertificationIntent(CertificationPayload.MainAccountLink))
                                    }
                                    ShowDialog.DialogDestination.MyPageDestination -> {
                                        finish()
                                    }
                                    
                                    ShowDialog.DialogDestination.HomeDestination -> {
                                        // HomeDestination calls reset on the injected
                                        // IntentFactory and does not finish this activity here.
                                        userNavigationCompat.reset()
                                    }
                                }
                            },
                        )
                    }
                    
                    is ShowSnackBar ->
                        BuiltSnackbar
                            .Builder(rootView = binding.root)
                            .setMessage(effect.message)
                            .show()
                    
                    // NavigateBack finishes without asking.
                    NavigateBack -> { finish() }
                    
                    Dismiss -> {
                        // Dismiss only asks for confirmation: DismissClick is dispatched only if
                        // the user confirms, and cancel does nothing.
                        showDualButtonDialog(
                            title = "휴면 상태 유지 안내",
                            message = "휴면 상태를 유지하시겠습니까?\n휴면 상태에서는 서비스 이용이 불가능합니다.",
                            cancelText = "아니요",
                            confirmText = "네",
                            isImportant = false,
                            cancelAction = {},
                            confirmAction = { viewModel.dispatch(DismissClick) },
                        )
                    }
                }
            }.launchIn(lifecycleScope)
    }
    
    private fun ActivityDravaVanBinding.bindListeners() {
        // The listener reads checkedRadioButtonId instead of the passed id. Calls to check() from
        // the state collector also reach it when they change the selection.
        rgPeriod.setOnCheckedChangeListener { radioGroup, _ ->
            viewModel.dispatch(OnClickRadio(radioGroup.checkedRadioButtonId.monthToRadioButton()))
        }
        ivBack.setOnClickListener { viewModel.dispatch(BackPressed) }
        // The confirm button sends SecondaryClick; its label comes from the state collector.
        btnConfirm.setOnClickListener { viewModel.dispatch(SecondaryClick) }
    }
    
    /**
     * Copies fields by position into CertificationResultPayload, with di inserted as the third
     * argument, so the argument order must follow that constructor.
     */
    private fun MainAccountLinkPayload.toAccountPayload(di: String) =
        CertificationResultPayload(name, phone, di, timeStamp, hmac, birthDate, nationalInfo, ci, gender)
    
    private companion object {
        // Key of the di extra read from the certification result intent.
        const val EXTRA_DI = "di"
        private const val MAIN_ACCOUNT_LINK_PAYLOAD = "main_account_link_payload"
    }
}
