/*
 * A fragment that shows the additional-symptom input field, bound to an AdditionalSectionViewModel
 * shared at activity scope. A tap on the field dispatches SymptomClickInputField carrying the
 * field's current text. The view model answers through sharedOutputFlow, and a ShowInputDialog
 * effect opens a 15-character EditTextDialog prefilled with effect.message. Confirming dispatches
 * SymptomTextChanged, so the new text goes back through the view model instead of being written
 * into the field here. The dialog is kept in a field so its watcher can retitle it and
 * onDestroyView can dismiss it.
 */
package com.valdevio.dallalia.ui.view.reception.receipt.section.additonal

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.compat.bundleOf
import app.dialog.EditTextDialog
import app.di.StringResources
import app.document.additionalsection.AdditionalSectionEffect
import app.document.additionalsection.SymptomInputEvent
import app.fragment2.BaseBindingFragment
import app.receipt.additional.AdditionalSectionViewModel
import app.ui.binding3.TextPairBinding
import app.ui3.SingleClickListener
import kotlinx.coroutines.launch

class AdditionalSelectFragment : BaseBindingFragment<TextPairBinding, AdditionalSectionViewModel>() {
    companion object {
        fun newInstance(): AdditionalSelectFragment =
            AdditionalSelectFragment().apply {
                arguments = bundleOf()
            }
    }

    private var dialog: EditTextDialog?=null

    /**
     * Scoped to the activity, so this fragment shares one view model instance with anything else
     * in the same activity that asks for it.
     */
    override val viewModel by activityViewModels<AdditionalSectionViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is set before the base onCreateView runs, and that call's result is returned
        // as the fragment's view.
        setBinding(TextPairBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Inside with(viewModel), sharedOutputFlow and this@with refer to the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(viewModel) {
        super.onViewCreated(view, savedInstanceState)

        binding {
            viewModel = this@with
            // Applies the viewModel assignment to the layout right away instead of waiting for the
            // next frame.
            executePendingBindings()

            // The handler casts the clicked view to TextView, so additionalInput must be one. Its
            // current text travels in the event.
            additionalInput.setOnClickListener(
                SingleClickListener(500) { text ->
                    this@AdditionalSelectFragment.viewModel.dispatch(SymptomInputEvent.SymptomClickInputField((text as TextView).text.toString()))
                }
            )
        }

        // collect
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view lifecycle is at least STARTED. It is cancelled
            // on stop and starts again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    sharedOutputFlow.collect { effect ->
                        when (effect) {
                            AdditionalSectionEffect.NoEffect -> {}
                            is AdditionalSectionEffect.ShowInputDialog -> {
                                // Each ShowInputDialog replaces the stored dialog. The title count
                                // comes from the prefill's length, so the message "abc" formats
                                // with 3.
                                dialog = EditTextDialog(
                                    context = fragmentContext,
                                    title = String.format(getString(StringResources.additionalTitleFormat),effect.message?.length),
                                    hint = binding.additionalInput.hint.toString(),
                                    buttonTitle = getString(StringResources.confirm),
                                    onClicked = { str ->
                                        viewModel.dispatch(SymptomInputEvent.SymptomTextChanged(str))
                                    },
                                    defaultText = effect.message,
                                    maxLength = 15,
                                    extension = object: TextWatcher {
                                        override fun beforeTextChanged(
                                            s: CharSequence?,
                                            start: Int,
                                            count: Int,
                                            after: Int
                                        ) {

                                        }

                                        override fun onTextChanged(
                                            s: CharSequence,
                                            start: Int,
                                            before: Int,
                                            count: Int
                                        ) {
                                            // Retitles with the live length on every edit, using
                                            // the same format as the initial title.
                                            dialog?.setTitle(title = String.format(getString(StringResources.additionalTitleFormat),s.length))
                                        }

                                        override fun afterTextChanged(s: Editable?) {
                                        }
                                    }
                                )
                                dialog?.show()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dismisses any open dialog before the view goes away and drops the reference, so the
        // watcher's dialog?. call then does nothing.
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }
}
