package account.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.filter.InputPatternFilter
import base.BindingDialogFragment
import com.valdevio.dallalia.feature.user.databinding.DialogEditNameBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import style.ThemeIds

/**
 * Dialog for editing user name.
 */
class EditNameDialog : BindingDialogFragment<DialogEditNameBinding>(
    EditNameBindingInflater
) {

    companion object {
        /**
         * Creates a new EditNameDialog instance.
         */
        fun newInstance() = EditNameDialog()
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
     * Binds views and updates submit button state.
     * @param binding View binding reference.
     */
    private fun bindViews(binding: DialogEditNameBinding) = with(binding) {
        // Assigning the array replaces any filters already set on the field, including one added
        // by android:maxLength in the layout.
        etEditName.filters = arrayOf(
            InputPatternFilter()
        )

        // Any non-empty text enables submit, and whitespace alone counts as non-empty.
        etEditName.textChanges().onEach {
            requireBinding().buttonSubmit.let { button ->
                button.isSelected = it.isNotEmpty()
                button.isEnabled = it.isNotEmpty()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        ivClose.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
            }
        )

        buttonSubmit.setOnClickListener(
            DebouncedClickListener(500) {
                // The value is the field's text as a String, which the activity reads with getString.
                this@EditNameDialog.setFragmentResult(
                    "name_edit_tag",
                    bundleOf(
                        "name_edit_result" to etEditName.text.toString()
                    )
                )
                dismiss()
            }
        )
    }

    /**
     * Inflater for DialogEditNameBinding.
     */
    object EditNameBindingInflater : Function1<LayoutInflater, DialogEditNameBinding> {
        /**
         * Inflates a binding instance.
         * @param p1 LayoutInflater instance.
         * @return Inflated binding.
         */
        override fun invoke(p1: LayoutInflater): DialogEditNameBinding {
            return DialogEditNameBinding.inflate(p1)
        }
    }
}
