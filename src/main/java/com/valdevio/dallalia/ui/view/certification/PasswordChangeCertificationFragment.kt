/*
 * Shows a certification screen whose only wired control is a help button, and acts on results
 * delivered through onActivityResultEvent. On RESULT_OK with an intent, it decodes a
 * CertificationDTO from the "DTO" JSON extra and branches on the login type. Local accounts go to
 * password change in FORGOT mode, the listed social types get a dialog that ends at the main
 * screen with RESULT_OK, and anything else, including a null type, gets a dialog that returns to
 * main. RESULT_OK without an intent and result code 5001 both close the screen and open main.
 */
package com.valdevio.dallalia.ui.view.certification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentPasswordChangeCertificationBinding
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.user.PasswordChangeType
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import navigation.AppNavigator
import base.BaseFragment
import java.io.IOException

class PasswordChangeCertificationFragment : BaseFragment() {

    companion object {
        fun newInstance(): PasswordChangeCertificationFragment {
            return PasswordChangeCertificationFragment()
        }
    }

    // region Lifecycle

    private lateinit var binding: FragmentPasswordChangeCertificationBinding

    /**
     * The binding is assigned before onViewCreated reads it to attach listeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPasswordChangeCertificationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbarTitle = requireContext().getString(R.string.common_certification_title)
        setToolbarTitle(toolbarTitle)

        setupClickListeners()
    }

    // endregion

    // region Privates

    private fun setupClickListeners() {
        // Only the help button gets a click listener; onRetryClick and finishToMain are reached
        // through dialog confirm listeners.
        binding.buttonHelp.setOnClickListener { openHelp(it) }
    }

    // endregion

    // region Actions

    private fun onRetryClick(view: View) {
        // This closes the screen and then opens main without setting an activity result, unlike
        // finishToMain.
        closeScreen()
        navigateToMain()
    }

    private fun finishToMain(view: View) {
        // RESULT_OK is set on the host activity before closing, so the caller sees success even
        // though the user is sent to main.
        requireActivity().setResult(Activity.RESULT_OK)
        closeScreen()
        AppNavigator.openMain(requireContext(), true)
    }

    private fun openHelp(view: View) {
        AppNavigator.openHelp(requireContext())
    }

    // endregion

    @Throws(IOException::class)
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)

        // Any other result code, RESULT_CANCELED included, falls through with no action.
        when (activityResultEvent.resultCode) {
            Activity.RESULT_OK -> {
                val intent: Intent? = activityResultEvent.intent
                if (intent != null) {
                    // An absent extra falls back to an empty string, which Json.decodeFromString
                    // rejects by throwing.
                    val dto = intent.getStringExtra("DTO") ?: ""
                    val certification = Json.decodeFromString<CertificationDTO>(dto)

                    // A null loginType matches none of the listed values and takes the else
                    // branch.
                    when (certification.loginType) {
                        LoginType.LOCAL     -> navigateToPasswordChange(certification)
                        LoginType.KAKAO_TALK,
                        LoginType.FACEBOOK,
                        LoginType.NAVER,
                        LoginType.APPLE     -> showAlreadySignedIn(certification)
                        else                -> {
                            val message = requireContext().getString(R.string.password_change_certification_fragment_not_user)
                            val confirm = requireContext().getString(R.string.common_confirm)
                            // Because the dialog is not cancelable, the user must press confirm,
                            // which runs onRetryClick.
                            showDialog(title = null, message = message, confirmText = confirm, confirmListener = { onRetryClick(it) }, cancelable = false)
                        }
                    }
                } else {
                    closeScreen()
                    navigateToMain()
                }
            }
            // Result code 5001 is handled the same way as RESULT_OK without an intent.
            5001                -> {
                closeScreen()
                navigateToMain()
            }
        }
    }

    private fun navigateToMain() {
        AppNavigator.openMain(requireContext(), true)
    }

    private fun showAlreadySignedIn(certification: CertificationDTO) {
        // The DTO's name and the login type's typeName fill the format string; nulls are passed
        // through as they are.
        val message = getString(R.string.user_sign_in_sns_already_message, certification.name, certification.loginType?.typeName)
        showDialog(title = null, message = message, confirmText = getString(R.string.common_confirm), confirmListener = { finishToMain(it) }, cancelable = false)
    }

    private fun navigateToPasswordChange(certification: CertificationDTO) {
        // A null id becomes an empty string; all other DTO fields are passed unchanged, with
        // FORGOT as the change type.
        AppNavigator.openPasswordChange(
            requireContext(),
            certification.id ?: "",
            certification.email,
            PasswordChangeType.FORGOT,
            certification.createdAt,
            certification.phoneNum,
            certification.di,
            certification.timestamp,
            certification.name,
            certification.hmac
        )
    }

}
