/*
 * Shows a membership cancellation reason screen. The route composable reads the view model's state
 * as four separately mapped flows and passes plain values to a stateless screen. The screen sends
 * every user action back to the view model as an UnsubscribeEvent. One-off effects from the view
 * model's event flow drive navigation, activity results, snackbars and scrolling. A remembered
 * SnackBarController holds the snackbar state: the route collects it and the screen only dismisses
 * it. The route dispatches OnViewCreated once on entry, and a system back press goes through the
 * same event as the toolbar back button.
 */
package app.membership.cancel

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.click.findActivity
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSGrayButton
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSCheckBox as DDSToggleLineButton
import app.designsystem.compose.MultiInputField
import app.designsystem.compose.SnackBar
import app.designsystem.compose.ToolbarWithBackButton
import app.compose.extension.singleClickable as clickableSingle
import navigation2.DeepLinkNavigator
import app.core.SnackBarController
import app.membership.cancel.ItemListViewModel
import app.membership.cancel.RefundContract
import app.membership.cancel.UnsubscribeEvent
import design.theme.AppTheme
import kotlinx.coroutines.flow.map

/**
 * Connects ItemListViewModel to MembershipUnsubscribeReasonScreen and turns view-model effects
 * into Activity calls on the hosting activity.
 */
@Composable
fun MembershipUnsubscribeReasonRoute(
    viewModel: ItemListViewModel = viewModel(),
    deepLinkNavigation: DeepLinkNavigator,
) {
    // Until the first emission, the screen gets these initial values: not loading, no reasons, a
    // default Etc and a disabled submit button.
    val uiState = viewModel.uiState.map { it.isLoading }.collectAsStateWithLifecycle(initialValue = false)
    val content = viewModel.uiState.map { it.reasonList }.collectAsStateWithLifecycle(initialValue = emptyList())
    val uiState2 = viewModel.uiState.map { it.etc }.collectAsStateWithLifecycle(initialValue = RefundContract.State.Etc())
    val uiState3 = viewModel.uiState.map { it.isButtonEnabled }.collectAsStateWithLifecycle(initialValue = false)
    // The hosting Activity is needed so the effect handlers below can set a result, finish or
    // start another activity.
    val activity: Activity = LocalContext.current.findActivity()
    // remember keeps one controller across recompositions, so a snackbar triggered by an effect
    // keeps its message and visibility while the screen recomposes.
    val sniffer = remember { SnackBarController() }
    val uiSnackState1 = sniffer.state.map { it.message }.collectAsStateWithLifecycle("")
    val uiSnackState2 = sniffer.state.map { it.visible }.collectAsStateWithLifecycle(false)
    // This scroll state is hoisted so the ScrollToBottom effect and the screen's input-field size
    // handler both scroll the same list.
    val scrollState = rememberLazyListState()
    MembershipUnsubscribeReasonScreen(
        scrollState = scrollState,
        onBackClick = {
            viewModel.dispatch(UnsubscribeEvent.OnClickBack)
        },
        reasons = content.value,
        etc = uiState2.value,
        onReasonSelected = { id, checked ->
            viewModel.dispatch(UnsubscribeEvent.OnItemChecked(id, checked))
        },
        onReasonImageClick = {
            viewModel.dispatch(UnsubscribeEvent.OnClickSearchHospital)
        },
        onCheckChanged = {
            viewModel.dispatch(UnsubscribeEvent.OnClickEtc(it))
        },
        onOtherTextChanged = {
            viewModel.dispatch(UnsubscribeEvent.InputEtcMessage(it))
        },
        isButtonEnabled = uiState3.value,
        onSubmitClick = {
            viewModel.dispatch(UnsubscribeEvent.OnClickBottomButton)
        },
        snackController = sniffer,
        message = uiSnackState1.value,
        snackVisible = uiSnackState2.value,
    )
    // The loading indicator is added after the screen only while isLoading is true; the screen
    // stays composed either way.
    if (uiState.value) {
        DDSLoading()
    }
    // Keyed on eventFlow, so collection starts again only if the view model exposes a different
    // flow, and it is cancelled when the route leaves composition.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.collect { uiEvent ->
            when (uiEvent) {
                // Back finishes with RESULT_CANCELED and success finishes with RESULT_OK, so a
                // caller that started this activity for a result can tell whether the membership
                // was cancelled.
                RefundContract.Effect.NaviToBack -> {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
                // The navigator may return null; in that case nothing is started and this screen
                // stays open.
                RefundContract.Effect.NaviToSearchHospital -> {
                    deepLinkNavigation.onNavigateDeepLink(
                        "SEARCH_RESULT",
                        "queryString=새봄 접수 병원&allClear=true"
                    )?.let { activity.startActivity(it) }
                }
                RefundContract.Effect.NaviToSuccessUnsubscribed -> {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                is RefundContract.Effect.ShowSnackBar -> {
                    // The message reaches the screen through the controller's state flows
                    // collected above, not through a direct parameter.
                    sniffer.showSnackBar(uiEvent.message)
                }

                // The list always holds the leading spacer and the etc item as well as the
                // reasons, so the count is reasons plus two; with three reasons, index 4 is the
                // etc item.
                RefundContract.Effect.ScrollToBottom -> {
                    // Scrolls to the last item of the list, and animateScrollToItem brings that
                    // item to the top of the viewport.
                    scrollState.animateScrollToItem(scrollState.layoutInfo.totalItemsCount - 1)
                }
            }
        }
    }
    // The Unit key runs this once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(UnsubscribeEvent.OnViewCreated)
    }
    // A system back press does not finish the activity directly; the view model decides and
    // answers with NaviToBack.
    BackHandler(onBack = {
        viewModel.dispatch(UnsubscribeEvent.OnClickBack)
    })
}

