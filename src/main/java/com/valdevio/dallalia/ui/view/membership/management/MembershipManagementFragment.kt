package com.valdevio.dallalia.ui.view.membership.management

import activitylauncher.launchForResult
import analytics.AnalyticsLogger
import android.app.Activity.RESULT_OK
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import click.ClickListener
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.enumeration.getDdocdocUri
import com.valdevio.dallalia.presentation.model.ActivityResultEvent
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import com.valdevio.dallalia.shared.model.splash.onCompareLaunchFeatures
import com.valdevio.dallalia.ui.view.membership.MembershipSharedQuestionBottomSheet
import app.global.AppGlobals
import common.showCommonDialog
import app.ui.binding3.MainLayoutBinding
import datetime.MembershipDate
import dateutils.toYyyyMmDd
import deeplink.DeepLinkRouter
import designsystem.R as DesignR
import deeplink.ImageLoader
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import membership.MembershipNavigation
import membership.MembershipUnsubscribePayload
import app.membership2.MembershipAction
import app.membership2.MembershipEffect
import app.membership2.MembershipManageState
import app.membership.signup2.MembershipManageViewModel
import payment.PaymentResultContract
import app.prefs.RemoteConfigHolder
import resources.R
import ui.snackbar.BuiltSnackbar
import app.impl.UrlBuilder
import usernavigation.UserNavigation
import app.web.navigation.InternalWebNavigator
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Membership management screen. It renders MembershipManageState into MainLayoutBinding and turns
 * each MembershipEffect into a dialog, bottom sheet or navigation step. All user input goes to the
 * view model as a MembershipAction.
 */
class MembershipManagementFragment : Hilt_MembershipManagementFragment<MainLayoutBinding, MembershipManageViewModel>() {

    @Inject
    lateinit var coreWebNavigation: InternalWebNavigator

    @Inject
    lateinit var membershipNavigation: MembershipNavigation

    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var remoteConfigUseCase: RemoteConfigHolder

    override val viewModel: MembershipManageViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = MainLayoutBinding.inflate(inflater, container, false)

        withBinding(viewBinding)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bindClickListeners()

