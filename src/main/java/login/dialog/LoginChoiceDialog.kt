/*
 * Offers web or app login in a dialog that cannot be cancelled. Each login button posts "result"
 * with its type on the activity's fragment manager and then closes. Cancel closes without posting
 * anything.
 */
package login.dialog

import android.os.Bundle
import android.view.View
import base.BindingDialogFragment
import com.valdevio.dallalia.feature.login.databinding.DialogBottomSnsLoginBinding
import design.ThemeIds

class LoginChoiceDialog : BindingDialogFragment<DialogBottomSnsLoginBinding>(DialogBottomSnsLoginBinding::inflate) {

    companion object {
        fun create() = LoginChoiceDialog()
    }

    override fun getTheme(): Int = ThemeIds.dialogTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps do nothing, so only the three buttons close this dialog.
        isCancelable = false

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnWebLogin.setOnClickListener {
            // Posted to the activity's manager, where LoginBottomSheetFragment listens. The sheet
            // uppercases the type to choose the provider.
            requireActivity().supportFragmentManager.setFragmentResult("result", Bundle().apply {
                putString("type","web")
            })
            dismiss()
        }
        binding.btnAppLogin.setOnClickListener {
            requireActivity().supportFragmentManager.setFragmentResult("result", Bundle().apply {
                putString("type","app")
            })
            dismiss()
        }
    }

}
