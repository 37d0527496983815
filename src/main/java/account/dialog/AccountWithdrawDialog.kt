package account.dialog

import app.click.DebouncedClickListener
import app.di.StringResources
import app.ui.setBulletText
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.setFragmentResult
import base.BindingDialogFragment
import com.valdevio.dallalia.feature.user.databinding.DialogAccountWithDrawBinding

/**
 * Dialog for confirming account withdrawal.
 */
class AccountWithdrawDialog : BindingDialogFragment<DialogAccountWithDrawBinding>(
    WithdrawBindingInflater
) {

    companion object {
        /**
         * Creates a new AccountWithdrawDialog instance.
         */
        fun newInstance() = AccountWithdrawDialog()

        /**
         * Updates the withdraw button state based on checkbox.
         * @param binding View binding reference.
         * @param button Checkbox button.
         * @param isChecked Whether the checkbox is checked.
         */
        private fun updateWithdrawButton(
            binding: DialogAccountWithDrawBinding,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            with(binding) {
                // Enabled and selected both follow the checkbox, so withdrawal can only be
                // confirmed while the guide checkbox is checked.
                tvWithdraw.isEnabled = isChecked
                tvWithdraw.isSelected = isChecked
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = requireBinding()
        bindViews(binding)
    }

    /**
     * Binds views and click listeners.
     * @param binding View binding reference.
     */
    private fun bindViews(binding: DialogAccountWithDrawBinding) = with(binding) {
        // Each warning line takes its text from a string resource and is shown with a bullet.
        tvWarning1.setBulletText(getString(StringResources.withdrawWarning1))
        tvWarning2.setBulletText(getString(StringResources.withdrawWarning2))
        tvWarning3.setBulletText(getString(StringResources.withdrawWarning3))

        tvCancel.setOnClickListener(
            DebouncedClickListener(500) {
                dismiss()
            }
        )

        // The result is set before dismiss(), while the dialog is still attached to its fragment
        // manager.
        tvWithdraw.setOnClickListener(
            DebouncedClickListener(500) {
                // The empty bundle means the listener learns only that withdrawal was confirmed.
                // It must listen on this exact key on the parent fragment manager.
                this@AccountWithdrawDialog.setFragmentResult(
                    "with_draw_result",
                    Bundle.EMPTY
                )
                dismiss()
            }
        )

        // This is the only place the withdraw button's state changes, so it keeps its layout state
        // until the checkbox is first toggled.
        cbWithdrawGuide.setOnCheckedChangeListener { button, isChecked ->
            updateWithdrawButton(
                binding,
                button,
                isChecked
            )
        }
    }

    /**
     * Inflater for DialogAccountWithDrawBinding.
     */
    object WithdrawBindingInflater : Function1<LayoutInflater, DialogAccountWithDrawBinding> {
        /**
         * Inflates DialogAccountWithDrawBinding from layout.
         * @param p1 LayoutInflater instance.
         * @return Inflated binding.
         */
        override fun invoke(p1: LayoutInflater): DialogAccountWithDrawBinding {
            // The layout is inflated without a parent.
            return DialogAccountWithDrawBinding.inflate(p1)
        }
    }
}
