/*
 * Presents the agreement in a bottom sheet dialog and routes its traffic through
 * AgreementViewModel: button taps become AgreementIntent values, the state's summary is bound to a
 * text view, and MessageEffect values drive dismissal, progress dialogs, snackbars and a fragment
 * result. onViewCreated fixes the order: expand the sheet, attach listeners, launch the
 * collectors, then send Shown, so both collectors are running before the first intent. The request
 * key given to newInstance travels in the arguments and is read back only when SendResult arrives.
 */
package app.agreement

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import com.valdevio.dallalia.feature.growth.databinding.DialogKidsGrowthAgreementBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar
import viewmodels.ViewModelFactoryHelper

/**
 * AgreementDialog shows the agreement as a bottom sheet. On
 * [UiEffect.MessageEffect.SendResult] it publishes an empty fragment result under the request key.
 */
class AgreementDialog :
    ColorPalette<DialogKidsGrowthAgreementBinding>(DialogKidsGrowthAgreementBinding::inflate) {

    /** The dialog's ViewModel. */
    private val viewModel: AgreementViewModel by viewModels()

    /** Its view model comes from the component's factory, as the injected screens' are. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    /** Expands the bottom sheet and prevents it from being user-hidden. */
    fun expandSheet() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // Does nothing if the dialog is not a BottomSheetDialog; isHideable = false stops a
            // downward swipe from hiding the sheet.
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = false
        }
    }

    /** Wires the Agree/Disagree buttons with debouncing to avoid double taps. */
    private fun bindButtons() {
        binding.btnDisagree.setOnClickListener(
            DebouncedClickListener(500, onSingleClick = { viewModel.dispatch(AgreementIntent.Disagree) })
        )
        binding.btnAgree.setOnClickListener(
            DebouncedClickListener(500, onSingleClick = { viewModel.dispatch(AgreementIntent.Agree) })
        )
    }

    /** Collects summary and effect flows with lifecycle awareness. */
    private fun observeFlows() {
        // flowWithLifecycle's default pauses collection below STARTED and resumes it on restart;
        // distinctUntilChanged skips rewriting an unchanged summary, and the scope belongs to the
        // view, so collection ends when the view is destroyed.
        viewModel.state
            .map { it.summary }
            .distinctUntilChanged()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { summary -> binding.summary.text = summary }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    UiEffect.MessageEffect.Dismiss -> dismiss()
                    UiEffect.MessageEffect.ShowSheet -> childFragmentManager.dismissProgressDialog()
                    UiEffect.MessageEffect.HideSheet -> childFragmentManager.showProgressDialog()
                    is UiEffect.MessageEffect.ShowSnackBar -> {
                        BuiltSnackbar.Builder(binding.root)
                            .setMessage(effect.message)
                            .show()
                    }

                    UiEffect.MessageEffect.SendResult -> {
                        // Falls back to a fixed key when the arguments lack one, e.g. an instance
                        // built without newInstance; newInstance("x") yields "x". requireArguments
                        // throws if no arguments bundle is set at all.
                        val key = requireArguments().getString(ARG_RESULT_KEY, "KidsGrowthAgreementDialog")
                        // The bundle is empty, so the listener learns only that the result was
                        // sent.
                        setFragmentResult(key, bundleOf())
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandSheet()
        bindButtons()
        observeFlows()
        viewModel.dispatch(AgreementIntent.Shown)
    }

    companion object {
        /** Creates the dialog; its result is published under [requestKey]. */
        fun newInstance(requestKey: String): AgreementDialog = AgreementDialog().apply {
            // Stored in arguments rather than a field because the fragment manager restores
            // arguments when it recreates the dialog.
            arguments = bundleOf(ARG_RESULT_KEY to requestKey)
        }

        private const val ARG_RESULT_KEY = "REQUEST_KEY"
    }
}
