/*
 * Shows the result of a sign-in identity check and lets the user link a Kakao account to it. The
 * caller passes the check result, the certification data as JSON text and a flag through the
 * arguments. onViewCreated stores the result and certification in the activity-scoped view model
 * and wires the buttons and observers. A Kakao click either reuses the presenter's token or starts
 * a login whose result returns through onCertificationSuccess. Both paths end in
 * requestCertification, which calls linkSnsAccount. The link observers then call loadUserInfo when
 * an auth token arrives, and open the passcode page when an active user logs in.
 */
package com.valdevio.dallalia.ui.view.certification

import a7.SignInCheckResultFragmentBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.certification.entity.CertificationDTO
import com.valdevio.dallalia.presentation.app.certification.entity.SignInCertificationResult
import com.valdevio.dallalia.presentation.app.login.entity.LoginSuccessDto
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.viewmodel.user.UserLinkViewModel
import com.valdevio.dallalia.shared.model.login.DdocdocAuthToken
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import mi.SignInCheckResultPresenter
import o8.AppNavigator
import qa.SocialLoginListener
import uc.SignInCheckResultViewModel
import v2.BaseViewModelFragment
import yv.Logger2

class SignInCheckResultFragment : BaseViewModelFragment<SignInCheckResultFragmentBinding, SignInCheckResultViewModel>(), SocialLoginListener {
    /**
     * Created lazily on first use in onCreate, because the presenter needs a context that exists
     * only once the fragment is attached.
     */
    private val presenterLazy: Lazy<SignInCheckResultPresenter> = lazy {SignInCheckResultPresenter(getSafeContext())}
    /**
     * Scoped to the host activity, so this state is shared with other fragments of the same
     * activity and outlives this fragment's view.
     */
    private val viewModelLazy = activityViewModels<SignInCheckResultViewModel>()
    private val userLinkViewModelLazy = activityViewModels<UserLinkViewModel>()
    private val presenter get() = presenterLazy.value
    private val userLinkViewModel get() = userLinkViewModelLazy.value
    override fun getViewModel(): SignInCheckResultViewModel = viewModelLazy.value

    companion object {
        fun newInstance(
            signInCertificationResult: SignInCertificationResult,
            certificationDto: String,
            isGoMain: Boolean
        ): SignInCheckResultFragment {
            val fragment = SignInCheckResultFragment()
            val bundle = Bundle().apply {
                // These keys must match the ones read back in onViewCreated.
                putParcelable("certificationResult", signInCertificationResult)
                putString("certification", certificationDto)
                putBoolean("isGoMain", isGoMain)
            }
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment so the presenter's login completion reaches
        // onCertificationSuccess.
        presenter.setLoginListener(this)

        setToolbarTitle(getString(R.string.sign_in_check_title))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(DataBindingUtil.inflate(inflater, R.layout.fragment_signin_check_result, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        presenter.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        getBinding().setLifecycleOwner(this)
        getBinding().setViewModel(getViewModel())
        getBinding().executePendingBindings()
        var certificationResult = arguments?.getParcelable<SignInCertificationResult>("certificationResult")
        // The argument is JSON text encoded by the caller of newInstance and decoded here into a
        // CertificationDTO.
        var certification = Json.decodeFromString<CertificationDTO>(arguments?.getString("certification") ?: "")
        var goMain = arguments?.getBoolean("isGoMain") ?: false
        // With no result argument, nothing below runs: the buttons get no listeners and no link
        // observers are attached.
        if (certificationResult != null) {
            // Stored in the view model so that requestCertification can read the values back later
            // through getOutput.
            getViewModel().getInput().setResult(certificationResult)
            getViewModel().getInput().setCertification(certification)
            getViewModel().getOutput().getList().observe(viewLifecycleOwner) { onListChanged(it) }
            (getBinding() as SignInCheckResultFragmentBinding).btnBack.setOnClickListener ( this::onBackClicked )
            (getBinding() as SignInCheckResultFragmentBinding).btnKakaoLogin.setOnClickListener ( this::onKakaoLoginClick )

            userLinkViewModel.apply {
                // All observers use viewLifecycleOwner, so they are removed when the view is
                // destroyed and are not duplicated when the view is recreated.
                authTokenResult.observe(viewLifecycleOwner) { onToastMessage(it) }
                getLoadingState().observe(viewLifecycleOwner) { onProgressChanged(it)}
                val linkResultSource = getLinkResultSource()
                // Chain of the link flow: an auth token goes to onAuthResponse, which calls
                // loadUserInfo, and the login data then goes to onLoginSuccess.
                linkResultSource.getLoginLiveData().observe(viewLifecycleOwner) { onLoginSuccess(it) }
                linkResultSource.getEventLiveData().observe(viewLifecycleOwner) { onErrorMessage(it) }
                linkResultSource.getAuthTokenLiveData().observe(viewLifecycleOwner) { onAuthResponse(it) }
            }
        }
    }

    private fun onListChanged(status: List<*>?) {
    }

    private fun onBackClicked(it: View?) {
        navigateBack()
    }

    private fun onKakaoLoginClick(v: View?) {
        // A non-null token is reused directly. A null token starts a login, and the token then
        // arrives later in onCertificationSuccess.
        var token = presenter.getToken()
        if (token == null) {
            presenter.requestLogin()
        } else {
            requestCertification(LoginType.KAKAO_TALK, token)
        }
    }

    /**
     * Called by the presenter through SocialLoginListener once the social login yields a token.
     */
    override fun onCertificationSuccess(type: LoginType, token: String) {
        Logger2.log("onSuccess : $type")
        requestCertification(type, token)
    }

    fun requestCertification(type: LoginType?, token: String) {
        // Reads back the values set in onViewCreated. Nothing is sent if the result is null. A
        // null type or missing certification fields are passed as empty strings, so a null type
        // sends provider "".
        var certificationResult = getViewModel().getOutput().getResult().value as SignInCertificationResult?
        var certification = getViewModel().getOutput().getCertification().value as CertificationDTO?
        if (certificationResult != null) userLinkViewModel.linkSnsAccount(type?.provider ?: "", certificationResult.id, certificationResult.name, certification?.phoneNum ?: "", certification?.di ?: "", certification?.timestamp ?: "", certification?.hmac ?: "", token)

    }

    private fun onLoginSuccess(result: LoginSuccessDto?) {
        if (result != null) {
            // Only an active login user navigates onward. A null result or an inactive user leaves
            // the screen as it is.
            if (result.loginUser.active) AppNavigator.goPasscodePage(requireContext())
        }
    }

    private fun onErrorMessage(errorMessage: String?) {
        getHostActivity().getMessageHandler().showMessage(false, errorMessage)
    }

    private fun onAuthResponse(result: DdocdocAuthToken.Response?) {
        // The token contents are not used here. Its arrival alone triggers loading the user info,
        // which then feeds the login observer.
        userLinkViewModel.loadUserInfo()
    }

    private fun onToastMessage(toastMessage: String) {
        showToast(toastMessage)
    }

    private fun onProgressChanged(isShow: Boolean) {
        if(isShow) showProgress() else hideProgress()
    }


}
