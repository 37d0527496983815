/*
 * Drives the membership signup screen by turning taps, coupon text and payment web view results
 * into MembershipSignupIntent actions for the view model, then rendering what comes back. Two
 * collectors started in observeUiState run while the view lifecycle is active. One redraws the
 * coupon section whenever the state's coupon value changes, and the other reacts to one-off
 * MembershipEffect values by tracking, navigating, showing snackbars or dialogs, or closing.
 * Swiping on the plan pager is off, so plans change only through the tab bar, whose positions
 * index MembershipType.entries. A coupon passed in the arguments is pre-filled and applied once
 * the view exists.
 */
package com.valdevio.dallalia.ui.view.membership

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.webview.bridge.PaymentJsBridge
import app.ui3.SingleClickListener
import com.valdevio.dallalia.presentation.enumeration.WebURL
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.shared.model.membership.coupon.AvailableCouponEntity
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.global.AppGlobals
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.CheckBoxItemBinding
import app.ui.binding3.ScreenLayoutBinding
import dialog.showAlertDialog
import app.helpers.ErrorHandler
import lifecycleutil.launchWithLifecycle as launchRepeatOnLifecycle
import android.view.WindowManager
import app.navigation2.Navigator
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.ui.membership.MembershipPagerAdapter
import app.di.StringResources
import membership.payment.MembershipEffect
import membership.payment.PurchaseIntent as MembershipSignupIntent
import membership.payment.MembershipSignupState
import ui.snackbar.BuiltSnackbar
import app.analytics2.EventTracker
import app.membership.MembershipEvent
import app.membership.MembershipTracker
import app.membership.signup2.MembershipSignupViewModel

@AndroidEntryPoint
class MembershipSignupFragment : Hilt_MembershipSignupFragment<ScreenLayoutBinding, MembershipSignupViewModel>() {

    /**
     * Filled by Hilt field injection when the fragment attaches; presenter reads it only on first
     * use, which comes after that.
     */
    @Inject
    lateinit var dfineryManager: EventTracker

