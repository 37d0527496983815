/*
 * Shows a membership guide web page with a join button, and leads a user who is not yet a member
 * through certification and an adult check to a sign-up screen. setupWebView loads the guide URL,
 * wires the button and starts the coupon request. That request fills availableCoupon and sets the
 * button image and text. A button tap checks membership state and then routes by the EntryFlow
 * argument. Each sign-up intent reads availableCoupon when it is launched, so a tap before the
 * coupon request ends sends no coupon. Results from the certification and sign-up screens come
 * back through the two launchers.
 */
package com.valdevio.dallalia.ui.view.membership.web

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.webview.bridge.JsBridge
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.usecase.membership.GetAvailableCouponUseCase
import com.valdevio.dallalia.domain.usecase.membership.GetDeepLinkMembershipStateCheckUseCase
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.membership.EntryFlow
import com.valdevio.dallalia.shared.model.membership.coupon.AvailableCouponEntity
import com.valdevio.dallalia.shared.model.splash.onCompareLaunchFeatures
import com.valdevio.dallalia.ui.view.membership.MembershipUnavailableBottomSheet
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.WebButtonBinding
import dialog.showMessageDialog
import app.helpers.ErrorHandler
import app.core.EventHub
import app.global.AppGlobals
import javax.inject.Inject
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import membership.AvailableCouponPayLoad as AvailableCouponPayload
import com.valdevio.dallalia.feature.user.navigation.payload.CertificationPayload
import membership.MembershipNavigation
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.prefs.RemoteConfigHolder
import app.di.StringResources
import app.navigation2.Navigator
import app.fragment2.BaseActivity2
import ui.PageScriptListener
import ui.WebListener

@AndroidEntryPoint
class MembershipGuideWebFragment : Hilt_MembershipGuideWebFragment<WebButtonBinding, PageScriptListener, WebListener>() {

    @Inject lateinit var onCheckMembershipStateUseCase: GetDeepLinkMembershipStateCheckUseCase
    @Inject lateinit var getAvailableCouponUseCase: GetAvailableCouponUseCase
    @Inject lateinit var userNavigation: UserNavigation
    @Inject lateinit var membershipNavigation: MembershipNavigation
    @Inject lateinit var remoteConfigUseCase: RemoteConfigHolder

    /**
     * Null until the coupon request succeeds with a TRIAL_MEMBERSHIP item, and reset to null when
     * a success has none.
     */
    private var availableCoupon: AvailableCouponEntity.Response? = null

    /**
     * Read from UserManager on every access rather than cached, so the check after certification
     * sees the updated user.
     */
    private val user: User?
        get() = UserManager.getUser()

