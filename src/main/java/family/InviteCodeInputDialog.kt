/*
 * Shows a dialog where the user types an invite code and sends it through SelectMutateViewModel.
 * The code from the fragment arguments seeds the field and is sent as an EntryScreen event once
 * the view exists. After that, each text change and each submit click becomes a view-model event.
 * The view model answers on two flows: state sets the submit button, and event effects drive
 * progress dialogs, the keyboard, alerts, snackbars and the fragment result. InviteCodeInputFilter
 * limits what can be typed.
 */
package family

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.dialog2.showSingleButtonDialog
import app.navigation6.StringIds
import app.ui.event.ScreenEvent
import app.ui.showKeyboard
import app.scroll.textChanges
import base.BindingDialogFragment as BaseDialogFragment
import app.viewmodel2.DialogContract
import mutation.SelectMutateViewModel
import ui.snackbar.BuiltSnackbar

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import databinding.DialogSharedFamilyInputCodeBinding

import app.di.DialogTheme

class InviteCodeInputDialog : BaseDialogFragment<DialogSharedFamilyInputCodeBinding>(DialogSharedFamilyInputCodeBinding::inflate) {

	/**
	 * requireArguments throws if the dialog was built without arguments, and a missing "code" key
	 * becomes an empty string; newInstance always sets the key.
	 */
	private val code: String by lazy {
		requireArguments().getString("code").orEmpty()
	}

	private val viewModel by viewModels<SelectMutateViewModel>()

	/**
	 * viewModels() above takes its factory from here, so the helper wraps the factory the fragment
	 * would otherwise use.
	 */
	override val defaultViewModelProviderFactory: ViewModelProvider.Factory
		get() = viewmodels.ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

	override fun getTheme(): Int = DialogTheme.DIALOG_FRAGMENT

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindObservers()
		// bindObservers runs first, so both flows are already being collected when the EntryScreen
		// event is sent.
		viewModel.dispatch(ScreenEvent.EntryScreen(code))
	}

	private fun bindObservers() {
		with(viewModel) {
			// Both collections use the view lifecycle scope, so they stop when the dialog's view
			// is destroyed.
			state.onEach { s ->
				binding.submitButton.isEnabled = s.buttonSelected
				binding.submitButton.isSelected = s.buttonSelected
			}.launchIn(viewLifecycleOwner.lifecycleScope)

			event.onEach { e ->
				when (e) {
					DialogContract.DialogEffect.DialogRetry -> childFragmentManager.showProgressDialog()
					DialogContract.DialogEffect.DialogDismissed -> childFragmentManager.dismissProgressDialog()
					DialogContract.DialogEffect.DialogConfirmed -> {
						// Only the "InputInviteCodeDialog" key carries meaning, since the bundle
						// is empty; a listener on the parent fragment manager gets it.
						parentFragmentManager.setFragmentResult("InputInviteCodeDialog", bundleOf())
					}

					DialogContract.DialogEffect.DialogClosed -> requireContext().showKeyboard(binding.root)
					DialogContract.DialogEffect.DialogCancelled -> {
						binding.inputField.requestFocus()
						requireContext().showKeyboard(binding.root)
					}

					is DialogContract.DialogEffect.ShowDialog -> {
						// Tapping the single button of the alert sends ShowLoading back to the
						// view model.
						showSingleButtonDialog(requireContext(), getString(StringIds.dialogTitle), e.message, "확인", cancelable = true) {
							dispatch(ScreenEvent.ShowLoading)
						}
					}

					is DialogContract.DialogEffect.ShowSnackBar -> {
						BuiltSnackbar.Builder(binding.root)
							.setMessage(e.message)
							.show()
					}
				}
			}.launchIn(viewLifecycleOwner.lifecycleScope)

			// The text is set before the filter is added, so the argument code is shown as given,
			// not uppercased or cut to length.
			binding.inputField.setText(code)
			binding.inputField.setFilters(arrayOf(InviteCodeInputFilter()))
			with(binding.inputField) {
				textChanges().onEach { s ->
					viewModel.dispatch(ScreenEvent.OnChangeInputCode(s.toString()))
				}.launchIn(viewLifecycleOwner.lifecycleScope)
			}
			// Clicks pass through DebouncedClickListener with 500, and each click sends
			// HideLoading.
			binding.submitButton.setOnClickListener(DebouncedClickListener(500) {
				viewModel.dispatch(ScreenEvent.HideLoading)
			})
		}
	}

	/**
	 * Rejects an insertion unless every inserted character is a letter or digit, and uppercases
	 * the letters it keeps. When the field already holds six or more characters, it rejects any
	 * insertion. Example: "ab" plus typed "x" becomes "X", while pasted "a-b" is dropped entirely.
	 * A deletion passes an empty source, so "" is returned, which removes the text as intended.
	 */
	class InviteCodeInputFilter: InputFilter {
		private val allowedPattern = "[a-z0-9]+".toRegex(RegexOption.IGNORE_CASE)

		override fun filter(
			source: CharSequence,
			start: Int,
			end: Int,
			spanned: Spanned?,
			dstart: Int,
			dend: Int,
		): CharSequence {
			val current = spanned?.toString().orEmpty()
			return when {
				!source.matches(allowedPattern) -> ""
				// existing text already holds six characters
				(current.isNotEmpty() && current.length >= 6) -> ""
				else -> source.toString().uppercase()
			}
		}

	}

	/**
	 * This is the only place that puts the "code" argument into the bundle.
	 */
	companion object {
		fun newInstance(code: String): InviteCodeInputDialog {
			return InviteCodeInputDialog().apply {
				arguments = bundleOf("code" to code)
			}
		}
	}

}
