/*
 * Builds the payment-method management screen in Compose, from a route that wires a view model to
 * the UI down to the card rows and toolbar. PaymentListRoute maps the view model's state flow into
 * separate lifecycle-aware slices and hands them, with the snackbar controller, navigator and list
 * state, to PaymentListContent inside a themed Scaffold. Two effects launched on entry dispatch
 * OnViewCreated and then collect one-off events into an EffectHandler, which also gets the
 * activity launcher. Any result from that launched activity dispatches RefreshList.
 * PaymentListScreen picks among the loading, empty and card-list layouts, and user taps go back
 * out through its callbacks.
 */
package app.dialog3

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extension.singleClickable
import app.core.SnackBarController
import com.valdevio.dallalia.R
import com.valdevio.dallalia.shared.model.reception.payment.PaymentEntity
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.CheckBoxPadding.LargePadding
import app.designsystem.compose.SelectionState
import app.designsystem.compose.CheckBoxPadding.SmallPadding
import coil.compose.AsyncImage
import coil.request.ImageRequest
import design.theme.AppColors
import design.theme.AppTheme
import design.theme.DdsTheme
import kotlinx.coroutines.flow.map

/**
 * Entry composable for the screen: it owns the activity launcher and the list scroll state, so
 * both survive recomposition and can be shared by the rendered content and the event handler.
 */
@Composable
internal fun PaymentListRoute(
    viewModel: PaymentListViewModel = viewModel(),
    snackBarHandler: SnackBarController,
    paymentCompatInterface: PaymentNavigator,
) {
    val context = LocalContext.current

    // Each slice starts from the given initial value until the flow emits, so the first frame sees
    // not-loading, default dialog states and a Loading summary.
    val isLoading = viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(false)
    val editNickName = viewModel.state.map { it.showEditNickNameDialog }.collectAsStateWithLifecycle(PaymentListState.EditNickNameDialog())
    val deleteCard = viewModel.state.map { it.showDeleteDialog }.collectAsStateWithLifecycle(PaymentListState.DeleteDialog())
    val simpleMessage = viewModel.state.map { it.showMessageDialog }.collectAsStateWithLifecycle(PaymentListState.SimpleMessageDialog())
    // Starting from PaymentSummary.Loading means the body area stays blank until the view model
    // publishes an Empty or Content summary.
    val cards = viewModel.state.map { it.viewState }.collectAsStateWithLifecycle(PaymentSummary.Loading)
    // No initial value is passed here, so the snackbar controller must expose a StateFlow, whose
    // current value seeds the state.
    val snackBarState = snackBarHandler.state.collectAsStateWithLifecycle()

    // Registered before any event arrives, because the handler launches activities through this
    // launcher; the result callback only forwards to onPaymentCardActivityResult.
    val pendingActivity = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onPaymentCardActivityResult(viewModel, it)
    }
    // One list state is shared by the LazyColumn and EffectHandler, so events can act on the
    // scroll position of the list that is on screen.
    val listState = rememberLazyListState()

    DdsTheme {
        Scaffold(
            topBar = {
                PaymentListToolbar(onBack = { viewModel.dispatch(DialogEvent.OnClickBack) })
            },
        ) { paddingValues ->
            // The list with its snackbar, loading and dialogs drawn over it.
            PaymentListContent(
                listState, viewModel, snackBarHandler, paymentCompatInterface, context,
                cards, snackBarState, isLoading, simpleMessage, deleteCard, editNickName
            ).Content(paddingValues)
        }
    }

    // Notify the view model once the screen enters composition.
    LaunchedEffect(Unit) {
        // Sent once per entry into composition because the Unit key never changes; leaving and
        // re-entering composition sends it again.
        viewModel.dispatch(DialogEvent.OnViewCreated)
    }

    // Handle events from the ViewModel.
    LaunchedEffect(Unit) {
        // Suspends for as long as the route stays composed, passing every event to one
        // EffectHandler built from the context, launcher, navigator, snackbar controller and list
        // state.
        viewModel.events.collect(
            EffectHandler(
                context,
                pendingActivity,
                paymentCompatInterface,
                snackBarHandler,
                listState
            )
        )
    }
}

