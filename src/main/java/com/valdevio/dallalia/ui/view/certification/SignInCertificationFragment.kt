/*
 * Starts SNS sign-in for a given login type and relays the certification result back to the host
 * activity. newInstance stores the type, token and isGoMain flag; onViewCreated reads them and
 * wires the start button, which opens SNS sign-in with the type's provider. When a result arrives
 * with request code 831 and RESULT_OK, the DTO JSON is decoded, given this fragment's login type
 * and token, encoded again into a fresh intent, and set as the host's result before closing. A
 * missing intent yields RESULT_OK with no data, and RESULT_CANCELED is passed straight through.
 */
package com.valdevio.dallalia.ui.view.certification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentSignInCertificationBinding
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import navigation.AppNavigator
import base.BaseFragment
import java.io.IOException

class SignInCertificationFragment : BaseFragment() {

    companion object {
        fun newInstance(type: LoginType, snsToken: String?, isGoMain: Boolean): SignInCertificationFragment {
            return SignInCertificationFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("type", type)
                    putString("snsToken", snsToken)
                    putBoolean("isGoMain", isGoMain)
                }
            }
        }
    }

    // region Lifecycle

    private lateinit var binding: FragmentSignInCertificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignInCertificationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are read only here, so loginType is uninitialized until the view exists. The
        // non-null cast throws if "type" is absent, and isGoMain falls back to false without
        // arguments.
        loginType   = arguments?.getSerializable("type") as LoginType
        snsToken    = arguments?.getString("snsToken")
        isGoMain    = arguments?.getBoolean("isGoMain") ?: false

        setToolbarTitle("인증하기")

        // The listener is attached after the fields are set, so startSignIn always sees an
        // initialized loginType.
        binding.buttonStartSignIn.setOnClickListener { startSignIn(it) }
    }

    // endregion

    // region Props

    private lateinit var loginType: LoginType
    private var snsToken: String? = null
    private var isGoMain: Boolean = false

    // endregion

    // region Actions

    private fun startSignIn(view: View) {
        // isGoMain and the provider of the stored login type are forwarded to the SNS sign-in
        // screen.
        AppNavigator.openSnsSignIn(hostContext(), isGoMain, loginType.provider)
    }

    // endregion

    @Throws(IOException::class)
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)

        // Other request codes are ignored, and within 831 only RESULT_OK and RESULT_CANCELED get a
        // response.
        if (activityResultEvent.requestCode == 831) {
            if (activityResultEvent.resultCode == Activity.RESULT_OK) {
                activityResultEvent.intent?.let { intent ->
                    try {
                        val dtoString = activityResultEvent.intent?.getStringExtra("DTO") ?: ""
                        val certificationDTO = Json.decodeFromString<CertificationDTO>(dtoString)
                        // These fields are overwritten so the caller receives the type and token
                        // this fragment was created with, whatever the sign-in screen returned.
                        certificationDTO.loginType  = loginType
                        certificationDTO.snsToken   = snsToken

                        val resultIntent = Intent()
                        Json.encodeToString(certificationDTO)
                            .also { resultIntent.putExtra("DTO", it) }

                        (hostContext() as Activity).setResult(Activity.RESULT_OK, resultIntent)
                        // The result is set on the host activity before closing so it reaches
                        // whoever started that activity.
                        closeScreen()
                    } catch (e: Exception) {
                        // On a decode or encode failure the trace is printed, no result is set and
                        // the screen stays open.
                        e.printStackTrace()
                    }
                } ?: run {
                    (hostContext() as Activity).setResult(Activity.RESULT_OK)
                    // Without an intent, success is still reported, but with no DTO extra.
                    closeScreen()
                }
            } else if (activityResultEvent.resultCode == Activity.RESULT_CANCELED) {
                (hostContext() as Activity).setResult(Activity.RESULT_CANCELED)
                // Cancellation is passed through unchanged and the screen closes.
                closeScreen()
            }
        }
    }
}
