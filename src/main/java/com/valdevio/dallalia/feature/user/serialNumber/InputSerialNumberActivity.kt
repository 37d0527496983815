/*
 * Runs a serial number input screen whose logic lives in ReceiptViewModel. Clicks, back presses
 * and text returned by the input dialog fragment become SerialNumberAction values sent through
 * dispatch. The activity draws uiState into a list adapter and the complete button. It also
 * carries out one-shot effects: dialogs, snackbars, progress indicators, EventHub posts and
 * finishing. onCreate wires the listeners and observers before it announces EnteredScreen to the
 * view model.
 */
package com.valdevio.dallalia.feature.user.serialNumber

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.core.EventHub
import app.dialog2.dismissProgressDialog
import app.dialog2.showConfirmDialog
import app.dialog2.showProgressDialog
import com.valdevio.dallalia.R.string as StringIds
import app.receipt.InputSerialNumberHiltBase as BindingActivity
import app.receipt.ReceiptViewModel
import app.serialnumber.InputSerialNumberContract
import app.ssn.list.SsnListAdapter
import com.valdevio.dallalia.feature.user.databinding.ActivityInputSsnBinding
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import serialnumber.SerialNumberAction
import ui.snackbar.BuiltSnackbar
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class InputSerialNumberActivity :
    BindingActivity<ActivityInputSsnBinding>(ActivityInputSsnBinding::inflate) {

    val viewModel: ReceiptViewModel by viewModels()
    /**
     * Must be assigned before a ShowInputSerialNumberDialog effect arrives, otherwise reading this
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var userNavigation: UserNavigation

    /**
     * Built on first access, which happens in bindViews when the RecyclerView gets its adapter.
     */
    val adapter: SsnListAdapter by lazy { createAdapter() }

    private fun createAdapter(): SsnListAdapter =
        SsnListAdapter(::onSerialNumberInput)

    /**
     * Each item callback from the adapter forwards its String argument unchanged inside
     * OnClickBackSerialNumber.
     */
    private fun onSerialNumberInput(position: String) =
        viewModel.dispatch(SerialNumberAction.OnClickBackSerialNumber(position))

    private fun onCompleteClick(view: View) =
        viewModel.dispatch(SerialNumberAction.OnClickInputCompleteButton)

    private fun onSecondaryClick(view: View) =
        viewModel.dispatch(SerialNumberAction.OnClickCloseButton)

    private fun registerResultListener() {
        // Results posted under "ssn_result" by the input dialog reach onFragmentResult, bound to
        // this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener("ssn_result", this, ::onFragmentResult)
    }

    private fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // If the bundle has no char array under "data", getCharArray returns null and nothing is
        // dispatched.
        bundle.getCharArray("data")?.let { input ->
            viewModel.dispatch(SerialNumberAction.OnEditedSerialNumber(input))
        }
    }

    fun bindViews(binding: ActivityInputSsnBinding) {
        with(binding) {
            rvSsnList.adapter = adapter
            dbInputComplete.setOnClickListener(::onCompleteClick)
            btnInputClose.setOnClickListener(::onSecondaryClick)

            // Enabled from the start, this callback takes every back press, so back never closes
            // the screen directly; it closes only if the view model later emits an effect that
            // finishes it.
            onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.dispatch(SerialNumberAction.OnBackPressed)
                }
            })
        }
    }

    fun observeState() {
        // filterNotNull skips null states, and with CREATED the collection keeps running while the
        // activity is stopped; it is cancelled only when the lifecycle is destroyed.
        viewModel.uiState.filterNotNull().flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { state ->
                adapter.submitList(state.items)
                // The flag sets isSelected, not isEnabled, so the button stays clickable and its
                // click is dispatched either way.
                binding.dbInputComplete.isSelected = state.inputCompleteButtonEnabled
            }
            .launchIn(lifecycleScope)

        viewModel.effects.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { effect ->
                when (effect) {
                    // A cancelable confirm dialog titled with effect.targetName; only the positive
                    // button finishes the screen.
                    InputSerialNumberContract.Effect.FinishActivity -> finish()

                    is InputSerialNumberContract.Effect.ShowCancelDialog ->
                        showConfirmDialog(
                            context = this,
                            title = getString(StringIds.cancelDialogTitle, effect.targetName),
                            description = getString(StringIds.cancelDialogDescription),
                            submitButtonText = getString(StringIds.cancelDialogPositive),
                            cancelButtonText = getString(StringIds.cancelDialogNegative),
                            cancelable = true,
                            onClickSubmitButton = { finish() },
                            onClickCancelButton = {},
                        )

                    // The shown fragment returns its input through the "ssn_result" listener
                    // registered in onCreate.
                    InputSerialNumberContract.Effect.ShowInputSerialNumberDialog ->
                        userNavigation.createSsnInputFragment()
                            .show(supportFragmentManager, "ssn_input_dialog_tag")

                    is InputSerialNumberContract.Effect.ShowSnackBar ->
                        BuiltSnackbar.Builder(binding.root)
                            .setAnchorView(binding.dbInputComplete)
                            .setMessage(effect.message)
                            .show()

                    InputSerialNumberContract.Effect.OnCompletedSaveSerialNumber ->{
                        // Posting before finish lets EventHub subscribers learn of the save with
                        // the HOME_INTELLIGENCE point.
                        EventHub.post(EventHub.Event.OnCompletedSaveSerialNumber(EventHub.Event.OnCompletedSaveSerialNumber.EventPoint.HOME_INTELLIGENCE))
                        finish()
                    }
                    InputSerialNumberContract.Effect.NotExistRequiredSerialNumberUsers ->{
                        EventHub.post(EventHub.Event.NotExistRequiredSerialNumberUsers)
                        finish()
                    }
                    InputSerialNumberContract.Effect.DismissProgressDialog ->
                        supportFragmentManager.dismissProgressDialog()

                    InputSerialNumberContract.Effect.ShowProgressDialog ->
                        supportFragmentManager.showProgressDialog()
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the result listener and views are wired and the state and effect flows
        // are being collected before EnteredScreen is dispatched, so the first state and effects
        // it causes have a collector.
        registerResultListener()
        bindViews(binding)
        observeState()
        viewModel.dispatch(SerialNumberAction.EnteredScreen)
    }
}