    /**
     * Lazy, so the arguments are read once, on first use. It is null when the key is missing or
     * holds another type, and routeEntryFlow then does nothing.
     */
    private val entryFlow: EntryFlow? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireArguments().getSerializable(
                "ENTRY_FLOW",
                EntryFlow::class.java
            )
        } else {
            // Before API 33 only the untyped getSerializable exists, so the result is cast safely.
            @Suppress("DEPRECATION")
            requireArguments().getSerializable(
                "ENTRY_FLOW"
            ) as? EntryFlow
        }
    }

    private val guideLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK from the sign-up screen closes this fragment; any other result leaves
            // the guide open.
            goBack()
        }
    }

    // Returns from sign-up / certification; only adults may continue to the membership screen
    private val signUpLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing user or birth date counts as not adult, so the unavailable sheet is shown.
            val isAdult = user?.birthDate?.isAdult ?: false
            if (isAdult) {
                // onCompareLaunchFeatures compares the remote flag value with a fixed string and
                // runs one of the two lambdas. One launches the Navigator sign-up intent with the
                // raw coupon, and the other launches the MembershipNavigation intent with the
                // mapped payload.
                remoteConfigUseCase.response?.featureFlagAndroid?.membershipSignUp?.value.onCompareLaunchFeatures("10.29.2", {
                    guideLauncher.launch(Navigator(requireContext()).membershipNavigator.createSignupIntent(availableCoupon))
                }) {
                    guideLauncher.launch(
                        membershipNavigation.signUpIntent(
                            availableCoupon?.toCouponInfo()
                        )
                    )
                }
            } else {
                MembershipUnavailableBottomSheet.show(childFragmentManager)
            }
        }
    }

    /**
     * Goes through requireBinding, so it is valid only after onCreateView has set the binding.
     */
    private val guideWebView: WebView get() = requireBinding().webView
    override val webView: WebView get() = guideWebView

    /**
     * Both chrome callbacks are empty, so progress and URL events are ignored.
     */
    private val webViewClient = object : WebListener() {
        override fun onProgressChanged(progress: Int) {}
        override fun onUrlLoaded(url: String) {}
    }
    override fun createChromeClient(): WebListener = webViewClient

    /**
     * Lazy because it needs a Context, which exists only once the fragment is attached.
     */
    private val progressView: JsBridge by lazy { JsBridge(requireContext()) }
    override val jsBridge: JsBridge get() = progressView

    private val webViewListener = object : PageScriptListener() {
        override fun onPageStarted(view: WebView, scripts: List<String>) {}
        override fun onPageFinished(view: WebView, scripts: List<String>) {
            // Runs after every page finish, including reloads and in-page navigations, so the init
            // script is injected again each time.
            webView.evaluateJavascript(buildInitScript(), null)
        }
    }
    override fun createWebViewClient(): PageScriptListener = webViewListener

    private fun checkMembershipState() {
        // Tied to the view lifecycle, so the check is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            (activity as? BaseActivity2)?.showProgress()
            // isPreCommunication is true only when a pre-guide URL is configured and not empty; a
            // null remotePref gives false.
            onCheckMembershipStateUseCase(
                isPreCommunication = AppGlobals.remotePref?.membershipPreGuideURL?.isNotEmpty() ?: false,
                onSuccess = ::showAlreadyMemberDialog,
                onFailure = ::handleCheckFailure
            )
            (activity as? BaseActivity2)?.hideProgress()
        }
    }

    /**
     * The Unit parameter exists only so the function reference matches the success callback type.
     */
    private fun showAlreadyMemberDialog(result: Unit) {
        showMessageDialog(
            message = "이미 멤버십 회원입니다.",
            okText = "확인",
            showErrorIcon = false
        )
    }

    // Not yet a member: continue with the entry flow
    private fun handleCheckFailure(e: Throwable) {
        routeEntryFlow()
    }

    private fun routeEntryFlow() {
        // Both branches require certification first. On failure they launch certification with the
        // SignUp payload, and its result returns through signUpLauncher.
        when (val flow = entryFlow) {
            is EntryFlow.NormalFlow -> {
                verifyCertification(
                    onSuccess = {
                        handleNormalFlow(flow)
                    },
                    onFailure = {
                        signUpLauncher.launch(
                            userNavigation.createCertificationIntent(CertificationPayload.SignUp)
                        )
                    }
                )
            }

            is EntryFlow.DeepLink -> {
                verifyCertification(
                    onSuccess = {
                        handleDeepLinkFlow(flow)
                    },
                    onFailure = {
                        signUpLauncher.launch(
                            userNavigation.createCertificationIntent(CertificationPayload.SignUp)
                        )
                    }
                )
            }

            null -> {}
        }
    }

    private fun verifyCertification(onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Without a logged-in user neither callback runs, so the tap has no visible effect.
        val user = UserManager.getUser() ?: return

        // Both the name check and certification must be set; either one missing counts as failure.
        if (!user.nameCheck || !user.isCertification) {
            onFailure()
            return
        }

        onSuccess()
    }

    private fun handleDeepLinkFlow(flow: EntryFlow.DeepLink) {
        // Here adulthood comes from the entry flow, while signUpLauncher checks the user's birth
        // date instead.
        val isAdult = flow.isAdult

        if (!isAdult) {
            MembershipUnavailableBottomSheet.show(childFragmentManager)
            return
        }

        remoteConfigUseCase.response?.featureFlagAndroid?.membershipSignUp?.value.onCompareLaunchFeatures("10.29.2", {
            guideLauncher.launch(Navigator(requireContext()).membershipNavigator.createSignupIntent(availableCoupon))
        }) {
            guideLauncher.launch(
                membershipNavigation.signUpIntent(
                    availableCoupon?.toCouponInfo()
                )
            )
        }
    }

    private fun handleNormalFlow(flow: EntryFlow.NormalFlow) {
        // Same gating as the deep-link path: adults go on to sign-up and everyone else gets the
        // unavailable sheet.
        val isAdult = flow.isAdult

        if (!isAdult) {
            MembershipUnavailableBottomSheet.show(childFragmentManager)
            return
        }

        remoteConfigUseCase.response?.featureFlagAndroid?.membershipSignUp?.value.onCompareLaunchFeatures("10.29.2", {
            guideLauncher.launch(Navigator(requireContext()).membershipNavigator.createSignupIntent(availableCoupon))
        }) {
            guideLauncher.launch(
                membershipNavigation.signUpIntent(
                    availableCoupon?.toCouponInfo()
                )
            )
        }
    }

    private fun observeCouponState() {
        viewLifecycleOwner.lifecycleScope.launch {
            getAvailableCouponUseCase()
                .onStart {
                    (activity as? BaseActivity2)?.showProgress()
                }
                // The use case catches its own errors and emits one state, so the progress shown onStart ends
                // when the flow does, whatever its result.
                .onCompletion {
                    (activity as? BaseActivity2)?.hideProgress()
                }
                .collect { state ->
                    when (state) {
                        is UiState.Success -> {
                            val data = state.data as ResultEntity<AvailableCouponEntity.Response>
                            // Picks the first item whose grouping key is TRIAL_MEMBERSHIP; an
                            // empty list or no match gives null.
                            availableCoupon = data.items.firstOrNull { it.groupingKey == "TRIAL_MEMBERSHIP" }

                            if (availableCoupon != null) {
                                requireBinding().image.visibility = View.VISIBLE

                                val config = AppGlobals.remotePref?.trialMembership
                                // Clearing first cancels any earlier load into the same view, so
                                // an old image cannot replace the new one.
                                Glide.with(requireContext()).clear(requireBinding().image)
                                Glide.with(requireContext()).load(config?.trialBubbleImageUrl).into(requireBinding().image)
                                requireBinding().button.text = config?.trialMembershipButtonTitle

                                // Shown on the activity's fragment manager each time a success
                                // with a trial coupon arrives.
                                TrialMembershipInfoBottomSheet.create()
                                    .show(requireActivity().supportFragmentManager, "TrialMembershipInfoBottomSheet")

                            } else {
                                requireBinding().image.visibility = View.GONE
                                requireBinding().button.text = getString(StringResources.MEMBERSHIP_DEFAULT_TEXT)
                            }
                        }

                        is UiState.Error -> {
                            // Errors reset the view the same way as the no-coupon case, then show
                            // the error message with an error icon.
                            requireBinding().image.visibility = View.GONE
                            requireBinding().button.text = getString(StringResources.MEMBERSHIP_DEFAULT_TEXT)
                            showMessageDialog(
                                ErrorHandler.messageFor(state.error),
                                okText = "확인",
                                showErrorIcon = true
                            )
                        }

                        else -> {}
                    }
                }
        }
    }

    /**
     * Copies the coupon field by field into the navigation payload. Only the MembershipNavigation
     * branch uses it; the Navigator branch takes the entity as is.
     */
    private fun AvailableCouponEntity.Response.toCouponInfo(): AvailableCouponPayload {
        return AvailableCouponPayload(
            couponPolicyId = couponPolicyId,
            title = title,
            groupingKey = groupingKey,
            endDate = endDate,
            code = code,
            memo = memo
        )
    }

    override fun setupWebView() {
        super.setupWebView()
        // A missing key reads as false. Then the button group is hidden and the URL gets
        // isMembershipJoined=true.
        val isSignUp = requireArguments().getBoolean("IS_SIGN_UP")
        // With no configured URL the page loads just the query string, for example
        // "?isMembershipJoined=false" when signing up.
        val url = remoteConfigUseCase.response?.membershipGuideURL ?: ""
        requireBinding().group.visibility = if (isSignUp) View.VISIBLE else View.GONE
        trackScreen("멤버십 안내")
        requireBinding().webView.loadUrl("${url}?isMembershipJoined=${!isSignUp}")

        // A tap starts the membership check. SingleClickListener is given 500 along with the
        // handler.
        requireBinding().button.setOnClickListener(SingleClickListener(500) { checkMembershipState() })
        setBackButtonListener {
            // The event is posted before leaving, so listeners are told the checker finished even
            // when the user backs out.
            EventHub.post(EventHub.Event.MembershipCheckerFinished)
            goBack()
        }
        setToolbarTitle("")
        setCancelButton()
        setToolbarLineHidden()

        // Started last, after the button and toolbar are set, because its results rewrite the
        // button text and image.
        observeCouponState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it is set up once per fragment instance and not again on each
        // view creation.
        initBackPressedCallback()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be set before anything calls requireBinding, including the
        // guideWebView getter.
        setBinding(WebButtonBinding.inflate(inflater, container, false))
        // The superclass builds the view only after the binding above is in place.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onLoginStateChanged() {
        // A login change ends the flow the same way as the back button: post the finish event,
        // then close.
        EventHub.post(EventHub.Event.MembershipCheckerFinished)
        goBack()
    }
}
