/*
 * Runs the membership management screen. It renders MembershipManageState into MainLayoutBinding
 * views and turns clicks, bottom-sheet answers and activity results into MembershipAction calls on
 * the activity-scoped MembershipManageViewModel. States from getState() reach bindUiState while
 * the view is at least STARTED, and one-off MembershipEffect values from getEffects() go to
 * handleEffect, which opens dialogs, bottom sheets, deep links or other activities. Bottom sheets
 * shown on childFragmentManager answer through fragment-result listeners keyed by the tags they
 * were shown with. Returning activities report through two registered launchers or through
 * onActivityResultEvent, and several of those paths end in viewModel.loadMembership().
 */
package com.valdevio.dallalia.ui.view.membership.management

import launcher.launchForResult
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
import app.ui3.SingleClickListener as ClickListener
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
import app.ui.binding3.MainLayoutBinding
import org.joda.time.DateTime
import app.shared.datetime.DateUtils.toDateDot as toYyyyMmDd
import app.navigation2.Navigator as DeepLinkRouter
import app.navigation2.MembershipNavigator
import designsystem.R as DesignR
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import membership.MembershipNavigation
import membership.MembershipUnsubscribePayLoad
import app.membership2.MembershipAction
import app.membership2.MembershipEffect
import app.membership2.MembershipManageState
import app.membership.signup2.MembershipManageViewModel
import payment.PaymentResultContract
import app.prefs.RemoteConfigHolder
import resources.R
import ui.snackbar.BuiltSnackbar
import app.impl.UrlBuilder
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.web.navigation.InternalWebNavigator
import java.text.DecimalFormat
import javax.inject.Inject

