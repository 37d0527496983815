/*
 * Runs the membership unsubscribe screen: each uiState field the screen needs is collected into
 * its own Compose state, with a fallback value until the first emission, and handed to the
 * stateless UnsubscribeScreen. While its state is visible, the shared-membership bottom sheet is
 * shown. Clicks call view model methods, and the view model's effectFlow events go to
 * UnsubscribeEventHandler, which starts other screens. Results come back through two chained
 * launchers: a RESULT_OK from the reason screen starts the finished screen through refundLauncher,
 * whose result either opens a deep link or finishes the activity with that result.
 */
package app.launcher

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.membership3.MembershipUnsubscribeViewModel
import app.membership3.UpdateContract
import app.click.findActivity
import app.compose.extension.singleClickable as singleClickableRemembered
import com.valdevio.dallalia.R
import design.theme.AppTheme
import design.theme.AppColors
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.compose.ToolbarWithBackButton
import app.web.navigation.InternalWebNavigator
import app.prefs.RemoteConfigHolder
import membership.MembershipNavigation
import navigation2.DeepLinkNavigator
import kotlinx.coroutines.flow.map

/**
 * The view model defaults to the one scoped to the current ViewModelStoreOwner. The navigator and
 * config parameters are not used for drawing; they are only handed to the launcher callbacks and
 * the event handler.
 */
