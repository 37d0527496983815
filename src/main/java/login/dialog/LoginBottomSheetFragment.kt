/*
 * Shows a login bottom sheet whose button opens a web-or-app choice dialog, then runs the chosen
 * login and reports the outcome under "login_result". The choice arrives as an activity-level
 * result keyed "result". Success sends a token bundle; hiding the sheet while it is still
 * cancelable sends an empty bundle.
 */
package login.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import com.valdevio.dallalia.feature.login.databinding.DialogFragmentRequestLoginBinding
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import manager.LoginManager

class LoginBottomSheetFragment: LoginBottomSheetFragment_coded(DialogFragmentRequestLoginBinding::inflate) {

    companion object {
        fun create() = LoginBottomSheetFragment()
    }

    /**
     * Lazy because requireDialog() only works once the dialog exists. The first read happens in
     * setupViews during onViewCreated.
     */
    private val bottomSheetBehavior by lazy { (requireDialog() as BottomSheetDialog).behavior }

    @Inject
    lateinit var loginManager : KakaoLoginManager

    fun registerResultListener() {
        // The SNS login choice dialog reports the chosen login type here
        requireActivity().supportFragmentManager.setFragmentResultListener("result", viewLifecycleOwner) { _, bundle ->
            val type = bundle.getString("type")

            showProgressDialog(childFragmentManager)

            // Any failure, including valueOf on a null or unknown type, only dismisses the
            // progress dialog. No result is sent and the sheet stays open.
            viewLifecycleOwner.lifecycleScope.launch(CoroutineExceptionHandler() { _, _ ->  dismissProgressDialog(childFragmentManager) } ) {
                // The type is uppercased to match enum names, for example "web" becomes
                // Provider.WEB.
                val token = loginManager.login(LoginManager.Provider.valueOf(type?.uppercase() ?: ""))

                setFragmentResult("login_result", Bundle().apply {
                    putString("token", token)
                })

                dismissProgressDialog(childFragmentManager)
                // Set before dismiss() so the STATE_HIDDEN callback skips sending an empty result
                // after the token.
                isCancelable = false
                dismiss()
            }
        }
    }

    fun DialogFragmentRequestLoginBinding.setupViews() {
        (requireDialog() as BottomSheetDialog).dismissWithAnimation = true

        tvLoginCancel.setOnClickListener(DebouncedClickListener(500) {
            dismiss()
        })
        buttonKakaoLogin.setOnClickListener(DebouncedClickListener(500) {
            LoginChoiceDialog.create().show(childFragmentManager, "sns_login_dialog_tag")
        })

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Hidden while cancelable means the user closed the sheet, so an empty bundle
                    // signals that no token was obtained.
                    BottomSheetBehavior.STATE_HIDDEN -> if(isCancelable) {setFragmentResult("login_result", Bundle.EMPTY)}
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListener()
        binding.setupViews()
    }
}