/**
 * Stateless: all values come from parameters, and each interaction is reported through a callback
 * without changing anything locally.
 */
@Composable
fun MembershipUnsubscribeReasonScreen(
    scrollState: LazyListState,
    onBackClick: () -> Unit,
    reasons: List<RefundContract.State.ReasonItem>,
    etc: RefundContract.State.Etc,
    onReasonSelected: (id: String, checked: Boolean) -> Unit,
    onReasonImageClick: () -> Unit,
    onCheckChanged: (checked: Boolean) -> Unit,
    onOtherTextChanged: (String) -> Unit,
    isButtonEnabled: Boolean,
    onSubmitClick: () -> Unit,
    snackController: SnackBarController,
    message: String,
    snackVisible: Boolean,
) {
    Scaffold(
        topBar = {
            ToolbarWithBackButton(
                title = "새봄 멤버십 해지",
                clickBackButton = onBackClick
            )
        }
    ) { innerPadding ->
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            // The button ref anchors both the list's bottom edge and the snackbar, so the button
            // stays visible below the scrolling content.
            val (reasonList, bottomButton, snackBar) = createRefs()
            LazyColumn(
                modifier = Modifier.constrainAs(reasonList) {
                    top.linkTo(parent.top)
                    bottom.linkTo(bottomButton.top)
                    // fillToConstraints limits the list to the space between the top and the
                    // button, so its last items can scroll into view above the button.
                    height = Dimension.fillToConstraints
                },
                state = scrollState,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // This spacer counts as list index 0, which shifts every reason's index by one.
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // Keying by id keeps each row's identity when checks change; LazyColumn rejects
                // duplicate keys, so reason ids must be unique.
                items(items = reasons, key = { it.id }) { reason ->
                    DDSToggleLineButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        checked = reason.isChecked,
                        onCheckedChange = { checked ->
                            onReasonSelected(reason.id, checked)
                        },
                        label = reason.refundReason,
                        textStyle = AppTheme.typography.body1,
                    )
                    // The banner appears only under a reason that is both checked and flagged as
                    // the first reason; tapping it asks the view model to open the search screen.
                    if (reason.isChecked && reason.isFirstReason) {
                        Image(
                            painter = painterResource(R.drawable.img_reason_banner),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                                .fillMaxWidth()
                                .clickableSingle(onClick = onReasonImageClick),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                }

                // The etc row is always the last item, which is the one the ScrollToBottom effect
                // targets.
                item{
                    DDSToggleLineButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        checked = etc.isChecked,
                        onCheckedChange = {
                            onCheckChanged(it)
                        },
                        label = "기타",
                        textStyle = AppTheme.typography.body1,
                    )
                    // The input is shown only while etc is checked; a null message or error is
                    // shown as empty text, and the error state is on only when the error text is
                    // non-empty.
                    if(etc.isChecked) {
                        MultiInputField(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 8.dp, end = 16.dp)
                                .fillMaxWidth(),
                            value = etc.message ?: "",
                            placeholder = "기타 해지 사유를 입력해주세요.",
                            errorMessage = etc.errorMessage ?: "",
                            onTextChanged = {
                                onOtherTextChanged(it)
                            },
                            // keeps the growing input field in view
                            onSizeChanged = {
                                scrollState.animateScrollBy(it.toFloat())
                            },
                            isError = (etc.errorMessage ?: "").isNotEmpty(),
                        )
                    }
                }

            }

            SnackBar(
                message = message,
                visible = snackVisible,
                modifier = Modifier.constrainAs(snackBar) {
                    // Only the bottom edge is linked, so the snackbar sits directly above the
                    // submit button.
                    bottom.linkTo(bottomButton.top)
                },
                onDismiss = snackController::dismiss
            )

            // The background is applied before the padding, so the white area covers the padded
            // space and list content does not show through around the button.
            DDSGrayButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                    .constrainAs(bottomButton) {
                        // The button is pinned to the bottom, and its enabled state comes only
                        // from the view model's isButtonEnabled.
                        bottom.linkTo(parent.bottom)
                    },
                text = "멤버십 해지하기",
                enabled = isButtonEnabled,
                size = CheckBoxPadding.LargePadding(),
                onClick = onSubmitClick
            )
        }
    }
}