@Composable
internal fun MembershipUnsubscribeRoute(
    viewModel: MembershipUnsubscribeViewModel = viewModel(),
    coreWebNavigation: InternalWebNavigator,
    membershipNavigation: MembershipNavigation,
    deepLinkNavigation: DeepLinkNavigator,
    remoteConfigUseCase: RemoteConfigHolder
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // argument is the value shown before the first emission, so the screen first draws with empty
    // strings, false flags and the ic_refund icon.
    val confirmLabel by viewModel.uiState.map { it.endDate }
        .collectAsStateWithLifecycle("")

    // dismissLabel holds refundType; refundLauncher reads it when a result arrives to choose
    // between the deep link and finishing.
    val dismissLabel by viewModel.uiState.map { it.refundType }
        .collectAsStateWithLifecycle("")

    val continueLabel by viewModel.uiState.map { it.refundValue }
        .collectAsStateWithLifecycle("")

    val dialogMessage by viewModel.uiState.map { it.firstInformationText }
        .collectAsStateWithLifecycle("")

    val dialogState by viewModel.uiState.map { it.showSharedMembershipWarningBottomSheet }
        .collectAsStateWithLifecycle(UpdateContract.State.ShowSharedMembershipWarningBottomSheet())

    val warningTitle by viewModel.uiState.map { it.refundTitle }
        .collectAsStateWithLifecycle("")

    val warningText by viewModel.uiState.map { it.refundDescription }
        .collectAsStateWithLifecycle("")

    val screenTitle by viewModel.uiState.map { it.warningDiscountTitle }
        .collectAsStateWithLifecycle("")

    val screenSubtitle by viewModel.uiState.map { it.refundPaymentMethodType }
        .collectAsStateWithLifecycle("")

    // refundAgreed holds isPartnerMembership and screenMessage holds partnerName; both are passed
    // to unsubscribeFinishedIntent.
    val refundAgreed by viewModel.uiState.map { it.isPartnerMembership }
        .collectAsStateWithLifecycle(false)

    val refundNotify by viewModel.uiState.map { it.isNotRefund }
        .collectAsStateWithLifecycle(false)

    // refundStep is a drawable resource id, not a count, even though it reaches UnsubscribeScreen
    // as count and RefundSection as iconId.
    val refundStep by viewModel.uiState.map { it.refundIconResource }
        .collectAsStateWithLifecycle(R.drawable.ic_refund)

    val warningVisible by viewModel.uiState.map { it.isVisibleWarningDiscountSection }
        .collectAsStateWithLifecycle(false)

    val agreementFlag by viewModel.uiState.map { it.isVisibleSecondInformation }
        .collectAsStateWithLifecycle(false)

    val screenMessage by viewModel.uiState.map { it.partnerName }
        .collectAsStateWithLifecycle("")

    // This activity finishes the screen, receives setResult and starts intents, both in the
    // launcher callbacks and in the event handler.
    val activity = LocalContext.current.findActivity()
    val scrollState = rememberScrollState()

    // refundLauncher is declared first because the unsubscribeLauncher callback launches it. The
    // callback reads dismissLabel when the result arrives, so it sees the latest refundType.
    val refundLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (dismissLabel == "FULL_REFUND") {
                // For "FULL_REFUND", the navigator is asked for a "MY_PAGE" intent with
                // "allClear=true". If it returns null, nothing is started.
                deepLinkNavigation.onNavigateDeepLink("MY_PAGE", "allClear=true")
                    ?.let { activity.startActivity(it) }
            } else {
                // setResult must come before finish so that the finished screen's result code is
                // delivered to this activity's caller.
                activity.setResult(result.resultCode)
                activity.finish()
            }
        },
    )

    // The event handler launches this for the reason screen. Only RESULT_OK moves on to the
    // unsubscribe-finished screen, with isPartnerMembership and partnerName.
    val unsubscribeLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refundLauncher.launch(
                    membershipNavigation.unsubscribeFinishedIntent(
                        refundAgreed,
                        screenMessage
                    )
                )
            } else {
                // Any other code, such as RESULT_CANCELED after a back press on the reason screen,
                // closes this screen without calling setResult here.
                activity.finish()
            }
        },
    )

    // Arguments are matched by name, not by meaning. For example, warningText (refundDescription)
    // goes in as messageBottom and warningTitle (refundTitle) as faqUrl; UnsubscribeScreen then
    // maps them back to RefundSection's field names.
    UnsubscribeScreen(
        scrollState = scrollState,
        messageBottom = warningText,
        faqUrl = warningTitle,
        message = continueLabel,
        subtitle = screenSubtitle,
        buttonLabel = dialogMessage,
        warningVisible = refundNotify,
        count = refundStep,
        enabled = warningVisible,
        warningText = screenTitle,
        checked = agreementFlag,
        messageTop = confirmLabel,
        onClickBack = viewModel::onBack,
        onClickMembershipQuestion = viewModel::onQuestion,
        onClickCancel = viewModel::onClose,
        onClickUnsubscribe = viewModel::onNext
    )

    // The sheet is composed only while isVisible is true. Its close action calls onHideWarning and
    // its continue action calls onReason on the view model.
    if (dialogState.isVisible) {
        SharedMembershipWarningBottomSheet(
            partnerName = dialogState.partnerName,
            onClickClose = viewModel::onHideWarning,
            onClickContinue = viewModel::onReason,
        )
    }
    // 스크린 진입 시 1회 호출
    LaunchedEffect(Unit) {
        // Because the key never changes, this runs on first composition. It runs again only if the
        // route re-enters composition, for example after the activity is recreated while the view
        // model survives.
        viewModel.onLoad()
    }

    // 사이드 이펙트 구독
    LaunchedEffect(viewModel.effectFlow) {
        // collect suspends for as long as the effect lives and is cancelled when the route leaves
        // composition. Each restart builds a new handler holding the current activity and
        // launcher.
        viewModel.effectFlow.collect(
            UnsubscribeEventHandler(
                activity = activity,
                coreWebNavigation = coreWebNavigation,
                remoteConfigUseCase = remoteConfigUseCase,
                unsubscribeLauncher = unsubscribeLauncher,
                membershipNavigation = membershipNavigation
            )
        )
    }
}

/**
 * UnsubscribeScreen holds no state: every text and flag arrives as a parameter and every click
 * leaves through a callback. Several parameter names do not describe their contents, so follow the
 * RefundSection call to see where each one goes.
 */