        // Skip the initial placeholder state
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .filter { it != MembershipManageState.initial }.onEach { state ->
                bindUiState(state)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are collected while the view is at least CREATED, not STARTED. So effects
        // emitted while another activity covers this one are still handled, up until
        // onDestroyView.
        viewModel.effects.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach { effect -> handleEffect(effect) }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Result of MembershipTicketChangeBottomSheet, which ShowTicketChange shows under this
        // same tag. A missing result is ignored. A positive result runs unsubscribe, Delete and
        // close in that order inside one coroutine tied to the view lifecycle.
        childFragmentManager.setFragmentResultListener(
            MEMBERSHIP_TICKET_CHANGE_BOTTOM_SHEET_TAG, viewLifecycleOwner
        ) { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= 33) {
                // API 33 adds the typed getter; older releases fall back to the deprecated untyped
                // one.
                bundle.getParcelable(KEY_RESULT, CommonDialogResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<CommonDialogResult>(KEY_RESULT)
            } ?: return@setFragmentResultListener

            when (result) {
                CommonDialogResult.PositiveResult -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.unsubscribe()
                        viewModel.onAction(MembershipAction.Event.Delete())
                        viewModel.close()
                    }
                }

                CommonDialogResult.NegativeResult -> Unit
            }
        }

        // Result of MembershipPaymentChangeBottomSheet, which ShowPaymentChange shows. A missing
        // value, or a value that is not a MembershipPaymentMethodType, sends no action.
        childFragmentManager.setFragmentResultListener(
            MEMBERSHIP_PAYMENT_CHANGE_BOTTOM_SHEET_TAG, viewLifecycleOwner
        ) { _, bundle ->
            val type = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable(KEY_RESULT, MembershipPaymentMethodType::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KEY_RESULT) as? MembershipPaymentMethodType
            }
            type?.let {
                viewModel.onAction(MembershipAction.Navigate.ChangeToType(it))
            }
        }

        // Result of MembershipPaymentFailedBottomSheet, which ShowPaymentFailed shows under
        // DEFAULT_DIALOG_TAG. Negative sends Submit, the same action as the payment-change button,
        // and positive sends Retry. Any other value is ignored.
        childFragmentManager.setFragmentResultListener(DEFAULT_DIALOG_TAG, viewLifecycleOwner) { _, bundle ->
            @Suppress("DEPRECATION")
            when (bundle.get(KEY_RESULT)) {
                is CommonDialogResult.NegativeResult -> {
                    viewModel.onAction(MembershipAction.Event.Submit)
                }

                is CommonDialogResult.PositiveResult -> {
                    viewModel.onAction(MembershipAction.Event.Retry)
                }
            }

        }

        applyBinding { it.n() }

    }

    private fun handleEffect(effect: MembershipEffect) {
        when (effect) {
            is MembershipEffect.Unsubscribe -> {
                val flag = remoteConfigUseCase.response?.featureFlagAndroid?.membershipUnsubscribe
                onCompareLaunchFeatures(flag, "10.29.2", {
                    sharedViewModel.navigation.navigateToUnsubscribe(effect.info)
                }, {
                    val context = requireContext()
                    val info = effect.info
                    // The result returns through handleActivityResult under
                    // REQUEST_CODE_UNSUBSCRIBE, where RESULT_OK reloads the state.
                    launchForResult(
                        context,
                        REQUEST_CODE_UNSUBSCRIBE,
                        membershipNavigation.createUnsubscribeIntent(
                            MembershipUnsubscribePayload(
                                info.isYearly,
                                info.membershipName,
                                info.startDate,
                                info.endDate,
                                info.price,
                                info.paymentMethod,
                                info.isFamily
                            )
                        )
                    )
                })
            }

            is MembershipEffect.OpenMembership -> {
                startActivity(membershipNavigation.createMembershipIntent())
            }

            is MembershipEffect.ShowSnackbar -> {
                BuiltSnackbar.Builder(binding.root)
                    .message(effect.message)
                    .show()
            }

            is MembershipEffect.OpenMyPage -> {
                DeepLinkRouter.route(requireContext(), DeepLinkType.MY_PAGE.getDdocdocUri())
            }

            is MembershipEffect.ShowTicketChange -> {
                MembershipTicketChangeBottomSheet.show(childFragmentManager, MEMBERSHIP_TICKET_CHANGE_BOTTOM_SHEET_TAG)
            }

            is MembershipEffect.Alert.Confirm -> {
                // Confirm reloads the state once acknowledged, while Message only dismisses.
                viewModel.showCommonDialog(
                    title = effect.title,
                    message = effect.message,
                    positiveText = "확인",
                    positiveListener = View.OnClickListener { viewModel.reset() },
                    cancelable = false
                )
            }

            is MembershipEffect.Alert.Message -> {
                viewModel.showCommonDialog(
                    title = effect.title,
                    message = effect.message,
                    positiveText = "확인",
                    cancelable = false
                )
            }

            is MembershipEffect.ShowMessage -> {
                viewModel.showCommonDialog(
                    message = effect.message,
                    positiveText = "확인",
                    cancelable = false
                )
            }

            // The state is reset after the user acknowledges, so the screen reloads after the
            // completed payment.
            MembershipEffect.PaymentCompleted -> {
                viewModel.showCommonDialog(
                    message = "결제가 완료되었습니다.",
                    positiveText = "확인",
                    positiveListener = View.OnClickListener { viewModel.reset() },
                    cancelable = false
                )
            }

            // Only the positive button ends the membership, through unsubscribeImmediately. The
            // negative button just dismisses the dialog.
            MembershipEffect.ConfirmImmediateUnsubscribe -> {
                viewModel.showCommonDialog(
                    title = "멤버십 잔여기간 이용하지 않고\n지금 바로 해지하시겠어요?",
                    message = "바로 해지하면\n즉시 멤버십이 종료됩니다.",
                    positiveText = "바로 해지할래요",
                    positiveListener = View.OnClickListener { viewModel.unsubscribeImmediately() },
                    negativeText = "취소",
                    cancelable = false
                )
            }

            is MembershipEffect.ShowPaymentFailed -> {
                MembershipPaymentFailedBottomSheet.show(childFragmentManager, DEFAULT_DIALOG_TAG, effect.payload)
            }

            is MembershipEffect.PaymentMethod.Navigate -> {
                sharedViewModel.navigation.navigateToPaymentMethod(effect.value)
            }

            is MembershipEffect.PaymentMethod.Request -> {
                viewModel.onAction(MembershipAction.Event.RequestPaymentMethodChange(effect.value))
            }

            is MembershipEffect.PaymentMethod.Changed -> {
                // PaymentMethodChanged is sent only when the user taps confirm, not when this
                // effect arrives.
                viewModel.showCommonDialog(
                    message = "결제 수단이 변경되었습니다.",
                    positiveText = "확인",
                    positiveListener = View.OnClickListener {
                        viewModel.onAction(MembershipAction.Event.PaymentMethodChanged(effect.value))
                    },
                    cancelable = false
                )
            }

            is MembershipEffect.PaymentMethod.Failure -> {
                viewModel.showCommonDialog(
                    title = "결제수단을 변경하지 못했어요.",
                    message = effect.message,
                    positiveText = "확인",
                    cancelable = false
                )
            }

            MembershipEffect.ShowPaymentChange -> {
                MembershipPaymentChangeBottomSheet.show(childFragmentManager, MEMBERSHIP_PAYMENT_CHANGE_BOTTOM_SHEET_TAG)
            }

            MembershipEffect.NavigateBack -> {
                // The close event is logged before navigating back.
                AnalyticsLogger.log(AnalyticsLogger.Event.MembershipManageClose)
                viewModel.navigateBack()
            }

            MembershipEffect.FamilyManage -> {
                val flag = remoteConfigUseCase.response?.featureFlagAndroid?.familyManage
                onCompareLaunchFeatures(flag, "10.29.2", {
                    DeepLinkRouter.openFamilyManage(requireContext())
                }, {
                    // userLauncher reloads the state on RESULT_OK.
                    userLauncher.launch(userNavigation.createFamilyManageIntent())
                })
            }

            is MembershipEffect.PaymentChangeFailure -> {
                viewModel.showCommonDialog(
                    title = "결제수단을 변경하지 못했어요.",
                    message = effect.message,
                    positiveText = "확인"
                )
            }

            is MembershipEffect.OpenPayment -> {
                membershipLauncher.launch(membershipNavigation.createPaymentIntent())
            }

            MembershipEffect.ShowSharedQuestion -> {
                // This sheet is shown on parentFragmentManager, unlike the others, so the
                // childFragmentManager result listeners above never receive its results.
                MembershipSharedQuestionBottomSheet.newInstance()
                    .show(parentFragmentManager, "MembershipSharedQuestionBottomSheet")
            }

            MembershipEffect.StartUnsubscribe -> {
                viewModel.unsubscribe()
            }

            MembershipEffect.Close -> {
                viewModel.close()
            }

            else -> Unit
        }
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must be
     * called before the fragment is created. A reload happens only on RESULT_OK with a non-empty
     * "result" extra, and that text is shown as a snackbar.
     */
    private val membershipLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val message = result.data?.getStringExtra("result").orEmpty()
                if (message.isNotEmpty()) {
                    BuiltSnackbar.Builder(binding.root).message(message).show()
                    viewModel.reset()
                }
            }
        }

    /**
     * Any RESULT_OK reloads the state, whatever data comes back.
     */
    private val userLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) viewModel.reset()
        }

    fun MainLayoutBinding.bindClickListeners() {

        setTitle("멤버십 관리")

        setLeftTitle(getString(R.string.membership_management_left_title))

        setRightAction { event ->
            viewModel.onAction(MembershipAction.Navigate.RightAction)
        }

        binding.layoutQuestion.root.setOnClickListener(ClickListener(500) {

            val url = AppGlobals.response()?.membershipFAQURL.orEmpty()

            val intent =
                coreWebNavigation.createIntent(
                    requireContext(),
                    InternalWebPayload(
                        getString(R.string.membership_faq_title),
                        UrlBuilder.buildFeedUrl(url),
                        WebType.MEMBERSHIP_QUESTION()
                    )
                )

            startActivity(intent)

        })

        binding.cardPromotion.setOnClickListener(ClickListener(500) {
            // Reads the latest state at click time. isSenior, which this screen shows as the
            // canceled status, selects CanceledPromotion; otherwise ActivePromotion is sent.
            if (viewModel.state.value.information.isSenior) {
                viewModel.onAction(MembershipAction.Event.CanceledPromotion)
            } else {
                viewModel.onAction(MembershipAction.Event.ActivePromotion)
            }
        })

        buttonPayment.setOnClickListener(ClickListener(500) {
            // bindUiState sets the tag to one of these two resource strings. A tag matching
            // neither, or a null tag, does nothing. Refund carries the current card id.
            when (it.tag) {
                getString(R.string.membership_payment_change) -> {
                    viewModel.onAction(MembershipAction.Event.Submit)
                }

                getString(R.string.membership_payment_refund) -> {
                    viewModel.onAction(MembershipAction.Event.PaymentResult.Refund(viewModel.state.value.card.id))
                }
            }
        })

        buttonNoneFamily.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Navigate.Family)
        })

        buttonFamily.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Navigate.Family)
        })

        btnUnsubscribe.setOnClickListener(ClickListener(500) {
            // Not senior sends Dismiss and senior sends Close.
            if (!viewModel.state.value.information.isSenior) {
                viewModel.onAction(MembershipAction.Event.Dismiss)
            } else {
                viewModel.onAction(MembershipAction.Event.Close)
            }
        })

        frameSharedDescription.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Event.SharedDescription)
        })

        buttonRetry.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Event.Retry)
        })

        tvCouponHistory.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Navigate.CouponHistory(viewModel.state.value.information.userId))
        })
    }

    /**
     * Most visibilities are set for both outcomes on every emission, so a later state can hide
     * what an earlier one showed. The payment-card texts are rewritten only when the card id is
     * non-empty; otherwise groupPayment hides them.
     */
    private fun bindUiState(state: MembershipManageState) {

        val title = if (!state.information.isSenior) getString(
            R.string.membership_info_active,
            state.information.name
        ) else getString(R.string.membership_info_canceled, state.information.name)

        if (state.isDiscountApply) {

            binding.clDiscountApply.visibility = View.VISIBLE

            // Falls back to "20%" when remote config has no response or no value.
            binding.tvDiscountBenefit.text = getString(
                R.string.membership_discount_benefit,
                remoteConfigUseCase.response?.membershipEventBenefit ?: "20%"
            )

        } else {

            binding.clDiscountApply.visibility = View.GONE

        }

        // Yearly plans show the promotion card only when the membership is canceled, a card exists
        // and the user is supported. Other plans need a card or an active membership, plus no
        // discount and a supported user.
        if (state.information.type == MembershipType.YEARLY) {
            binding.cardPromotion.visibility = if (state.information.isSenior &&
                state.card.id.isNotEmpty() && state.information.isSupportUser
            ) View.VISIBLE else View.GONE
        } else {
            binding.cardPromotion.visibility = if ((state.card.id.isNotEmpty() || !state.information.isSenior) &&
                !state.information.isDiscountApply && state.information.isSupportUser
            ) View.VISIBLE else View.GONE
        }

        // The two groups are mutually exclusive, and both are hidden when isSenior.
        binding.groupMonthly.visibility = if (!state.information.isDiscountApply && !state.information.isSenior) View.VISIBLE else View.GONE
        binding.groupYearly.visibility = if (state.information.isDiscountApply && !state.information.isSenior) View.VISIBLE else View.GONE

        if (state.information.isDiscountApply) {
            binding.tvYearlyTitle.text = MembershipType.YEARLY.title
            binding.tvYearlyDate.text = toYyyyMmDd(MembershipDate(viewModel.state.value.information.payment))

            // A fixed amount formatted with literal text around a comma-grouped number: 10000
            // becomes "10,000" between the prefix and the unit.
            val format = DecimalFormat("연 ###,###,### 원").format(10000L)
            binding.tvYearlyPrice.text = format
        }

        binding.tvInfo.text = title
        binding.tvInfo.visibility = View.VISIBLE

        // The canceled status takes precedence over family.
        binding.tvStatus.text = when {
            state.information.isSenior -> getString(R.string.membership_status_canceled)
            state.information.isFamily -> getString(R.string.membership_status_family)
            else -> getString(R.string.membership_status_active)
        }

        binding.ivCoupon.visibility = if (state.coupon) View.VISIBLE else View.GONE

        binding.groupPayment.visibility = if (state.card.id.isNotEmpty() && state.information.isSupportUser) View.VISIBLE else View.GONE

        if (state.card.id.isNotEmpty()) {
            ImageLoader.with(requireContext()).load(state.card.imageUrl).into(binding.ivPayment)

            // uiType must hold at least two lines split by '\n', or the destructuring throws.
            // "A\nB" gives year "A" and month "B"; any lines after the second are dropped.
            val (year, month) = state.card.uiType.split('\n')

            binding.tvPaymentTitle.text = year

            // SIDE puts the second line in tvPaymentNumber and hides the under-title. UNDER puts
            // it in tvPaymentUnderTitle and hides the number. Any other type shows both views and
            // writes tvPaymentNumber.
            binding.tvPaymentUnderTitle.visibility = if (state.card.type == MembershipManageState.Card.NumberPosition.SIDE) View.GONE else View.VISIBLE

            binding.tvPaymentNumber.visibility = if (state.card.type == MembershipManageState.Card.NumberPosition.UNDER) View.GONE else View.VISIBLE

            if (state.card.type == MembershipManageState.Card.NumberPosition.UNDER) binding.tvPaymentUnderTitle.text =
                month
            else binding.tvPaymentNumber.text = month

            // Tag and text use the same string, so the click handler can branch on the tag.
            binding.buttonPayment.tag =
                if (state.paymentState != MembershipManageState.PaymentState.REFUND) getString(R.string.membership_payment_change) else getString(
                    R.string.membership_payment_refund
                )
            binding.buttonPayment.text =
                if (state.paymentState != MembershipManageState.PaymentState.REFUND) getString(R.string.membership_payment_change) else getString(
                    R.string.membership_payment_refund
                )
        }

        ImageLoader.with(requireContext())
            .load(state.family.imageUrl.ifEmpty { DesignR.drawable.img_profile_default }).e().into(binding.ivFamily)

        binding.tvFamilyName.text = state.family.name

        binding.ivFamilyRepresent.visibility = if (state.family.isRepresentative) View.VISIBLE else View.GONE

        binding.groupParent.visibility = if (!state.family.isNonePartner) View.VISIBLE else View.GONE

        binding.groupNonePartner.visibility = if (state.family.isNonePartner) View.VISIBLE else View.GONE

        // A discount above zero shows the discount title and amount. Zero or less shows the base
        // price.
        val (status, price) = when {
            state.payments.discount > 0.0 -> {
                getString(R.string.membership_price_discount_title) to getString(
                    R.string.membership_price_discount,
                    state.payments.format(state.payments.discount)
                )
            }
            else -> {
                getString(R.string.membership_price_title) to state.payments.format(state.payments.base)
            }
        }

        binding.tvPriceTitle.text = status

        binding.tvPrice.text = price

        binding.tvPeriod.text = getString(
            R.string.membership_period,
            toYyyyMmDd(MembershipDate(state.information.start)),
            toYyyyMmDd(MembershipDate(state.information.end))
        )

        binding.tvPaymentDate.text = toYyyyMmDd(MembershipDate(state.information.payment))

        binding.tvMembershipKind.text =
            if (!state.information.isFamily) getString(R.string.membership_kind_personal) else getString(
                R.string.membership_kind_family
            )


        // The yearly prefix is used when a discount applies or the plan is YEARLY; otherwise the
        // monthly prefix. 1234567 formats as "1,234,567".
        binding.tvMembershipPrice.text = DecimalFormat(
            if (state.information.isDiscountApply || state.information.type == MembershipType.YEARLY)
                "연 ###,###,### 원" else "월 ###,###,### 원"
        ).format(state.information.price)

        binding.groupFailed.visibility =
            if (state.paymentState != MembershipManageState.PaymentState.FAILURE) View.GONE else View.VISIBLE

        binding.groupCancel.visibility = if (state.information.isSenior) View.VISIBLE else View.GONE

        binding.btnUnsubscribe.visibility =
            if (state.information.isSupportUser && !state.information.isSenior) View.VISIBLE else View.GONE

        // Checked in order: active first, then canceled with family benefit, then any other
        // canceled state.
        val (description, icon) = when {
            state.information.isSenior.not() -> {

                Pair(
                    getString(R.string.membership_active_description),
                    ContextCompat.getDrawable(requireContext(), DesignR.drawable.ic_membership_active)
                )

            }

            state.information.isFamilyBenefit -> {

                Pair(
                    getString(
                        R.string.membership_canceled_family_benefit,
                        remoteConfigUseCase.response?.membershipEventBenefit ?: "20%"
                    ),
                    ContextCompat.getDrawable(requireContext(), DesignR.drawable.ic_membership_canceled)
                )

            }

            else -> Pair(
                getString(R.string.membership_canceled_description),
                ContextCompat.getDrawable(requireContext(), DesignR.drawable.ic_membership_canceled)
            )

        }

        binding.tvDescription.text = description

        binding.ivDescription.setImageDrawable(icon)

        binding.groupCouponHistory.visibility =
            if (state.information.isSupportUser && !state.information.isSenior) View.VISIBLE else View.GONE

        // This is shown only to non-supported users, the inverse of coupon history and the
        // unsubscribe button.
        binding.frameSharedDescription.visibility = if (state.information.isSupportUser) View.GONE else View.VISIBLE

    }

    /**
     * Non-OK results are dropped before looking at the request code. For payments, a missing
     * intent, a missing "resultData" extra or an unknown result type sends nothing.
     */
    override fun handleActivityResult(activityResultEvent: ActivityResultEvent) {

        if (activityResultEvent.resultCode != RESULT_OK) return

        when (activityResultEvent.requestCode) {
            REQUEST_CODE_REFRESH -> viewModel.reset()
            REQUEST_CODE_PAYMENT -> {
                val result = activityResultEvent.intent?.let { intent ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        intent.getSerializableExtra("resultData", PaymentResultContract.Result::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getSerializableExtra("resultData") as? PaymentResultContract.Result
                    }
                }
                when (result) {
                    is PaymentResultContract.Result.Completed -> {
                        viewModel.onAction(MembershipAction.Event.PaymentResult.Completed(result.data))
                    }

                    is PaymentResultContract.Result.Failed -> {
                        viewModel.onAction(MembershipAction.Event.PaymentResult.Failed(result.code, result.message))
                    }

                    else -> Unit
                }
            }
            REQUEST_CODE_UNSUBSCRIBE -> viewModel.reset()
        }

    }

    /**
     * Runs body immediately on the current binding, so it is valid only while the view exists.
     */
    fun applyBinding(body: (MainLayoutBinding) -> Unit) {
        body(binding)
    }

    companion object {

        private const val MEMBERSHIP_TICKET_CHANGE_BOTTOM_SHEET_TAG = "MembershipTicketChangeBottomSheet"
        private const val MEMBERSHIP_PAYMENT_CHANGE_BOTTOM_SHEET_TAG = "MembershipPaymentChangeBottomSheet"
        private const val DEFAULT_DIALOG_TAG = ""

        private const val KEY_RESULT = "RESULT"

        /**
         * These distinguish launches in handleActivityResult and must stay distinct from one
         * another.
         */
        private const val REQUEST_CODE_REFRESH = 4008
        private const val REQUEST_CODE_PAYMENT = 40000
        private const val REQUEST_CODE_UNSUBSCRIBE = 40003

    }
}
