/*
 * Shows an email field prefilled from the "email" argument that newInstance stores, and checks
 * each text change against Patterns.EMAIL_ADDRESS. The check shows or hides the error alert and
 * enables the submit button. Submitting posts the typed text to the parent fragment manager under
 * "email_edit_result", then dismisses. Build the dialog through newInstance, because bindViews
 * reads the arguments when the view is created.
 */
package account.dialog

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import base.BindingDialogFragment
import com.valdevio.dallalia.feature.user.databinding.DialogEditEmailBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import style.ThemeIds

/**
 * Dialog for editing user email.
 */
class EditEmailDialog : BindingDialogFragment<DialogEditEmailBinding>(
    EditEmailBindingInflater
) {

    companion object {
        /**
         * Creates a new dialog instance with email argument.
         * @param email Current email address.
         * @return EditEmailDialog instance.
         */
        fun newInstance(email: String) = EditEmailDialog().apply {
            // Stored under "email", the same key that bindViews reads back to prefill the field.
            arguments = bundleOf(
                "email" to email
            )
        }
    }

    override fun getTheme(): Int {
        return ThemeIds.dialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        bindViews(binding)
    }

    /**
     * Binds views and sets click listeners.
     * @param binding View binding reference.
     */
    private fun bindViews(binding: DialogEditEmailBinding) = with(binding) {
        // requireArguments throws if the dialog was built without newInstance. orEmpty turns a
        // missing "email" key into an empty field.
        etEditEmail.setText(requireArguments().getString("email").orEmpty())

        ivClose.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
            }
        )

        // Collection runs in the view lifecycle scope, so it stops when the dialog's view is
        // destroyed.
        etEditEmail.textChanges().onEach {
            tvErrorAlert.isVisible =
                !Patterns.EMAIL_ADDRESS.matcher(it).matches()

            ddsSubmitButton.let { button ->
                button.isEnabled = Patterns.EMAIL_ADDRESS.matcher(it).matches()
                button.isSelected = Patterns.EMAIL_ADDRESS.matcher(it).matches()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        ddsSubmitButton.setOnClickListener(
            DebouncedClickListener(500) {
                // Only listeners registered on the parent fragment manager receive this. The
                // "email" value is the raw field text, with no trimming.
                parentFragmentManager.setFragmentResult(
                    "email_edit_result",
                    bundleOf(
                        "email" to etEditEmail.text.toString()
                    )
                )
                dismiss()
            }
        )
    }

    /**
     * Inflater for DialogEditEmailBinding.
     */
    object EditEmailBindingInflater : Function1<LayoutInflater, DialogEditEmailBinding> {
        /**
         * Inflates a binding instance.
         * @param p1 LayoutInflater instance.
         * @return Inflated binding.
         */
        override fun invoke(p1: LayoutInflater): DialogEditEmailBinding {
            return DialogEditEmailBinding.inflate(p1)
        }
    }
}
