/*
 * Builds the membership sign-up screen by wiring a MembershipPaymentViewModel to a stateless,
 * scrolling form. MembershipSignUpRoute maps the view model's state flow into separate
 * lifecycle-aware values. It passes them, together with view-model callbacks, into
 * MembershipSignUpScreen, and overlays a loading indicator, an error dialog and a coupon question
 * sheet. One-shot view-model events go to a SignUpEffectHandler, which is given the activity
 * result launcher. Results from that launched activity come back as payment events, routed to
 * onResultPaymentMethodId or onErrorResult. The screen renders its form sections in a LazyColumn
 * above a fixed bottom area holding the snackbar and the payment button.
 */
package app.membership.signup

import android.app.Activity
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.findActivity
import app.core.SnackBarController as MessageSnackbarState
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSLoading as LoadingIndicator
import app.designsystem.compose.SnackBar as DDSSnackbar
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import design.theme.AppColors
import design.theme.AppTheme
import membership.MembershipNavigationCompat as SnackBarHandler
import app.membership.payment.PaymentMethodItem
import app.membership.payment.MembershipPaymentViewModel
import app.membership.payment.SubscribeContract
import app.web.navigation.InternalWebNavigator
import web.bridge.PaymentBridge
import com.valdevio.dallalia.shared.model.membership.payment.type.MembershipPaymentMethodType
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import kotlinx.coroutines.flow.map

/**
 * The route owns all state collection and side effects, while MembershipSignUpScreen only receives
 * values and lambdas. The viewModel() default scopes the instance to the nearest
 * ViewModelStoreOwner unless a caller passes one in.
 */
