/*
 * Drives the password change form: it binds FormBinding2 to the activity-scoped
 * PasswordResetViewModel, validates current and new passwords as they change, feeds the results
 * back through viewModel.listener, and shows the dialogs the view model posts. Every exit path,
 * whether a login state change, the completion source or the close event, goes through
 * finishWithResult, which sets result code 5001 on the activity before going back.
 */
package com.valdevio.dallalia.ui.view.user.password.change

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import app.fragment2.BaseActivity2
import app.fragment2.BaseBindingFragment
import app.ui.binding3.FormBinding2
import app.family.PasswordResetViewModel

class PasswordChangeFragment : BaseBindingFragment<FormBinding2, PasswordResetViewModel>() {

    /**
     * Shared with the host activity, so other fragments in the same activity see the same form
     * state.
     */
    override val viewModel: PasswordResetViewModel by activityViewModels()

    override fun withBinding(body: (FormBinding2) -> Unit) {
        body(binding)
    }

    override fun onLoginStateChanged() {
        super.onLoginStateChanged()

        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        subscribeLoginState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FormBinding2.inflate(layoutInflater, container, false))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            it.viewModel = viewModel
        }

        observeViewModel()
    }

    private fun observeViewModel() = with(viewModel) {
        // Observers use viewLifecycleOwner so they detach when the view is destroyed and are not
        // doubled when it is recreated.
        sources.newPasswordSource().observe(viewLifecycleOwner) {
            onNewPasswordInput(it)
        }
        sources.currentPasswordSource().observe(viewLifecycleOwner) {
            onCurrentPasswordInput(it)
        }
        sources.newPasswordConfirmSource().observe(viewLifecycleOwner) {
            updateEmptyState(it)
        }
        sources.canSubmitSource().observe(viewLifecycleOwner) {
            hideKeyboard(it)
        }
        sources.completionSource().observe(viewLifecycleOwner) {
            finishWithResult()
        }
        // The sent password's result dialog ("비밀번호 재설정 완료"); its button closes the form (closeEvent).
        messageDialog.observe(viewLifecycleOwner) { dialog ->
            (activity as? BaseActivity2)?.showSimpleMessageDialog(
                dialog.title, dialog.message, dialog.positive, dialog.positiveClickListener,
                dialog.negative, dialog.negativeClickListener, dialog.cancelListener, dialog.isCancelable
            )
        }
        closeEvent.observe(viewLifecycleOwner) {
            finishWithResult()
        }
    }

    private fun onNewPasswordInput(it: String?) {
        // The flag passed is true when the input is non-empty and invalid, e.g. "abc12" (five
        // characters) gives true, "abc123" gives false, and null or "" gives false.
        viewModel.listener.onNewPasswordValidated(it.isValidPassword())
    }

    private fun onCurrentPasswordInput(it: String?) {
        viewModel.listener.onCurrentPasswordValidated(it.isValidPassword())
    }

    // Returns true when a non-empty value fails the length, letter and digit rule.
    fun String?.isValidPassword(): Boolean {
        val hasLetter = this?.matches(".*[a-zA-Z]+.*".toRegex())
        val hasNumber = this?.matches(".*[0-9].*".toRegex())

        val value = this

        return !(value.isNullOrEmpty() || (value.length >= 6 && hasLetter == true && hasNumber == true))
    }

    private fun updateEmptyState(it: String?) {
        // Sets canSubmitEdit to true only while the confirmation text is empty, e.g. "" gives true
        // and "a" gives false.
        viewModel.canSubmitEdit.value = it!!.isEmpty()
    }

    private fun hideKeyboard(it: Boolean) {
        // The keyboard is hidden only when the submit source emits true; false leaves it as is.
        if (it) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
        }
    }

    private fun finishWithResult() {
        requireActivity().setResult(5001)
        goBack()
    }
}
