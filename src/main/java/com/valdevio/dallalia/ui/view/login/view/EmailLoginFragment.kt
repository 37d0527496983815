/*
 * Runs the email login screen. It inflates an edit form and binds it to the login view model
 * shared with the host activity. Taps on the form become LoginClickEvent values sent to that view
 * model, and its LiveData drive every reaction: closing, logging in, or starting certification for
 * a forgotten password. The certification result opens a password change for local accounts and a
 * blocking dialog otherwise. A successful active login either opens the main screen or finishes
 * with RESULT_OK. The binding must be set in onCreateView before onViewCreated attaches the view
 * model and registers the observers.
 */
package com.valdevio.dallalia.ui.view.login.view

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.valdevio.dallalia.R
import com.valdevio.dallalia.domain.entity.user.PasswordChangeType
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import com.valdevio.dallalia.presentation.app.login.entity.LoginClickEvent
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.EditFormBinding
import app.ui.showToast
import app.dialog2.showDescriptionSingleButtonDialog
import app.dialog2.showTitleDescriptionSingleButtonDialog
import javax.inject.Inject
import login.LoginViewModel
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.navigation2.Navigator
import app.di.StringResources
import app.ui3.SingleClickListener

@AndroidEntryPoint
class EmailLoginFragment : ActivityBindingFragment<EditFormBinding, LoginViewModel>() {

    /**
     * Injected by Hilt when the fragment attaches; it builds both the certification intent and the
     * intent started when loginGoMain emits an email.
     */
    @Inject
    lateinit var userNavigation: UserNavigation

    /**
     * Scoped to the host activity, so every fragment of that activity obtains the same
     * LoginViewModel instance; it is resolved on first access.
     */
    private val viewModelLazy = activityViewModels<LoginViewModel>()

    override fun getViewModel(): LoginViewModel = viewModelLazy.value

    // Handles the result of the password-finding certification flow.
    private val certificationLauncher =       registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        if (result.resultCode == Activity.RESULT_CANCELED) {
            close()
            return@registerForActivityResult
        }