/**
 * Any result from the launched activity, a cancel included, leads to a RefreshList dispatch, so
 * the list is reloaded whenever the user comes back from that activity.
 */
internal fun onPaymentCardActivityResult(viewModel: PaymentListViewModel, it: ActivityResult) {
    viewModel.dispatch(DialogEvent.RefreshList)
}

/**
 * Stateless body: it draws only what the summary holds, and deletes, nickname edits and add taps
 * leave through the callbacks for the caller to route.
 */
@Composable
internal fun PaymentListScreen(
    cards: PaymentSummary,
    listState: LazyListState,
    onItemDelete: (PaymentEntity.Response) -> Unit,
    onNickNameClick: (PaymentEntity.Response, Int) -> Unit,
    onAddClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize()
    ) {
        // Loading draws nothing over the white background; Empty shows the sign-up page; Content
        // shows the cards with a pinned footer.
        when (cards) {
            is PaymentSummary.Loading -> {
                // Nothing is shown while loading.
            }
            is PaymentSummary.Empty -> EmptyPaymentList(onAddClick)
            is PaymentSummary.Content -> ConstraintLayout(
                modifier = Modifier.fillMaxSize()
            ) {
                // ConstraintLayout is used so the list can be sized to the space left above a
                // footer whose height depends on its own content.
                val (list, footer) = createRefs()

                // The list fills the space above the pinned footer.
                LazyColumn(
                    modifier = Modifier.constrainAs(list) {
                        top.linkTo(parent.top)
                        // Ending the list at the footer's top, with fillToConstraints height,
                        // keeps the last card scrollable above the footer instead of under it.
                        bottom.linkTo(footer.top)
                        height = Dimension.fillToConstraints
                    },
                    state = listState,
                    contentPadding = PaddingValues(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {

                    // Items are keyed by position, and that same index goes to onNickNameClick
                    // with the card, so the caller learns where in the list the edited card sits.
                    items(cards.cards.size) { index ->
                        val card = cards.cards[index]
                        PaymentListItem(
                            response = card,
                            onDeleteClick = { onItemDelete(card) },
                            onNickNameClick = { onNickNameClick(card, index) }
                        )
                    }
                }

                // The footer has its own white background, so it stays opaque over the area where
                // the list ends.
                Column(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .constrainAs(footer) {
                            // Only the bottom edge is constrained, which pins the footer to the
                            // screen bottom whatever the list length.
                            bottom.linkTo(parent.bottom)
                        },
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Shares onAddClick with the empty-state button, so adding a method starts the
                    // same way from either layout.
                    DDSLineButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 8.dp),
                        text = "결제수단 추가하기",
                        state = SelectionState.SELECTED,
                        size = LargePadding(),
                        leadingIcon = R.drawable.ic_add_payment,
                        onClick = onAddClick,
                    )
                    Text(
                        modifier = Modifier
                            .padding(top = 12.dp, bottom = 32.dp),
                        text = "메디패스 자동결제는 토스페이 결제 방법으로 진료비 결제됩니다.",
                        color = AppColors.textHint(),
                        style = AppTheme.typography.caption2,
                    )
                }
            }
        }
    }
}

/**
 * Empty-state page: a heading block at the top and a stack of benefit rows with a start button at
 * the bottom.
 */
@Composable
private fun EmptyPaymentList(
    onAddClick: () -> Unit,
) {
    // The Box has no bottom padding; the start button's 16dp bottom padding supplies that margin
    // instead.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp),
    ) {
        Column {
            Text(
                text = "진료비 결제,\n지갑없이 자동결제하세요!",
                style = AppTheme.typography.subtitle1,
            )
            Text(
                modifier = Modifier
                    .padding(top = 12.dp),
                text = "토스페이 결제수단 등록하고\n진료 후 진료비 결제하느라 줄서지 마세요.",
                style = AppTheme.typography.body2,
                color = AppColors.text()
            )
        }

        // Aligning to BottomCenter pins the benefit rows and button to the bottom of the Box,
        // independent of the heading column above.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            EmptyContentItem(
                title = "대기없이",
                description = "진료받고 기다리지 마세요",
                icon = R.drawable.ic_no_waiting
            )
            EmptyContentItem(
                title = "안전하게",
                description = "토스페이로 비대면 결제하기",
                icon = R.drawable.ic_secure_payment
            )
            EmptyContentItem(
                title = "영수증도 앱에서",
                description = "결제 영수증을 앱으로 보기",
                icon = R.drawable.ic_receipt
            )

            // Top padding of 28dp adds to the 12dp column spacing, giving 40dp between the last
            // benefit row and the button.
            DDSYellowButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 28.dp, bottom = 16.dp),
                text = "자동결제 시작하기",
                state = SelectionState.SELECTED,
                size = LargePadding(),
                onClick = onAddClick,
            )
        }
    }
}