@Composable
fun MembershipSignUpRoute(
    viewModel: MembershipPaymentViewModel = viewModel(),
    coreWebNavigation: InternalWebNavigator,
    membershipNavigationCompat: SnackBarHandler,
) {
    // Each field is collected separately; until the first emission the screen renders these
    // defaults (no plan, empty strings, zero prices, nothing agreed).
    val membershipType by viewModel.state.map { it.type }
        .collectAsStateWithLifecycle(MembershipType.NOTHING)
    // Stays null before the first emission and whenever the state holds no image URL.
    val trialCouponImageUrl by viewModel.state.map { it.trialCouponImageUrl }.collectAsStateWithLifecycle(null)
    val isPaymentProcessing by viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(false)
    val paymentMethods by viewModel.state.map { it.paymentMethod }.collectAsStateWithLifecycle(emptyList())
    // With no coupon in state, the code, title and error message below each collapse to the empty
    // string.
    val couponText by viewModel.state.map { it.coupon?.code ?: "" }.collectAsStateWithLifecycle("")
    val couponTitle by viewModel.state.map { it.coupon?.title ?: "" }.collectAsStateWithLifecycle("")
    // The subtitle slot is fed from the coupon's errorMessage, so that message is what the form
    // shows as its subtitle.
    val couponSubtitle by viewModel.state.map { it.coupon?.errorMessage ?: "" }.collectAsStateWithLifecycle("")
    val isCouponSectionVisible by viewModel.state.map { it.isVisibleCouponSection }
        .collectAsStateWithLifecycle(false)
    // A missing coupon counts as not used.
    val isCouponUsed by viewModel.state.map { it.coupon?.use ?: false }.collectAsStateWithLifecycle(false)
    // A null transaction renders as an empty date, zero amounts and isFree false. For example, a
    // state whose transaction is null gives the price item ("", 0.0, 0.0, false).
    val nextTransactionStartDate by viewModel.state.map { it.transaction?.nextTransactionStartDate ?: "" }
        .collectAsStateWithLifecycle("")
    val amount by viewModel.state.map { it.transaction?.amount ?: 0.0 }.collectAsStateWithLifecycle(0.0)
    val nextAmount by viewModel.state.map { it.transaction?.nextTransactionAmount ?: 0.0 }.collectAsStateWithLifecycle(0.0)
    val isFree by viewModel.state.map { it.transaction?.isFree ?: false }.collectAsStateWithLifecycle(false)
    val isAgreeUsageTerm by viewModel.state.map { it.isAgreeUsageTerm }.collectAsStateWithLifecycle(false)
    val isUsageTermExpanded by viewModel.state.map { it.isCautionVisible }.collectAsStateWithLifecycle(false)
    // invalidateSection decides whether payment is allowed: the payment button below is enabled
    // only for InvalidateNoneSection.
    val selectedPaymentMethod by viewModel.state.map { it.invalidateSection }
        .collectAsStateWithLifecycle(SubscribeContract.State.InvalidateSection.InvalidateNoneSection)
    // Both overlays start from default-constructed states and render only while their isShow flag
    // is true.
    val errorDialogState by viewModel.state.map { it.showMessageDialog }
        .collectAsStateWithLifecycle(SubscribeContract.State.SimpleMessageDialog())
    val isShowBottomSheet by viewModel.state.map { it.showQuestionBottomSheetDialog }
        .collectAsStateWithLifecycle(SubscribeContract.State.QuestionBottomSheetDialog())

    // remember keeps one snackbar controller across recompositions. It is shared by the screen's
    // DDSSnackbar and the effect handler, so messages raised by events appear above the payment
    // button.
    val snackbarHostState = remember { MessageSnackbarState() }
    // Message and visibility come from the controller's own state flow, independent of the view
    // model's state.
    val actionText by snackbarHostState.state.map { it.message }.collectAsStateWithLifecycle("")
    val isProgressVisible by snackbarHostState.state.map { it.visible }.collectAsStateWithLifecycle(false)

    // The Activity is resolved from the composition's Context and handed to the effect handler.
    val activity = LocalContext.current.findActivity()
    // The list state is hoisted here so the effect handler can scroll the same LazyColumn that the
    // screen renders.
    val lazyListState = rememberLazyListState()

    MembershipSignUpScreen(
        trialCouponImageUrl = trialCouponImageUrl,
        membershipType = membershipType,
        onClickMonthlyMembership = { viewModel.onSelectMonthlyMembership() },
        onClickYearlyMembership = { viewModel.onSelectYearlyMembership() },
        paymentMethods = paymentMethods,
        lazyListState = lazyListState,
        onSelectPaymentMethod = { paymentMethodId, method -> viewModel.onSelectPaymentMethod(paymentMethodId, method) },
        onClickBackButton = { viewModel.onClickBack() },
        couponText = couponText,
        onTextChangedCoupon = { text -> viewModel.onInputCouponCode(text) },
        onClickCouponTitle = { viewModel.onClickCouponSection() },
        onClickCouponQuestion = { viewModel.onClickCouponQuestion() },
        onClickCouponAdd = { viewModel.onClickValidateCoupon() },
        onClickCouponClear = { viewModel.onClearCouponCode() },
        couponSubtitle = couponSubtitle,
        couponTitle = couponTitle,
        isCouponSectionVisible = isCouponSectionVisible,
        isCouponUsed = isCouponUsed,
        amount = amount,
        nextTransactionStartDate = nextTransactionStartDate,
        nextAmount = nextAmount,
        isFree = isFree,
        isAgreeUsageTerm = isAgreeUsageTerm,
        onAgreeUsageTerm = { checked -> viewModel.onAgreeUsageTerm(checked) },
        isUsageTermExpanded = isUsageTermExpanded,
        onClickUsageTermSection = { viewModel.onClickUsageTermSection() },
        onClickMembershipTermsMore = { viewModel.onClickMembershipTermsMore() },
        paymentState = selectedPaymentMethod,
        onClickPaymentMembership = { viewModel.onClickPaymentMembership() },
        actionText = actionText,
        isProgressVisible = isProgressVisible,
        snackbarHostState = snackbarHostState
    )

    // Declared after the screen, so it draws on top of it while isLoading is true.
    if (isPaymentProcessing) {
        LoadingIndicator()
    }

    // Both the dismiss request and the single button call onDismissErrorDialog, so clearing isShow
    // is left to the view model.
    if (errorDialogState.isShow) {
        TitleDescriptionSingleButtonDDSDialog(
            onDismissRequest = { viewModel.onDismissErrorDialog() },
            dismissible = false,
            title = errorDialogState.title,
            description = errorDialogState.message,
            submitText = "\u1112\u116a\u11a8\u110b\u1175\u11ab",
            onClickSubmitText = { viewModel.onDismissErrorDialog() }
        )
    }

    // The sheet stays composed while the state flag is set; dismissing asks the view model to
    // clear it.
    if (isShowBottomSheet.isShow) {
        MembershipCouponQuestionBottomSheet(
            onDismiss = { viewModel.onDismissMembershipCouponQuestionBottomSheet() }
        )
    }

    // Receives the payment event returned by the launched activity
    val activityLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK results carrying a non-null Intent are read; cancelled results and
            // missing data are ignored.
            result.data?.let {
                // The typed getSerializableExtra overload exists from TIRAMISU onward. Older
                // versions use the untyped call with a safe cast, so a value of another type
                // becomes null instead of throwing.
                val resultData: PaymentBridge.PaymentEvent? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra("RESULT_DATA", PaymentBridge.PaymentEvent::class.java)
                    } else {
                        it.getSerializableExtra("RESULT_DATA") as? PaymentBridge.PaymentEvent
                    }

                // Only two PaymentEvent subtypes are acted on; a null result or any other subtype
                // reaches the else branch and does nothing.
                when (resultData) {
                    is PaymentBridge.PaymentEvent.OnSetPaymentMethodId -> {
                        // The id reported by the launched activity goes back to the view model,
                        // which selects that payment method.
                        viewModel.onResultPaymentMethodId(resultData.id)
                    }

                    is PaymentBridge.PaymentEvent.OnShowErrorAlert -> {
                        // The error message from the launched activity is handed to the view
                        // model, which can surface it, for example through the error dialog state.
                        viewModel.onErrorResult(resultData.message)
                    }

                    else -> {
                        null
                    }
                }
            }
        }
    }

    // Keyed on the events flow, so collection starts once on entering composition and restarts
    // only if a different flow instance is supplied. It is cancelled when the route leaves
    // composition.
    LaunchedEffect(viewModel.events) {
        // A new SignUpEffectHandler is built for each event, capturing the current navigators,
        // snackbar controller, list state, launcher and activity, and emit handles that single
        // event.
        viewModel.events.collect { event ->
            SignUpEffectHandler(
                addressInfo = membershipNavigationCompat,
                snackBarController = snackbarHostState,
                listState = lazyListState,
                launcher = activityLauncher,
                navigator = coreWebNavigation,
                activity = activity,
            ).emit(event)
        }
    }

    // System back goes through the same onClickBack as the toolbar arrow, so both paths behave
    // alike.
    BackHandler(onBack = { viewModel.onClickBack() })

    // The Unit key runs onViewCreated once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onViewCreated()
    }

    // Fires each time the lifecycle reaches ON_RESUME, including on first display and on return
    // from the launched payment activity.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onResume()
    }
}

