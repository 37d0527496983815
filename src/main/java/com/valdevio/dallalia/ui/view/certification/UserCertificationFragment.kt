/*
 * Acts as the view for UserCertificationPresenter. The presenter is built in onCreate from an
 * optional ChangePaymentInfo argument. Lifecycle steps are forwarded to the presenter in order:
 * initialize, bindView, resume, refresh on each showing, and activity results. The presenter
 * drives the screen back through the UserCertificationView methods: the button listener, the title
 * for each certification state, the payment web view, the main screen and the RESULT_OK result.
 */
package com.valdevio.dallalia.ui.view.certification

import a7.UserCertificationFragmentBinding
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.card_management.list.entity.ChangePaymentInfo
import com.valdevio.dallalia.presentation.enumeration.PaymentWebViewType
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import o8.AppNavigator
import u8.UserCertificationPresenter
import u8.UserCertificationView
import v2.BaseActivity
import v2.BaseFragment

class UserCertificationFragment : BaseFragment(),
    UserCertificationView {
    /**
     * Assigned only inside arguments?.let in onCreate. createInstance always sets arguments, so
     * instances made through it have a presenter before initialize is called.
     */
    private lateinit var presenter: UserCertificationPresenter
    private lateinit var binding: UserCertificationFragmentBinding

    companion object Factory {
        fun createInstance(changePaymentInfo: ChangePaymentInfo?): UserCertificationFragment {
            val fragment = UserCertificationFragment()
            val bundle = Bundle().apply {
                putParcelable("changePaymentInfo", changePaymentInfo)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun finishWithSuccess() {
        (getAttachedActivity() as BaseActivity).setResult(Activity.RESULT_OK)
    }

    override fun openPaymentWebView(
        refScreenName: String,
        url: String,
        webViewType: PaymentWebViewType,
        historyBackHtml: String,
        changePaymentInfo: ChangePaymentInfo?
    ) {
        AppNavigator(getAttachedActivity()).getPaymentNavigator().openPaymentWebView(refScreenName, url, webViewType, historyBackHtml, changePaymentInfo)
    }

    override fun openMainScreen() {
        AppNavigator.goMain(getAttachedActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            presenter = UserCertificationPresenter(
                view = this,
                changePaymentInfo = it.getParcelable<Parcelable>("changePaymentInfo") as? ChangePaymentInfo,
            )
        }
        presenter.initialize()
        initHeader()
        setHeaderTitle("본인인증")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before onViewCreated, where presenter.bindView may call back into
        // methods that use it.
        binding = UserCertificationFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.bindView()
        setBackEventName("identity_verification_back")
        setScreenName("인증하기")
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onScreenShown() {
        super.onScreenShown()
        // Runs each time the screen is shown, so the header is updated before the presenter
        // refreshes its state.
        this.updateHeader()
        presenter.refresh()
    }

    override fun onActivityResult(activityResultEvent: ActivityResultEvent) {
        super.onActivityResult(activityResultEvent)
        // The base class handles the event first, then the presenter gets it.
        presenter.handleActivityResult(activityResultEvent)
    }

    /**
     * UI
     */

    override fun bindButtonListener() {
        // The click handling comes from the presenter, so this fragment only attaches it.
        binding.tvCertify.setOnClickListener(presenter.getCertificationClickListener())
    }

    override fun showCertificationState(certificationState: UserCertificationPresenter.CertificationState) {
        // Only the two known states change the title; any other state leaves the current text as
        // it is.
        if (certificationState is UserCertificationPresenter.CertificationState.NeedUserDi) {
            binding.tvTitle.setText(R.string.user_certification_fragment_need_userDi_title)
        } else if (certificationState is UserCertificationPresenter.CertificationState.AlreadyUserDi) {
            binding.tvTitle.setText(R.string.user_certification_fragment_already_userDi_title)
        }
    }
}