/**
 * Hilt injects the lateinit fields below through the generated superclass, so they can be read
 * only once the fragment is attached, not from property initializers.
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

    /**
     * activityViewModels shares one view model instance with the host activity, so state and
     * pending effects outlive this fragment's view.
     */
    override val viewModel: MembershipManageViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val viewBinding = MainLayoutBinding.inflate(inflater, container, false)

        // The binding is registered before super.onCreateView runs, and the value that call
        // returns becomes the fragment's view.
        setBinding(viewBinding)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are wired before collection starts, so the first bound state meets views that
        // can already react to clicks.
        binding.bindClickListeners()

        // Skip the initial placeholder state
        viewModel.getState().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .filter { it != MembershipManageState.default() }.onEach { state ->
                bindUiState(state)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are collected from CREATED rather than STARTED, so they are still handled while
        // the view is stopped; collection ends when the view lifecycle falls below CREATED.
        viewModel.getEffects().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
            .onEach { effect -> handleEffect(effect) }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Answers from the ticket-change sheet arrive under the tag it was shown with; tying the
        // listener to viewLifecycleOwner clears it with the view, and each onViewCreated registers
        // it again.
        childFragmentManager.setFragmentResultListener(
            MEMBERSHIP_TICKET_CHANGE_BOTTOM_SHEET_TAG, viewLifecycleOwner
        ) { _, bundle ->
            val result = if (Build.VERSION.SDK_INT >= 33) {
                // The typed getParcelable overload exists only from API 33, so older devices use
                // the deprecated untyped one; a missing result leaves the listener without doing
                // anything.
                bundle.getParcelable(KEY_RESULT, CommonDialogResult::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<CommonDialogResult>(KEY_RESULT)
            } ?: return@setFragmentResultListener

            when (result) {
                CommonDialogResult.PositiveResult -> {
                    // The three calls run in order on the view's lifecycle scope, so the loading
                    // indicator is hidden as soon as onAction returns, and the coroutine is
                    // cancelled if the view is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewModel.showLoading()
                        viewModel.onAction(MembershipAction.Event.ChangeToType())
                        viewModel.hideLoading()
                    }
                }

                // A negative answer leaves the membership type unchanged.
                CommonDialogResult.NegativeResult -> Unit
            }
        }

        childFragmentManager.setFragmentResultListener(
            MEMBERSHIP_PAYMENT_CHANGE_BOTTOM_SHEET_TAG, viewLifecycleOwner
        ) { _, bundle ->
            val type = if (Build.VERSION.SDK_INT >= 33) {
                // The payment-change sheet returns a MembershipPaymentMethodType as a
                // Serializable; an absent value or one of another type yields null, and then
                // nothing happens.
                bundle.getSerializable(KEY_RESULT, MembershipPaymentMethodType::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(KEY_RESULT) as? MembershipPaymentMethodType
            }
            type?.let {
                viewModel.onAction(MembershipAction.Effect.NavigateToPaymentPrepare(it))
            }
        }

        // Results from MembershipPaymentFailedBottomSheet, which handleEffect shows under
        // DEFAULT_DIALOG_TAG, arrive here. The untyped bundle.get is matched by type, so any value
        // other than the two CommonDialogResult cases is ignored.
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

        // Evaluates pending data-binding expressions now instead of on the next frame.
        applyBinding { it.executePendingBindings() }

    }

    /**
     * Maps each effect to one UI reaction, and variants not listed fall to the else branch. Most
     * dialogs open through viewModel.showSimpleMessageDialog with cancelable false, so the user
     * has to press a button, and some reload the membership only from that button.
     */
    private fun handleEffect(effect: MembershipEffect) {
        when (effect) {
            is MembershipEffect.NaviToUnSubscribe -> {
                val flag = remoteConfigUseCase.response?.featureFlagAndroid?.membershipUnsubscribe
                // The remote flag value, null when the config is absent, and a fixed version
                // string go to onCompareLaunchFeatures, which runs one of the two lambdas. The
                // first opens the unsubscribe screen with the payload as it is. The second
                // rebuilds the payload and launches it with REQUEST_CODE_UNSUBSCRIBE.
                flag?.value.onCompareLaunchFeatures("10.29.2", {
                    MembershipNavigator(requireActivity()).openUnsubscribe(effect.payload)
                }, {
                    val context = requireContext()
                    val info = effect.payload
                    // The payload fields are passed by position, so their order must match
                    // MembershipUnsubscribePayLoad's constructor; an OK result under this request
                    // code reloads the membership in onActivityResultEvent.
                    context.launchForResult(
                        REQUEST_CODE_UNSUBSCRIBE,
                        membershipNavigation.unsubscribeInfoIntent(
                            MembershipUnsubscribePayLoad(
                                info.isPartnerMembership,
                                info.partnerName,
                                info.endDate,
                                info.refundType,
                                info.refundAmount,
                                info.payment,
                                info.isDiscountApply
                            )
                        )
                    )
                })
            }

            is MembershipEffect.Restart -> {
                // Starts the activity without waiting for a result.
                startActivity(membershipNavigation.unsubscribeDisableIntent())
            }

            is MembershipEffect.ShowSnackBar -> {
                BuiltSnackbar.Builder(binding.root)
                    .setMessage(effect.message)
                    .show()
            }

            is MembershipEffect.Refresh -> {
                // Refresh opens the MY_PAGE deep link instead of reloading this screen.
                DeepLinkRouter.openDeepLink(requireContext(), DeepLinkType.MY_PAGE.getDdocdocUri())
            }

            is MembershipEffect.Finish -> {
                // The sheet's answer returns to the first listener in onViewCreated, where a
                // positive answer sends ChangeToType.
                MembershipTicketChangeBottomSheet.show(childFragmentManager, MEMBERSHIP_TICKET_CHANGE_BOTTOM_SHEET_TAG)
            }

            is MembershipEffect.Titled.Success -> {
                // The membership reloads only when the user presses the dialog's button.
                viewModel.showSimpleMessageDialog(
                    title = effect.title,
                    message = effect.message,
                    positive = "확인",
                    positiveListener = View.OnClickListener { viewModel.loadMembership() },
                    cancelable = false
                )
            }

            is MembershipEffect.Titled.Failure -> {
                // Without a positive listener the button only closes the dialog.
                viewModel.showSimpleMessageDialog(
                    title = effect.title,
                    message = effect.reason,
                    positive = "확인",
                    cancelable = false
                )
            }

            is MembershipEffect.ShowNotFoundMembershipPopup -> {
                viewModel.showSimpleMessageDialog(
                    message = effect.reason,
                    positive = "확인",
                    cancelable = false
                )
            }

            MembershipEffect.Complete -> {
                viewModel.showSimpleMessageDialog(
                    message = "결제가 완료되었습니다.",
                    positive = "확인",
                    positiveListener = View.OnClickListener { viewModel.loadMembership() },
                    cancelable = false
                )
            }

            MembershipEffect.Hide -> {
                // Only the positive button calls unsubscribeImmediately; the negative button
                // closes the dialog and leaves the membership as it was.
                viewModel.showSimpleMessageDialog(
                    title = "멤버십 잔여기간 이용하지 않고\n지금 바로 해지하시겠어요?",
                    message = "바로 해지하면\n즉시 멤버십이 종료됩니다.",
                    positive = "바로 해지할래요",
                    positiveListener = View.OnClickListener { viewModel.unsubscribeImmediately() },
                    negative = "취소",
                    cancelable = false
                )
            }

            is MembershipEffect.PaymentRetryError -> {
                // The sheet's answers come back to the DEFAULT_DIALOG_TAG listener: NegativeResult
                // becomes Submit and PositiveResult becomes Retry.
                MembershipPaymentFailedBottomSheet.show(childFragmentManager, DEFAULT_DIALOG_TAG, effect.message)
            }

            is MembershipEffect.PaymentResult.NaviToPaymentWeb -> {
                MembershipNavigator(requireActivity()).openPaymentMethodWebView(effect.url)
            }

            is MembershipEffect.PaymentResult.Update -> {
                // The new payment method id goes straight back to the view model as
                // ChangeToPayment, so this effect is a round trip with no UI of its own.
                viewModel.onAction(MembershipAction.Event.ChangeToPayment(effect.paymentMethodId))
            }

            is MembershipEffect.PaymentResult.Success -> {
                viewModel.showSimpleMessageDialog(
                    message = "결제 수단이 변경되었습니다.",
                    positive = "확인",
                    positiveListener = View.OnClickListener {
                        // effect.data is captured by the listener, so the refresh uses the data
                        // from this effect even if the user presses the button later.
                        viewModel.onAction(MembershipAction.Event.Refresh(effect.data))
                    },
                    cancelable = false
                )
            }

            is MembershipEffect.PaymentResult.Failure -> {
                viewModel.showSimpleMessageDialog(
                    title = "결제수단을 변경하지 못했어요.",
                    message = effect.message,
                    positive = "확인",
                    cancelable = false
                )
            }

            MembershipEffect.Pause -> {
                // The method picked in this sheet returns to the second listener and is forwarded
                // as NavigateToPaymentPrepare.
                MembershipPaymentChangeBottomSheet.show(childFragmentManager, MEMBERSHIP_PAYMENT_CHANGE_BOTTOM_SHEET_TAG)
            }

            MembershipEffect.Back -> {
                goBack()
            }

            MembershipEffect.Dismissed -> {
                val flag = remoteConfigUseCase.response?.featureFlagAndroid?.familyManage
                // The same version check as the unsubscribe branch, but driven by the familyManage
                // flag. One lambda opens the FAMILY deep link directly. The other sends an
                // ACTION_VIEW intent for the same URI, limited to this app's package, through
                // userLauncher, so an OK result reloads the membership.
                flag?.value.onCompareLaunchFeatures("10.29.2", {
                    DeepLinkRouter.openDeepLink(requireContext(), DeepLinkType.FAMILY.getDdocdocUri())
                }, {
                    userLauncher.launch(android.content.Intent(android.content.Intent.ACTION_VIEW, DeepLinkType.FAMILY.getDdocdocUri()).setPackage(requireContext().packageName))
                })
            }

            is MembershipEffect.ShowCardChangeFailedPopup -> {
                viewModel.showSimpleMessageDialog(
                    title = "결제수단을 변경하지 못했어요.",
                    message = effect.message,
                    positive = "확인"
                )
            }

            is MembershipEffect.NaviToCouponHistory -> {
                // membershipLauncher shows any message the coupon screen returns and then reloads.
                membershipLauncher.launch(membershipNavigation.couponHistoryIntent())
            }

            MembershipEffect.Start -> {
                // This sheet goes on parentFragmentManager, unlike the others, so its results
                // never reach the childFragmentManager listeners registered in onViewCreated.
                MembershipSharedQuestionBottomSheet.create()
                    .show(parentFragmentManager, "MembershipSharedQuestionBottomSheet")
            }

            MembershipEffect.Lifecycle.Active -> {
                // An Active lifecycle effect is turned back into a Dismiss action for the view
                // model.
                viewModel.onAction(MembershipAction.Event.Dismiss)
            }

            MembershipEffect.Lifecycle.Inactive -> {
                goBack()
            }

            else -> Unit
        }
    }

    /**
     * registerForActivityResult has to run before the fragment reaches CREATED, and a property
     * initializer meets that. On RESULT_OK the "result" extra is read: a missing or empty message
     * does nothing, while a non-empty one shows a snackbar and reloads the membership.
     */
    private val membershipLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val message = result.data?.getStringExtra("result").orEmpty()
                if (message.isNotEmpty()) {
                    BuiltSnackbar.Builder(binding.root).setMessage(message).show()
                    viewModel.loadMembership()
                }
            }
        }

    /**
     * Any OK result reloads the membership, and the returned intent is ignored.
     */
    private val userLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) viewModel.loadMembership()
        }

    /**
     * Written as an extension on the binding, so bare names such as primaryButton and
     * headerBinding resolve on the receiver. The call in onViewCreated passes the fragment's own
     * binding, so the explicit binding. references reach the same object. Each view listener is
     * wrapped in ClickListener(500).
     */
    fun MainLayoutBinding.bindClickListeners() {

        setToolbarTitle("멤버십 관리")

        headerBinding.titleText.text = getString(R.string.membership_management_left_title)

        // The toolbar option sends NavigateBack instead of closing the screen directly.
        setToolbarOption(getString(R.string.membership_management_close)) {
            viewModel.onAction(MembershipAction.Effect.NavigateBack)
        }

        binding.headerBinding.root.setOnClickListener(ClickListener(500) {

            val url = AppGlobals.remotePref?.membershipFAQURL.orEmpty()

            // The FAQ opens in the internal web screen under the MEMBERSHIP_QUESTION web type,
            // after UrlBuilder adds the common parameters to the remote URL.
            val intent =
                coreWebNavigation.createIntent(
                    requireContext(),
                    InternalWebPayload(
                        getString(R.string.membership_faq_title),
                        UrlBuilder.buildUrlWithCommonParams(url),
                        WebType.MEMBERSHIP_QUESTION()
                    )
                )

            startActivity(intent)

        })

        binding.middleContainer.setOnClickListener(ClickListener(500) {
            // State is read when the click happens, so the branch follows the latest
            // isUnsubscribed: an unsubscribed membership sends Cancel and an active one sends
            // Start.
            if (viewModel.getState().value.information.isUnsubscribed) {
                viewModel.onAction(MembershipAction.Event.Cancel)
            } else {
                viewModel.onAction(MembershipAction.Event.Start)
            }
        })

        primaryButton.setOnClickListener(ClickListener(500) {
            // bindUiState sets the tag to one of two string resources, and the tag picks the
            // action, so both places must use the same resources. A tag that matches neither,
            // including the state before any card has been bound, does nothing.
            when (it.tag) {
                getString(R.string.membership_payment_change) -> {
                    viewModel.onAction(MembershipAction.Event.Submit)
                }

                getString(R.string.membership_payment_refund) -> {
                    // Delete carries the card id from the current state.
                    viewModel.onAction(MembershipAction.Event.PaymentMethodResult.Delete(viewModel.getState().value.card.id))
                }
            }
        })

        secondaryButton.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Effect.NavigateUp)
        })

        drawableButton.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Effect.NavigateUp)
        })

        tertiaryButton.setOnClickListener(ClickListener(500) {
            // Active memberships send Dismiss and unsubscribed ones send Close.
            if (!viewModel.getState().value.information.isUnsubscribed) {
                viewModel.onAction(MembershipAction.Event.Dismiss)
            } else {
                viewModel.onAction(MembershipAction.Event.Close)
            }
        })

        contentFrame.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Event.SharedDescription)
        })

        quaternaryButton.setOnClickListener(ClickListener(500) {
            viewModel.onAction(MembershipAction.Event.Retry)
        })

        textEighteen.setOnClickListener(ClickListener(500) {
            // The coupon-history action carries the userId held in the state at click time.
            viewModel.onAction(MembershipAction.Effect.NavigateToCouponHistory(viewModel.getState().value.information.userId))
        })
    }

    /**
     * Renders one full state. Most visibilities are set both ways on every call, so a newer state
     * can hide what an older one showed. The card image, the card texts and the primaryButton tag
     * and text are written only when the card id is non-empty, and otherwise keep their earlier
     * values.
     */
    private fun bindUiState(state: MembershipManageState) {

        val title = if (!state.information.isUnsubscribed) getString(
            R.string.membership_info_active,
            state.information.name
        ) else getString(R.string.membership_info_canceled, state.information.name)

        // The top banner follows state.isDiscountApply, while most checks below read
        // information.isDiscountApply; when remote config has no membershipEventBenefit, the
        // benefit text falls back to a fixed percentage.
        if (state.isDiscountApply) {

            binding.topContainer.visibility = View.VISIBLE

            binding.textOne.text = getString(
                R.string.membership_discount_benefit,
                remoteConfigUseCase.response?.membershipEventBenefit ?: "20%"
            )

        } else {

            binding.topContainer.visibility = View.GONE

        }

        // A yearly plan shows middleContainer only when it is unsubscribed, has a card and is
        // editable. Other plans need a card or an active subscription, and also no discount and
        // editable. For example, a monthly plan that is active, has no card and no discount and is
        // editable gives (false || true) && true && true, which is VISIBLE.
        if (state.information.type == MembershipType.YEARLY) {
            binding.middleContainer.visibility = if (state.information.isUnsubscribed &&
                state.card.id.isNotEmpty() && state.information.isEditable
            ) View.VISIBLE else View.GONE
        } else {
            binding.middleContainer.visibility = if ((state.card.id.isNotEmpty() || !state.information.isUnsubscribed) &&
                !state.information.isDiscountApply && state.information.isEditable
            ) View.VISIBLE else View.GONE
        }

        // groupFirst and groupSecond exclude each other: for an active subscription exactly one
        // shows, chosen by the discount flag, and for an unsubscribed one both hide.
        binding.groupFirst.visibility = if (!state.information.isDiscountApply && !state.information.isUnsubscribed) View.VISIBLE else View.GONE
        binding.groupSecond.visibility = if (state.information.isDiscountApply && !state.information.isUnsubscribed) View.VISIBLE else View.GONE

        if (state.information.isDiscountApply) {
            binding.textTwo.text = MembershipType.YEARLY.title
            // The payment date is read from the view model's current state rather than the state
            // parameter.
            binding.textThree.text = toYyyyMmDd(DateTime(viewModel.getState().value.information.paymentDate))

            // DecimalFormat treats the text around ###,###,### as a literal prefix and suffix, so
            // the fixed amount 10000 is printed as 10,000 between them.
            val format = DecimalFormat("연 ###,###,### 원").format(10000L)
            binding.textFour.text = format
        }

        binding.textFive.text = title
        binding.textFive.visibility = View.VISIBLE

        // The first matching case wins: an unsubscription overrides family status, and a non-blank
        // family overrides the plain active status.
        binding.textSix.text = when {
            state.information.isUnsubscribed -> getString(R.string.membership_status_canceled)
            !state.family.isBlank -> getString(R.string.membership_status_family)
            else -> getString(R.string.membership_status_active)
        }

        binding.imageFirst.visibility = if (state.coupon.isUsed) View.VISIBLE else View.GONE

        binding.groupThird.visibility = if (state.card.id.isNotEmpty() && state.information.isEditable) View.VISIBLE else View.GONE

        if (state.card.id.isNotEmpty()) {
            Glide.with(requireContext()).load(state.card.imageUrl).into(binding.imageSecond)

            // The card name carries two lines. The first goes to textSeven, and the second goes to
            // textEight for UNDER and to textNine for any other uiType.
            val (year, month) = state.card.name.split('\n')

            binding.textSeven.text = year

            // For UNDER, textEight shows and textNine hides; for SIDE it is the other way round.
            // Any other type shows both, but only textNine receives the month text.
            binding.textEight.visibility = if (state.card.uiType == MembershipManageState.Card.UiType.SIDE) View.GONE else View.VISIBLE

            binding.textNine.visibility = if (state.card.uiType == MembershipManageState.Card.UiType.UNDER) View.GONE else View.VISIBLE

            if (state.card.uiType == MembershipManageState.Card.UiType.UNDER) binding.textEight.text =
                month
            else binding.textNine.text = month

            // Tag and text get the same string, so the click handler's tag matches the visible
            // caption. REFUND selects the refund string, and every other payment state selects the
            // change string.
            binding.primaryButton.tag =
                if (state.payments != MembershipManageState.PaymentState.REFUND) getString(R.string.membership_payment_change) else getString(
                    R.string.membership_payment_refund
                )
            binding.primaryButton.text =
                if (state.payments != MembershipManageState.PaymentState.REFUND) getString(R.string.membership_payment_change) else getString(
                    R.string.membership_payment_refund
                )
        }

        // An empty URL is replaced by a drawable resource id, which makes the model's type Any, so
        // Glide's generic load overload takes either a URL or the default profile image.
        Glide.with(requireContext())
            .load(state.family.imageUrl.ifEmpty { DesignR.drawable.img_profile_default }).circleCrop().into(binding.imageThird)

        binding.textTen.text = state.family.name

        binding.imageFourth.visibility = if (state.family.isMaster) View.VISIBLE else View.GONE

        // groupFourth and groupFifth exclude each other and follow family.isBlank.
        binding.groupFourth.visibility = if (!state.family.isBlank) View.VISIBLE else View.GONE

        binding.groupFifth.visibility = if (state.family.isBlank) View.VISIBLE else View.GONE

        // A discount puts the discount title with the amount inside the discount resource;
        // otherwise the plain title is used with the grouped amount alone, for example 9900 shown
        // as 9,900.
        val (status, price) = when {
            state.information.isDiscountApply -> {
                getString(R.string.membership_price_discount_title) to getString(
                    R.string.membership_price_discount,
                    DecimalFormat("###,###,###").format(state.information.amount)
                )
            }
            else -> {
                getString(R.string.membership_price_title) to DecimalFormat("###,###,###").format(state.information.amount)
            }
        }

        binding.textEleven.text = status

        binding.textTwelve.text = price

        // The period text joins the start and end dates, each converted through DateTime and
        // toYyyyMmDd.
        binding.textThirteen.text = getString(
            R.string.membership_period,
            toYyyyMmDd(DateTime(state.information.startDate)),
            toYyyyMmDd(DateTime(state.information.endDate))
        )

        binding.textFourteen.text = toYyyyMmDd(DateTime(state.information.paymentDate))

        binding.textFifteen.text =
            if (state.family.isBlank) getString(R.string.membership_kind_personal) else getString(
                R.string.membership_kind_family
            )


        // The yearly pattern applies when a discount applies or the type is YEARLY, and the
        // monthly pattern otherwise; a monthly amount of 9900 prints as 9,900 between the monthly
        // prefix and the suffix.
        binding.textSixteen.text = DecimalFormat(
            if (state.information.isDiscountApply || state.information.type == MembershipType.YEARLY)
                "연 ###,###,### 원" else "월 ###,###,### 원"
        ).format(state.information.amount)

        // The payment-failure group shows only for the FAILURE payment state.
        binding.groupSixth.visibility =
            if (state.payments != MembershipManageState.PaymentState.FAILURE) View.GONE else View.VISIBLE

        binding.groupSeventh.visibility = if (state.information.isUnsubscribed) View.VISIBLE else View.GONE

        binding.tertiaryButton.visibility =
            if (state.information.isEditable && !state.information.isUnsubscribed) View.VISIBLE else View.GONE

        // The first matching case wins. An active subscription always gets the active text and
        // icon, whatever the discount. Only an unsubscribed one tells a discount, shown with the
        // remote benefit or its fallback, apart from a plain cancellation.
        val (description, icon) = when {
            state.information.isUnsubscribed.not() -> {

                Pair(
                    getString(R.string.membership_active_description),
                    ContextCompat.getDrawable(requireContext(), DesignR.drawable.ic_membership_active)
                )

            }

            state.information.isDiscountApply -> {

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

        binding.textSeventeen.text = description

        binding.imageFifth.setImageDrawable(icon)

        binding.groupEighth.visibility =
            if (state.information.isEditable && !state.information.isUnsubscribed) View.VISIBLE else View.GONE

        // contentFrame shows exactly when the membership is not editable, which is the reverse of
        // the edit controls above.
        binding.contentFrame.visibility = if (state.information.isEditable) View.GONE else View.VISIBLE

    }

    /**
     * Handles results delivered by request code rather than through the launchers. Results other
     * than RESULT_OK are dropped before the request code is checked.
     */
    override fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {

        if (activityResultEvent.resultCode != RESULT_OK) return

        when (activityResultEvent.requestCode) {
            REQUEST_CODE_REFRESH -> viewModel.loadMembership()
            REQUEST_CODE_PAYMENT -> {
                // The payment result is a Serializable extra under "resultData"; a missing intent,
                // a missing extra or a value of another type gives null, which falls to the else
                // branch.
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
                        viewModel.onAction(MembershipAction.Event.Refresh(result.data))
                    }

                    is PaymentResultContract.Result.Failed -> {
                        // The failure code and message are passed to the view model as they are.
                        viewModel.onAction(MembershipAction.Event.PaymentMethodResult.Failure(result.code, result.message))
                    }

                    else -> Unit
                }
            }
            REQUEST_CODE_UNSUBSCRIBE -> viewModel.loadMembership()
        }

    }

    /**
     * Runs a block against the current binding; onViewCreated uses it to flush pending bindings.
     */
    fun applyBinding(body: (MainLayoutBinding) -> Unit) {
        body(binding)
    }

    companion object {

        /**
         * These tags name the bottom sheets in childFragmentManager and also serve as the result
         * keys the listeners wait on.
         */
        private const val MEMBERSHIP_TICKET_CHANGE_BOTTOM_SHEET_TAG = "MembershipTicketChangeBottomSheet"
        private const val MEMBERSHIP_PAYMENT_CHANGE_BOTTOM_SHEET_TAG = "MembershipPaymentChangeBottomSheet"
        private const val DEFAULT_DIALOG_TAG = ""

        /**
         * Key of the result value in the bundles read by all three fragment-result listeners.
         */
        private const val KEY_RESULT = "RESULT"

        /**
         * Request codes matched in onActivityResultEvent; REQUEST_CODE_UNSUBSCRIBE is the one
         * handleEffect passes to launchForResult.
         */
        private const val REQUEST_CODE_REFRESH = 4008
        private const val REQUEST_CODE_PAYMENT = 40000
        private const val REQUEST_CODE_UNSUBSCRIBE = 40003

    }
}
