/*
 * Runs a contactless payment settings dialog that turns button taps, activity results and
 * activity-level state into intents for a fragment-scoped view model, then reacts to the effects
 * it emits. On view creation it sends the title and userPaper flag read from its arguments. While
 * the view is started it collects three flows side by side: the shared activity state, its own
 * state, and one-off effects. Some effects open the document password screen or the Toss web view,
 * or show a snackbar. Others post a cancel result to the parent fragment manager and dismiss,
 * while a few go straight back to the view model as new intents.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.contactless

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.di.LayoutIds
import document.DocumentMode
import app.document2.DocumentNavigation
import app.inspection2.ReceiptContainerViewModel
import databinding.DialogContactlessSettingBinding
import app.ui3.SingleClickListener
import contactless.PaymentSettingEffect
import contactless.PaymentSettingIntent
import contactless2.ContactlessViewModel
import dialog.state.DialogState
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.snackbar.BuiltSnackbar
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity

class ContactlessSettingDialogFragment : Hilt_ContactlessSettingDialogFragment<DialogContactlessSettingBinding>(DialogContactlessSettingBinding::inflate) {

    /**
     * Scoped to this fragment, so its state lasts only as long as the dialog; every intent in this
     * class goes here.
     */
    private val receiptViewModel: ContactlessViewModel by viewModels()

    /**
     * Shared with the host activity; its uiState feeds the Toss payment request, and it is told
     * when the Toss web view returns.
     */
    private val paymentViewModel: ReceiptContainerViewModel by activityViewModels()

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    /**
     * Read lazily from the arguments set in newInstance; a missing key becomes an empty string,
     * while missing arguments make requireArguments throw.
     */
    private val telvoLinTitle by lazy {
        requireArguments().getString("telvoLinTitle") ?: ""
    }

    /**
     * getBoolean yields false when the key is absent, which also skips the OnSetup dispatch in
     * onViewCreated.
     */
    private val userPaper by lazy {
        requireArguments().getBoolean("userPaper")
    }

    private val layoutId: Int = LayoutIds.dialogContactlessSetting

    /**
     * Posts under the "contactlessSettingFragment" key to the parent fragment manager, so only a
     * listener registered there for that key receives the isCancel flag.
     */
    private fun sendCancelResult(isCancel: Boolean) {
        parentFragmentManager.setFragmentResult("contactlessSettingFragment", bundleOf("isCancel" to isCancel))
    }

    override fun setupClickListeners() {
        // Lets data-binding expressions in the layout read the view model.
        binding.viewModel = receiptViewModel

        // Each button passes a debounce time of 500 to SingleClickListener before dispatching its
        // intent.
        binding.ibClose.setOnClickListener(
            SingleClickListener(
                debounceTime = 500
            ) {
                receiptViewModel.dispatch(PaymentSettingIntent.Start)
            }
        )

        binding.firstInclude.constraintButton.setOnClickListener(
            SingleClickListener(
                debounceTime = 500
            ) {
                receiptViewModel.dispatch(PaymentSettingIntent.Stop)
            }
        )

        binding.secondInclude.constraintButton.setOnClickListener(
            SingleClickListener(
                debounceTime = 500
            ) {
                receiptViewModel.dispatch(PaymentSettingIntent.OnBackPressed)
            }
        )
    }

    // 문서 비밀번호 설정 화면 결과 수신
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK triggers a refresh; a cancelled password screen leaves the state
            // untouched.
            receiptViewModel.dispatch(PaymentSettingIntent.OnRefresh)
        }
    }

    private val tossLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Unlike documentLauncher, this reports every result code, cancellation included.
        paymentViewModel.onAction(DialogState.OnTossPaymentResult)
    }

    override fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so both
            // state flows are collected again and re-forward their latest values.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest drops handling of an older emission when a newer one arrives;
                    // each emission forwards useTossPayment as a request intent.
                    paymentViewModel.uiState.collectLatest { state ->
                        receiptViewModel.dispatch(PaymentSettingIntent.OnRequestTossPaymentSetting(state.useTossPayment))
                    }
                }

                launch {
                    receiptViewModel.state.collect { state ->
                        val shouldReload = !state.documentState.isLoaded() && !state.tossPaymentState.isLoaded()
                        if (shouldReload) {
                            receiptViewModel.dispatch(PaymentSettingIntent.OnLoad)
                        }
                    }
                }

                launch {
                    receiptViewModel.effects.collect { effect ->
                        when (effect) {
                            is PaymentSettingEffect.Close -> launch {
                                sendCancelResult(effect.cancel)
                                delay(500)
                                dismiss()
                            }
                            PaymentSettingEffect.ExitScreen -> {
                                launch {
                                    // Same path as Close, but always reports isCancel as false.
                                    sendCancelResult(false)
                                    delay(500)
                                    dismiss()
                                }
                            }
                            is PaymentSettingEffect.GoDocumentPasswordSetting -> documentLauncher.launch(
                                documentNavigation.createIntent(
                                    mode = DocumentMode.NEW,
                                    notice = DocumentPasswordNotice(effect.title, effect.message)
                                )
                            )
                            PaymentSettingEffect.GoTossPaymentSetting -> receiptViewModel.dispatch(PaymentSettingIntent.OnConfirm)
                            is PaymentSettingEffect.SetDocumentSetting -> receiptViewModel.dispatch(
                                PaymentSettingIntent.OnSetDocumentSetting(
                                    enable = true,
                                    password = effect.callBackPasswordSetting
                                )
                            )
                            is PaymentSettingEffect.CompleteTossPaymentSetting -> {
                                val intent = Intent(context, TossPaymentWebViewActivity::class.java)
                                tossLauncher.launch(intent)
                            }
                            is PaymentSettingEffect.ShowSnackBar -> {
                                BuiltSnackbar.Builder(binding.root)
                                    .setMessage(effect.message ?: "")
                                    .show()
                            }
                            PaymentSettingEffect.NoOp -> Unit
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Sent on every view creation, including after recreation, and always before the optional
        // OnSetup.
        receiptViewModel.dispatch(PaymentSettingIntent.OnEnteredFragment(telvoLinTitle, userPaper))

        if (userPaper) {
            receiptViewModel.dispatch(PaymentSettingIntent.OnSetup)
        }
    }

    companion object {
        fun newInstance(telvoLinTitle: String, userPaper: Boolean): ContactlessSettingDialogFragment {
            // Stores both values in the arguments bundle so they survive fragment recreation and
            // can be read back by the lazy properties.
            return ContactlessSettingDialogFragment().apply {
                arguments = bundleOf(
                    "telvoLinTitle" to telvoLinTitle,
                    "userPaper" to userPaper
                )
            }
        }
    }
}