    /**
     * Coupon handed over in the arguments under AVAILABLE_COUPON; null when absent or of another
     * type, while requireArguments throws if the fragment has no arguments bundle at all.
     */
    private val availableCoupon: AvailableCouponEntity.Response? by lazy {
        val bundle = requireArguments()
        // API 33 and above use the typed getSerializable overload; older releases cast the untyped
        // result with as?, which yields null on a mismatch.
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getSerializable(AVAILABLE_COUPON, AvailableCouponEntity.Response::class.java)
        } else {
            bundle.getSerializable(AVAILABLE_COUPON) as? AvailableCouponEntity.Response
        }
    }

    /**
     * Created on the first tracking call, from the injected tracker.
     */
    private val presenter: MembershipTracker by lazy {
        // 트래커가 다루는 이벤트 타입 확인
        require(MembershipEvent::class == MembershipEvent::class) { "정의되어 있지 않은 이벤트 입니다." }
        MembershipTracker.create(dfineryManager)
    }

    override val viewModel: MembershipSignupViewModel by viewModels()

    /**
     * Back leaves the screen directly without sending any action to the view model.
     */
    override fun onBackPressed() {
        close()
    }

    /**
     * Only a RESULT_OK for WEBVIEW_REQUEST_CODE is handled, and its event is either a payment
     * method id or an error code and message, each forwarded to the view model; any other result
     * code, request code or event type is ignored.
     */
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
        super.onActivityResultEvent(activityResultEvent)

        when (activityResultEvent.resultCode) {
            Activity.RESULT_OK -> {
                when (activityResultEvent.requestCode) {
                    WEBVIEW_REQUEST_CODE -> {
                        // Null when the result has no intent or the extra is missing or not a
                        // PaymentJsBridge.Event, which then falls into the empty else branch.
                        val response = activityResultEvent.intent?.let { intent ->
                            if (Build.VERSION.SDK_INT >= 33) {
                                intent.getSerializableExtra(RESULT_DATA, PaymentJsBridge.Event::class.java)
                            } else {
                                intent.getSerializableExtra(RESULT_DATA) as? PaymentJsBridge.Event
                            }
                        }
                        when (response) {
                            is PaymentJsBridge.Event.OnSetPaymentMethodId -> {
                                viewModel.onAction(MembershipSignupIntent.OnResultPaymentMethodId(response.id))
                            }

                            is PaymentJsBridge.Event.OnShowErrorAlert -> {
                                viewModel.onAction(MembershipSignupIntent.OnErrorResult(response.code, response.message))
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens instead of panning it; it
        // is set on the host activity's window, so it affects the whole activity.
        requireActivity().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is stored before delegating; the returned view is whatever the superclass's
        // onCreateView yields.
        setBinding(ScreenLayoutBinding.inflate(inflater))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout binding receives the view model and the payment method lambda, which forwards
        // the chosen id and type as SelectPaymentMethod.
        withBinding {
            it.viewModel = viewModel
            it.presenter = paymentMethodListener
        }

        // Views and listeners are wired before the collectors start, so the first coupon state
        // renders into a configured field and button.
        setupViews()

        observeUiState()
    }

    private fun observeUiState() {
        viewLifecycleOwner.launchRepeatOnLifecycle {
            launch {
                // Only the coupon slice is collected, and distinctUntilChanged skips emissions
                // where it is equal to the last one, so changes elsewhere in the state never
                // redraw the coupon UI or restart the arrow animation.
                viewModel.state.map { it.coupon }.distinctUntilChanged().collect {
                    with(CouponStateCollector) { updateCouponUi(it) }
                }
            }
            // actionFlow carries one-off effects, each handled as it arrives while the lifecycle
            // is active.
            launch { viewModel.actionFlow.collect { with(PaymentEventCollector) { handleEvent(it) } } }
        }
    }

    private fun setupViews() {
        trackScreen("멤버십 결제 옵션 선택")

        // With user input disabled the page changes only through the tab bar, so the visible page
        // and the tab listener's action stay in step.
        binding.pager.also {
            it.adapter = MembershipPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
            it.isUserInputEnabled = false
        }

        // Each tab gets a custom checkbox view titled from MembershipType.entries at the same
        // position, so the tab order follows the enum order.
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab bindTo position
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position indexes the enum directly; MONTHLY sends OnClickSubscribe,
                // YEARLY sends OnClickPay, and any other entry sends nothing.
                when (MembershipType.entries[tab.position]) {
                    MembershipType.MONTHLY -> viewModel.onAction(MembershipSignupIntent.OnClickSubscribe)
                    MembershipType.YEARLY -> viewModel.onAction(MembershipSignupIntent.OnClickPay)
                    else -> {}
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // The button's current selected state goes with the request; updateCouponUi makes it
        // selected only when a code is present and no coupon is in use.
        binding.secondaryButton.setOnClickListener(SingleClickListener(500) {
            viewModel.onAction(MembershipSignupIntent.OnClickValidateCoupon(binding.secondaryButton.isSelected))
        })

        binding.containerMiddle.setOnClickListener {
            onCouponToggleClick()
        }

        binding.containerBottom.setOnClickListener {
            onAgreeClick()
        }

        binding.containerFooter.setOnClickListener {
            onCautionToggleClick()
        }

        binding.detailText.setOnClickListener {
            onOptionClick()
        }

        binding.primaryButton.setOnClickListener {
            onDoPaymentClick()
        }

        // The bottom sheet is shown on the activity's fragment manager rather than this fragment's
        // child manager.
        binding.frameLayout.setOnClickListener(SingleClickListener(500) {
            MembershipCouponQuestionBottomSheet.create().show(requireActivity().supportFragmentManager, "MembershipSharedCouponBottomSheet")
        })

        // Every text change becomes an InputCouponCode action, and the collection lives in the
        // view lifecycle scope, so it stops when the view is destroyed.
        binding.inputField.textChanges()
            .onEach { viewModel.onAction(MembershipSignupIntent.InputCouponCode(it)) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        setToolbarTitle("멤버십 구독 신청")
        setBackButtonListener {
            onCloseClick()
        }

        setMembershipInfo(this@MembershipSignupFragment)

    }

    /**
     * Sends OnViewCreated with the signup source, or an empty string when AppGlobals has none.
     * With an argument coupon it then shows the trial banner from the remote preference URL, fills
     * the field and applies the code; without one the banner is hidden.
     */
    private fun setMembershipInfo(fragment: MembershipSignupFragment) {
        fragment.viewModel.onAction(MembershipSignupIntent.OnViewCreated(AppGlobals.signupSource.orEmpty()))

        // 쿠폰 처리
        if (fragment.availableCoupon != null){
            fragment.binding.imageFirst.visibility = View.VISIBLE
            Glide.with(fragment.requireContext())
                .load(AppGlobals.remotePref?.trialMembership?.trialBannerImageUrl)
                .into(fragment.binding.imageFirst)

            // A null code becomes an empty string both in the field and in the apply action.
            fragment.binding.inputField.text = fragment.availableCoupon?.code.orEmpty()
            fragment.viewModel.onAction(MembershipSignupIntent.OnApplyAvailableCoupon(fragment.availableCoupon?.code.orEmpty()))
        }
        else{
            fragment.binding.imageFirst.visibility = View.GONE
        }
    }

    /**
     * A nested private object whose extension can reach the fragment's private binding; it maps
     * one coupon state onto the input field, validate button, collapsible input group and title.
     */
    private object CouponStateCollector {
        fun MembershipSignupFragment.updateCouponUi(coupon: MembershipSignupState.Coupon?) {
            // A coupon in use locks the input and clears any error. Otherwise the error shows only
            // for a non-empty errorMessage, and a null coupon counts as not in use with no error.
            when (true) {
                (coupon?.use == true) -> {
                    binding.inputField.inputFieldEnabled = false
                    binding.inputField.errorFieldMessage = ""
                    binding.inputField.errorFieldVisible = false
                }

                else -> {
                    val message = coupon?.errorMessage.orEmpty()
                    binding.inputField.errorFieldMessage = message
                    binding.inputField.errorFieldVisible = message.isNotEmpty()
                }
            }

            binding.secondaryButton.run {
                // Example: use=false with code "ABC" gives enabled and selected, use=true gives
                // disabled and unselected whatever the code, and a null coupon gives enabled and
                // unselected.
                isEnabled = coupon?.use != true
                isSelected = coupon?.use != true && coupon?.code?.isNotEmpty() ?: false
            }

            binding.groupFirst.isVisible = coupon?.isInputVisible == true

            // The arrow points at 180 degrees while the input group is open and 0 while closed.
            binding.imageThird.animate().rotation(if (binding.groupFirst.isVisible) 180f else 0f)

            // The coupon title is formatted into the description string and parsed as legacy-mode
            // HTML.
            binding.titleText.text = Html.fromHtml(getString(StringResources.couponDescription, coupon?.title), Html.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * Turns each MembershipEffect into one UI reaction; Refresh, Dismiss, Back and Cancel do
     * nothing here.
     */
    private object PaymentEventCollector {
        fun MembershipSignupFragment.handleEvent(effect: MembershipEffect) {
            when (effect) {
                MembershipEffect.Refresh -> {}

                is MembershipEffect.ShowFinishSubscribePopup -> {
                    // Completion tracks plan type and method, logs an analytics event with an
                    // empty bundle, and tracks the coupon title only when one was applied.
                    presenter.track(MembershipEvent.MEMBERSHIP_COMPLETE(effect.type, effect.method))
                    Analytics.logEvent("membership_complete", Bundle())
                    if (effect.couponTitle.isNotEmpty()) {
                        presenter.track(MembershipEvent.MEMBERSHIP_COUPON_APPLY(effect.couponTitle))
                    }
                    // FLAG_ACTIVITY_FORWARD_RESULT passes the result target of the current
                    // activity on to the finished screen, so its result goes to whoever started
                    // this activity; this screen then closes.
                    startActivity(
                        Navigator(requireContext()).membershipNavigator.createSubscribeFinishedIntent(
                            UserManager.user?.name.orEmpty(),
                            effect.type,
                            effect.method,
                        ).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                    )
                    close()
                }

                is MembershipEffect.ShowErrorSnackBar -> {
                    // Snackbars are anchored to the primary button so they appear above it rather
                    // than over it.
                    BuiltSnackbar.Builder(binding.root).setAnchorView(binding.primaryButton).setMessage(ErrorHandler.messageFor(effect.throwable)).show()
                }

                is MembershipEffect.ShowSnackBar -> {
                    BuiltSnackbar.Builder(binding.root).setAnchorView(binding.primaryButton).setMessage(effect.message).show()
                }

                is MembershipEffect.ShowSnackBarAndScrollToInvalidateSection -> {
                    BuiltSnackbar.Builder(binding.root).setAnchorView(binding.primaryButton).setMessage(effect.message).show()

                    // Scrolls to the top of the section that failed validation: plan to
                    // containerTop, payment method to priceText, terms to containerBottom.
                    when (effect.section) {
                        is MembershipSignupState.InvalidateSection.SelectPlan -> binding.scrollView.smoothScrollTo(0, binding.containerTop.top)
                        MembershipSignupState.InvalidateSection.SelectPaymentMethod -> binding.scrollView.smoothScrollTo(0, binding.priceText.top)
                        MembershipSignupState.InvalidateSection.AgreeTerms -> binding.scrollView.smoothScrollTo(0, binding.containerBottom.top)
                        else -> {}
                    }
                }

                is MembershipEffect.GoToPaymentMethodUrl -> {
                    // A null URL is passed on as an empty string.
                    Navigator(requireContext()).membershipNavigator.openPaymentMethodWebView(effect.url ?: "")
                }

                // The close button's effect (Complete) and the finished flow's (Close) leave the
                // screen; the others carry nothing for it.
                MembershipEffect.Complete, MembershipEffect.Close -> close()

                MembershipEffect.Dismiss, MembershipEffect.Back, MembershipEffect.Cancel -> {}

                is MembershipEffect.SimpleMessageBase -> {
                    // SimpleMessage shows its own text, WithThrowable turns the throwable into
                    // text through ErrorHandler, and both use the confirm string as the button
                    // label.
                    when (effect) {
                        is MembershipEffect.SimpleMessageBase.SimpleMessage -> {
                            showAlertDialog(effect.title, effect.message, getString(StringResources.confirm))
                        }

                        is MembershipEffect.SimpleMessageBase.WithThrowable -> {
                            showAlertDialog(effect.title, ErrorHandler.messageFor(effect.throwable), getString(StringResources.confirm))
                        }
                    }
                }
            }
        }
    }

    /**
     * Used in the tab mediator as tab bindTo position; spaces are stripped from the title, so "A
     * B" shows as "AB".
     */
    private infix fun TabLayout.Tab.bindTo(i: Int) {
        val itemBinding = CheckBoxItemBinding.inflate(LayoutInflater.from(requireContext()))

        itemBinding.checkBox.text = MembershipType.entries[i].title.replace(" ", "")

        setCustomView(itemBinding.root)
    }

    private fun onCouponToggleClick() {
        // Sends the group's current visibility; the view model decides, and the coupon collector
        // then redraws groupFirst from isInputVisible.
        viewModel.onAction(MembershipSignupIntent.OnClickCouponSection(binding.groupFirst.isVisible))
    }

    private fun onAgreeClick() {
        // Sends the opposite of the checkbox's current value as the requested state instead of
        // toggling it locally.
        viewModel.onAction(MembershipSignupIntent.OnClickAgreeUsageTerm(!binding.checkBox.isChecked))
    }

    /**
     * The caution section toggles locally without the view model; the arrow turns to 180 when
     * opening and back to 0 when closing.
     */
    private fun onCautionToggleClick() {
        val isVisible = binding.groupSecond.isVisible

        binding.groupSecond.isVisible = !isVisible
        binding.imageSecond.animate().rotation(if (isVisible) 0f else 180f)
    }

    /**
     * Initialised at construction but reads viewModel only when invoked, after the view exists.
     */
    private val paymentMethodListener = { paymentMethodId: String?, paymentMethodType: MembershipPaymentMethodType ->
        viewModel.onAction(MembershipSignupIntent.SelectPaymentMethod(paymentMethodId, paymentMethodType))
    }

    private fun onOptionClick() {
        viewModel.onAction(MembershipSignupIntent.OnRequestClose)
    }

    private fun onDoPaymentClick() {
        viewModel.onAction(MembershipSignupIntent.OnRequestPreview)
    }

    /**
     * The toolbar back button and system back both close directly.
     */
    private fun onCloseClick() {
        close()
    }

    companion object {
        /**
         * Argument key read by availableCoupon.
         */
        private const val AVAILABLE_COUPON = "availableCoupon"
        /**
         * Intent extra key holding the PaymentJsBridge.Event returned from the payment web view.
         */
        private const val RESULT_DATA = "resultData"
        /**
         * Results are handled only when they arrive under this request code.
         */
        private const val WEBVIEW_REQUEST_CODE = 40000
    }
}