@Composable
internal fun UnsubscribeScreen(
    scrollState: ScrollState,
    messageBottom: String,
    faqUrl: String,
    message: String,
    subtitle: String,
    buttonLabel: String,
    warningVisible: Boolean,
    count: Int,
    enabled: Boolean,
    warningText: String,
    checked: Boolean,
    messageTop: String,
    onClickBack: () -> Unit,
    onClickMembershipQuestion: () -> Unit,
    onClickCancel: () -> Unit,
    onClickUnsubscribe: () -> Unit
) {
    // innerPadding is applied before fillMaxSize and verticalScroll, so the scrolling content
    // starts below the toolbar instead of under it.
    Scaffold(
        topBar = {
            ToolbarWithBackButton(
                title = "멤버십 해지",
                clickBackButton = onClickBack
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "헤어짐은 아쉽지만\n이제 안 아프시다니 정말 기뻐요!",
                style = AppTheme.typography.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 24.dp,
                        end = 20.dp
                    )
            )

            Text(
                text = "앞으로도 아프지 않고 건강하시길 바랄게요.\n혹시라도 병원에 가야할 땐 언제든 돌아와주세요.",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 20.dp,
                        top = 8.dp,
                        end = 20.dp
                    ),
                style = AppTheme.typography.body.copy(
                    color = AppColors.textPrimary
                )
            )

            // A null contentDescription marks the image as decorative for accessibility services.
            // Its own align overrides the column's Start alignment and centers it.
            Image(
                painter = painterResource(id = R.drawable.img_unsubscribe),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = 16.dp,
                        end = 20.dp,
                        bottom = 24.dp
                    )
                    .align(alignment = Alignment.CenterHorizontally)
            )
            // A 10dp divider separates the greeting block from the refund details.
            Divider(
                thickness = 10.dp,
                color = AppColors.divider
            )

            // hideRefundMethod takes warningVisible (isNotRefund), showRefundNotice takes checked
            // (isVisibleSecondInformation) and iconId takes the drawable id passed in as count.
            RefundSection(
                refundDescription = messageBottom,
                refundTitle = faqUrl,
                endDate = messageTop,
                refundValue = message,
                refundPaymentMethodType = subtitle,
                firstInformationText = buttonLabel,
                iconId = count,
                hideRefundMethod = warningVisible,
                showRefundNotice = checked
            )

            // enabled carries isVisibleWarningDiscountSection; only when it is true does the
            // warning box with warningText (warningDiscountTitle) appear.
            if (enabled) {
                // Modifier order matters here: the first 16dp padding is an outer margin, clip and
                // background then paint the rounded box, and the last padding insets the content
                // inside the colored area.
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(8.dp))
                        .background(color = AppColors.warningBackground)
                        .padding(
                            horizontal = 16.dp,
                            vertical = 20.dp
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_warning),
                        contentDescription = "Warning",
                        modifier = Modifier.size(24.dp)
                    )
                    Text(
                        text = warningText,
                        modifier = Modifier.padding(start = 12.dp),
                        style = AppTheme.typography.caption
                    )
                }
            }

            // The click modifier sits between the two paddings, so the touch area excludes the
            // 16dp side margins but includes the 6dp vertical padding.
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .singleClickableRemembered(
                        onClick = onClickMembershipQuestion
                    )
                    .padding(vertical = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_question),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )

                Text(
                    text = "환불 안내가 궁금하시다면?",
                    modifier = Modifier.padding(start = 4.dp),
                    style = AppTheme.typography.label.copy(
                        color = AppColors.textPrimary,
                        textDecoration = TextDecoration.Underline
                    )
                )
            }

            // The 56dp spacer separates the refund section from the two action buttons.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            )

            // checked is always true, so the keep-membership button is never shown inactive.
            DDSToggleYellowButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                text = "멤버십 유지할래요",
                checked = true,
                padding = CheckBoxPadding.LargePadding(),
                onClick = onClickCancel,
            )

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(12.dp)
            )

            // The 24dp bottom padding keeps the last button clear of the bottom edge when the
            // column is scrolled to its end.
            DDSGrayButton(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 24.dp
                    )
                    .fillMaxWidth(),
                text = "그래도 해지할래요",
                size = CheckBoxPadding.LargePadding(),
                onClick = onClickUnsubscribe
            )
        }
    }
}