        // From API 33 the typed getSerializableExtra is used; older versions use the untyped call
        // with a safe cast, so an extra of another class becomes null either way.
        val payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result.data?.getSerializableExtra("certificationResult", CertificationEntity.FindPasswordPayload::class.java)
        } else {
            @Suppress("DEPRECATION")
            result.data?.getSerializableExtra("certificationResult") as? CertificationEntity.FindPasswordPayload
        }

        // A missing result intent, a missing extra or an extra of another type all end here,
        // closing the screen without any message.
        if (payload == null) {
            close()
            return@registerForActivityResult
        }

        // The branches below compare against each LoginType's typeName, so any provider value that
        // yields none of them falls through to the generic account error dialog.
        val loginType = LoginType.getTypeName(payload.provider)

        when (loginType) {

            LoginType.LOCAL.typeName -> {
                Navigator.openPasswordChange(
                    context = requireContext(),
                    id = payload.userId,
                    email = payload.email,
                    type = PasswordChangeType.FORGOT,
                    createdAt = payload.createdAt,
                    phoneNumber = payload.phone,
                    di = payload.userDi,
                    timestamp = payload.timestamp,
                    name = payload.name,
                    hmac = payload.hmac
                )
            }

            // For these four providers no password change is opened; the dialog shows the user's
            // name and the matched typeName, and being non-cancelable it closes the screen only
            // from its button.
            LoginType.FACEBOOK.typeName,
            LoginType.KAKAO_TALK.typeName,
            LoginType.NAVER.typeName,
            LoginType.APPLE.typeName -> {

                showTitleDescriptionSingleButtonDialog(
                    requireContext(),
                    getString(StringResources.socialAccountTitle),
                    getString(StringResources.socialAccountMessage, payload.name, loginType),
                    getString(StringResources.socialAccountConfirm),
                    cancelable = false
                ) {
                    close()
                }
            }

            else -> {

                showDescriptionSingleButtonDialog(
                    requireContext(),
                    requireContext().getString(StringResources.accountErrorMessage),
                    requireContext().getString(StringResources.confirm),
                    cancelable = false
                ) {
                    close()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is stored before the base onCreateView is called, and the view returned is
        // whatever that base call yields.
        setBinding(EditFormBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setScreenName("이메일 로그인")

        getBinding().let {
            // executePendingBindings applies the layout's expressions against the new view model
            // at once instead of on the next frame.
            it.setViewModel(getViewModel())
            it.executePendingBindings()
        }

        // Both calls read the binding, so they must follow the setup above; observers use
        // viewLifecycleOwner and are removed when the view is destroyed.
        setupClickListeners()
        observeViewModel()
    }

    @Suppress("UNCHECKED_CAST")
    private fun observeViewModel() {
        // A refused login (a wrong password) shows the view model's message, as the binding fragments show theirs.
        getViewModel().message.observe(viewLifecycleOwner) { if (!it.isNullOrEmpty()) requireContext().showToast(it) }
        // Inside run, formRules is the receiver, and each stream is cast to the element type its
        // observer expects, hence the suppressed unchecked casts.
        getViewModel().formRules.run {
            (loginSuccess() as LiveData<LoginClickEvent>).observe(viewLifecycleOwner, FunctionObserver { event: LoginClickEvent ->
                when (event) {
                    is LoginClickEvent.OnClickClose -> {
                        close()
                    }

                    is LoginClickEvent.OnClickConfirm -> {
                        getViewModel().login()
                    }

                    is LoginClickEvent.OnClickFindPass -> {
                        val payload = CertificationPayload.FindPassword
                        certificationLauncher.launch(
                            userNavigation.createCertificationIntent(payload)
                        )
                    }
                }
            })

            (loginError() as LiveData<Unit?>).observe(viewLifecycleOwner, FunctionObserver { _: Unit? ->
                getViewModel().fetchUserAndAdPush()
            })

            loginGoMain().observe(viewLifecycleOwner, FunctionObserver { email: String ->
                startActivity(userNavigation.createDravaVanIntent(false, email))
            })

            (loginEnabled() as LiveData<LoginSuccessDto>).observe(viewLifecycleOwner, FunctionObserver { successDto: LoginSuccessDto ->
                if(!successDto.loginUser.active) return@FunctionObserver

                // Inactive users are ignored above; for active ones, isGoMain chooses between
                // opening the main screen and returning RESULT_OK to the activity's caller before
                // closing.
                if (successDto.isGoMain) Navigator.openMain(getFragmentContext())
                else {
                    requireActivity().setResult(Activity.RESULT_OK)
                    close()
                }
            })

        }
    }

    private fun setupClickListeners() {

        // Each edit field recolors its own line: the first drives dividerView, the second
        // spacerView, switching between the focused and unfocused colors.
        getBinding().firstEditText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                getBinding().dividerView.setBackgroundColor(
                    ContextCompat.getColor(getFragmentContext(), R.color.focusedLine)
                )
            } else {
                getBinding().dividerView.setBackgroundColor(
                    ContextCompat.getColor(getFragmentContext(), R.color.unfocusedLine)
                )
            }
        }

        getBinding().secondEditText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                getBinding().spacerView.setBackgroundColor(
                    ContextCompat.getColor(getFragmentContext(), R.color.focusedLine)
                )
            } else {
                getBinding().spacerView.setBackgroundColor(
                    ContextCompat.getColor(getFragmentContext(), R.color.unfocusedLine)
                )
            }
        }

        // Every clickable view posts an event to the view model's loginClickListener instead of
        // acting directly, so the observer in observeViewModel is the single place that decides
        // what each tap does.
        getBinding().iconImage.setOnClickListener(SingleClickListener (
            500,
            onSingleClick = {
                getViewModel().loginClickListener.onClick(LoginClickEvent.OnClickClose)
            }
        ))

        getBinding().labelText.setOnClickListener(SingleClickListener (
            500,
            onSingleClick = {
                getViewModel().loginClickListener.onClick(LoginClickEvent.OnClickFindPass)
            }
        ))

        getBinding().containerFrame.setOnClickListener(SingleClickListener (
            500,
            onSingleClick = {
                getViewModel().loginClickListener.onClick(LoginClickEvent.OnClickConfirm)
            }
        ))

    }



}