/**
 * One rounded 76dp-tall benefit row, with text on the left and a round icon on the right.
 */
@Composable
fun EmptyContentItem(
    title: String,
    description: String,
    icon: Int,
) {
    Row(
        modifier = Modifier
            .height(76.dp)
            .background(
                color = AppColors.surface(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 14.dp,
            ),
    ) {
        Column(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = title,
                style = AppTheme.typography.subtitle2,
            )
            Text(
                text = description,
                style = AppTheme.typography.caption,
            )
        }

        // The weighted spacer takes the leftover width, so the icon sits at the row's end however
        // short the text is.
        Spacer(modifier = Modifier.weight(1f))

        // Decorative image without a content description; the white circle background shows behind
        // the 48dp icon on the surface-colored row.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .background(Color.White, CircleShape)
                .align(Alignment.CenterVertically)
        )
    }
}

/**
 * One card row: logo, name, number and nickname on top, with delete and nickname actions
 * right-aligned underneath.
 */
@Composable
private fun PaymentListItem(
    response: PaymentEntity.Response,
    onDeleteClick: () -> Unit,
    onNickNameClick: () -> Unit,
) {

    // The background is drawn before the border and padding comes last, so the 1dp rounded outline
    // wraps the filled card and the contents sit 16dp inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = AppColors.border(),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The card image is loaded asynchronously from the response's URL at a fixed 36dp, so
            // the row height does not change when it arrives.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(response.imageUrl)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp),
            )

            Text(
                modifier = Modifier
                    .padding(start = 12.dp),
                text = response.cardName,
                style = AppTheme.typography.body1
            )
            Text(
                modifier = Modifier
                    .padding(start = 8.dp),
                text = response.cardNumber,
                style = AppTheme.typography.body2,
                color = AppColors.textSecondary()
            )

            // Pushes the nickname to the row's end after the card name and number.
            Spacer(
                Modifier.weight(1f)
            )

            Text(
                text = response.cardNickName,
                style = AppTheme.typography.body3
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 12.dp,
                ),
            horizontalArrangement = Arrangement.End
        ) {
            // Built as a bordered Text rather than a button: the fixed 32dp height with
            // wrapContentHeight centers the label vertically, and singleClickable hands the tap to
            // onDeleteClick.
            Text(
                modifier = Modifier
                    .height(32.dp)
                    .singleClickable(onClick = onDeleteClick)
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = AppColors.border(),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .padding(horizontal = 10.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                text = "삭제",
                style = AppTheme.typography.caption
            )
            // Small-padding line button next to delete; its tap reaches the list's onNickNameClick
            // with this card and its index.
            DDSLineButton(
                modifier = Modifier.padding(start = 8.dp),
                text = "별명설정",
                state = SelectionState.SELECTED,
                size = SmallPadding(),
                onClick = onNickNameClick
            )
        }
    }
}

/**
 * Top bar: back icon, title and a 1dp divider, drawn on white.
 */
@Composable
private fun PaymentListToolbar(
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                color = Color.White,
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Padding, then size, then padding again: a 4dp margin around a 48dp touch target,
            // leaving 48 - 2×12 = 24dp for the icon; 4 + 48 + 4 fills the 56dp row.
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .padding(4.dp)
                    .size(48.dp)
                    .padding(12.dp)
            ) {
                // The back icon has no content description, so the button carries no accessibility
                // label of its own.
                Icon(
                    painter = painterResource(id = R.drawable.ic_back),
                    contentDescription = null,
                )
            }
            Text(
                text = "결제수단 관리",
                style = AppTheme.typography.body2
            )
        }
        HorizontalDivider(
            thickness = 1.dp,
            color = AppColors.divider(),
        )
    }
}