/**
 * Every value arrives as a parameter and every user action leaves through a lambda, so the screen
 * can be previewed or tested without a view model.
 */
@Composable
fun MembershipSignUpScreen(
    trialCouponImageUrl: String?,
    membershipType: MembershipType,
    onClickMonthlyMembership: () -> Unit,
    onClickYearlyMembership: () -> Unit,
    paymentMethods: List<PaymentMethodItem>,
    lazyListState: LazyListState,
    onSelectPaymentMethod: (paymentMethodId: String?, paymentMethod: MembershipPaymentMethodType) -> Unit,
    onClickBackButton: () -> Unit,
    couponText: String,
    onTextChangedCoupon: (text: String) -> Unit,
    onClickCouponTitle: () -> Unit,
    onClickCouponQuestion: () -> Unit,
    onClickCouponAdd: () -> Unit,
    onClickCouponClear: () -> Unit,
    couponSubtitle: String,
    couponTitle: String,
    isCouponSectionVisible: Boolean,
    isCouponUsed: Boolean,
    amount: Double,
    nextTransactionStartDate: String,
    nextAmount: Double,
    isFree: Boolean,
    isAgreeUsageTerm: Boolean,
    onAgreeUsageTerm: (Boolean) -> Unit,
    isUsageTermExpanded: Boolean,
    onClickUsageTermSection: () -> Unit,
    onClickMembershipTermsMore: () -> Unit,
    paymentState: SubscribeContract.State.InvalidateSection,
    onClickPaymentMembership: () -> Unit,
    actionText: String,
    isProgressVisible: Boolean,
    snackbarHostState: MessageSnackbarState
) {
    // Scaffold reserves space for the toolbar and reports it as innerPadding, which the Box
    // applies so content starts below the bar.
    Scaffold(
        topBar = {
            Toolbar(onClickBackButton)
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding),
        ) {
            // The 72.dp bottom padding leaves room for the bottom payment area, so the last list
            // item can scroll clear of it.
            LazyColumn(
                modifier = Modifier.padding(bottom = 72.dp),
                state = lazyListState,
            ) {
                // Item order: plan selection header, the titleLambda item, one row per payment
                // method, coupon form, price summary, then the terms checkbox.
                item {
                    // with runs renderItem on a freshly built SignUpTitleItem each time this item
                    // recomposes.
                    with(SignUpTitleItem(trialCouponImageUrl, membershipType, onClickMonthlyMembership, onClickYearlyMembership)) {
                        renderItem()
                    }
                }
                // This item's content is the shared ComposableSingletons.titleLambda rather than
                // an inline block.
                item(content = ComposableSingletons.titleLambda)
                // Items are keyed by position. For example, three payment methods produce indices
                // 0, 1 and 2, and each is rendered with the whole list, its index and the current
                // LazyItemScope.
                items(paymentMethods.size) { index ->
                    SignUpListItemRenderer(paymentMethods, onSelectPaymentMethod).renderItem(this, index)
                }
                item {
                    // Ten arguments are passed positionally, so their order must match
                    // SignUpFormItem's parameters.
                    with(SignUpFormItem(
                        couponText, onTextChangedCoupon, onClickCouponTitle, onClickCouponQuestion,
                        onClickCouponAdd, onClickCouponClear,
                        couponSubtitle, couponTitle, isCouponSectionVisible, isCouponUsed
                    )) { renderItem() }
                }
                item {
                    // Receives the flattened transaction values, including the zero and empty
                    // defaults used when no transaction exists.
                    with(SignUpPriceItem(amount, nextTransactionStartDate, nextAmount, isFree)) { renderItem() }
                }
                item {
                    // The agreement flag and the expanded state are separate inputs, so expanding
                    // the terms does not change agreement.
                    with(SignUpCheckboxItem(
                        isAgreeUsageTerm, onAgreeUsageTerm, isUsageTermExpanded, onClickUsageTermSection,
                        onClickMembershipTermsMore
                    )) { renderItem() }
                }
            }
            // Aligned to the bottom of the Box, so it overlays the LazyColumn instead of scrolling
            // with it.
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
            ) {
                // The snackbar sits directly above the button in the same column and is dismissed
                // through the shared controller.
                DDSSnackbar(
                    message = actionText,
                    visible = isProgressVisible,
                    onDismiss = { snackbarHostState.dismiss() },
                )
                // The white background fills the padded area so list content scrolling underneath
                // stays hidden. The button is enabled only when paymentState is
                // InvalidateNoneSection; any other section disables it.
                DDSButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                    text = "멤버십 결제하기",
                    enabled = paymentState == SubscribeContract.State.InvalidateSection.InvalidateNoneSection,
                    size = CheckBoxPadding.LargePadding(),
                    color = AppColors.Primary,
                    onClick = onClickPaymentMembership,
                )
            }
        }
    }
}

/**
 * A fixed 56.dp row holding the back icon button and the screen title, vertically centered.
 */
@Composable
private fun Toolbar(
    onClickBack: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Wired to the route's onClickBack through onClickBackButton, and its icon comes from
        // ComposableSingletons.subtitleLambda.
        IconButton(onClick = onClickBack, content = ComposableSingletons.subtitleLambda)
        Text(
            text = "멤버십 구독 신청",
            style = AppTheme.typography.title
        )
    }
}
