/*
 * Shows a child's vaccination list in Compose. The route reads each field of the view model's
 * uiState as its own lifecycle-aware State. It passes those values and the view-model callbacks
 * into a stateless screen composable, and draws loading, child-list and message dialogs over it.
 * One-off events from eventFlow go to a VaccinationEventHandler, which shares this route's
 * activity, snackbar controller, result launcher and list state. The list's first visible index
 * becomes a flag that controls the bottom button, and the screen draws nothing until the view
 * state moves past INITIALIZE.
 */
package app.vaccination.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chart.ChildListBottomSheet as ChildListDialog
import app.chart.ChildListDialogData
import app.chart.ViewState as GrowthEvent
import app.chart.SimpleMessageDialog as SimpleMessageDialogData
import androidx.compose.foundation.clickable
import app.core.SnackBarController
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.navigation5.NavigationIntents
import app.resources.R
import search.SearchNavigation
import app.click.findActivity
import app.vaccination.ui.VaccinationInquiryContract.State.CurrentVaccinationUiData
import app.vaccination.ui.VaccinationInquiryContract.State.VaccinationStatus
import app.vaccination.ui.VaccinationInquiryContract.State.VaccinationUiData
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Each collected value recomposes its readers only when that mapped value changes, because the
 * State keeps an equal new value without notifying. Collection pauses while the lifecycle is below
 * STARTED, and the initial values hold until the first emission.
 */
@Composable
fun VaccinationListRoute(
    viewModel: EditorViewModel = viewModel(),
    searchNavigation: SearchNavigation,
    childScheduleCareNavigation: NavigationIntents,
) {
    // With INITIALIZE as the starting value the screen stays blank until the view model emits a
    // real state.
    val screenState by viewModel.uiState.map { it.viewState }
        .collectAsStateWithLifecycle(initialValue = GrowthEvent.INITIALIZE)
    val title by viewModel.uiState.map { it.userName }
        .collectAsStateWithLifecycle(initialValue = "")
    // The value is a drawable resource id, not a count: it reaches the screen as `count` and goes
    // straight into painterResource, so any value here must be a valid drawable.
    val profileImage by viewModel.uiState.map { it.userImageRes }
        .collectAsStateWithLifecycle(initialValue = R.drawable.img_profile_default)
    val completeText by viewModel.uiState.map { it.userBirthDateMonth }
        .collectAsStateWithLifecycle(initialValue = AnnotatedString(""))
    val description by viewModel.uiState.map { it.userBirthDate }
        .collectAsStateWithLifecycle(initialValue = "")
    val subtitle by viewModel.uiState.map { it.updateDateTime }
        .collectAsStateWithLifecycle(initialValue = "")
    val startColor by viewModel.uiState.map { it.updateBtnTextColor }
        .collectAsStateWithLifecycle(initialValue = AppColors.Gray50)
    val endColor by viewModel.uiState.map { it.updateBtnBackgroundColor }
        .collectAsStateWithLifecycle(initialValue = AppColors.Gray100)
    val isLoading by viewModel.uiState.map { it.isLoading }
        .collectAsStateWithLifecycle(initialValue = false)
    val currentVaccination by viewModel.uiState.map { it.currentVaccinationUiData }
        .collectAsStateWithLifecycle(initialValue = null)
    val vaccinations by viewModel.uiState.map { it.vaccinationList }
        .collectAsStateWithLifecycle(initialValue = emptyList())

    // Remembered so recomposition keeps one controller; the SnackBar below reads its state and the
    // event handler writes to the same instance.
    val snackBarController = remember { SnackBarController() }
    val snackBarMessage by snackBarController.state.map { it.message }
        .collectAsStateWithLifecycle(initialValue = "")
    val isSnackBarVisible by snackBarController.state.map { it.visible }
        .collectAsStateWithLifecycle(initialValue = false)

    val childListDialog by viewModel.uiState.map { it.showChildListDialog }
        .collectAsStateWithLifecycle(initialValue = ChildListDialogData())
    val messageDialog by viewModel.uiState.map { it.showMessageDialog }
        .collectAsStateWithLifecycle(initialValue = SimpleMessageDialogData())

    // The resolved activity is used by the launcher callback to finish itself and is handed to the
    // event handler.
    val activity = LocalContext.current.findActivity()
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Registered during composition, as the result API requires, so the event handler can launch
    // with it later. Only a RESULT_OK return finishes this screen; any other result leaves it
    // open.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity.finish()
        }
    }
    // Written only by the scroll effect below and passed to the screen as `enabled`.
    var isScrolled by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            Row {
                // The top-bar back icon and the system back press both call goBack, so both paths
                // run the same view-model logic.
                Image(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "뒤로가기",
                    modifier = Modifier
                        .size(56.dp)
                        .clickable(onClick = viewModel::goBack)
                        .padding(16.dp),
                )
                Spacer(modifier = Modifier.weight(1f))
                Image(
                    painter = painterResource(R.drawable.ic_home),
                    contentDescription = null,
                    modifier = Modifier
                        .size(56.dp)
                        .clickable(onClick = viewModel::onClose)
                        .padding(16.dp),
                )
            }
        },
    ) {
        // Padding with the Scaffold's inner padding keeps content below the top bar; the SnackBar
        // aligned in this Box overlaps the bottom of the list.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it),
        ) {
            // Arguments are renamed on the way in: completeText becomes dateRange, onClear is
            // passed as onSelect, and selectItem as onCheck.
            VaccinationListScreen(
                uiState = screenState,
                title = title,
                count = profileImage,
                dateRange = completeText,
                description = description,
                onItemClick = viewModel::selectChild,
                subtitle = subtitle,
                startColor = startColor,
                endColor = endColor,
                onRetry = viewModel::refresh,
                currentVaccination = currentVaccination,
                onCheck = viewModel::selectItem,
                onSelect = viewModel::onClear,
                listState = listState,
                items = vaccinations,
                onVaccinationClick = viewModel::addItem,
                enabled = isScrolled,
            )
            SnackBar(
                snackBarMessage,
                isSnackBarVisible,
                Modifier.align(Alignment.BottomCenter),
            ) {
                snackBarController.dismiss()
            }
        }
    }

    // Composed after the Scaffold, so the loading indicator draws over the screen content.
    if (isLoading) {
        DDSLoading()
    }

    // Shown only while the state's isShow flag is true; cancel, item choice and confirm each go to
    // a separate view-model callback.
    if (childListDialog.isShow) {
        ChildListDialog(
            childListDialog.selectedChildName,
            childListDialog.childList,
            viewModel::onCancel,
            viewModel::submitPerson,
            viewModel::onConfirm,
        )
    }

    // Dismissing the dialog and pressing its button both call onDelete, so either way of closing
    // runs the same path.
    if (messageDialog.isShow) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = viewModel::onDelete,
            dismissible = true,
            description = messageDialog.message,
            submitText = "확인",
            onClickSubmitText = viewModel::onDelete,
        )
    }

    // Keyed on Unit, onNext runs once when the route enters composition and not on recomposition.
    LaunchedEffect(Unit) {
        viewModel.onNext()
    }

    // Rebuilt only when activity or listState changes; the navigations, controller and launcher
    // are captured when it is built.
    val eventHandler = remember(activity, listState) {
        VaccinationEventHandler(activity, searchNavigation, snackBarController, childScheduleCareNavigation, launcher, listState)
    }
    // The collection runs in coroutineScope rather than this effect's own scope, so it is
    // cancelled when the route leaves composition, not when the effect restarts.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow.onEach { event ->
            eventHandler.handleEvent(event)
        }.launchIn(coroutineScope)
    }

    // Intercepting system back means the activity is not closed directly; closing is left to
    // goBack.
    BackHandler {
        viewModel.goBack()
    }

    // The reservation button is shown once the list has been scrolled past its first item.
    LaunchedEffect(listState) {
        // The distinctUntilChanged step passes each index only once in a row. Index 0 gives false,
        // and any index above 0 gives true, for example 0, 1, 4 gives false, true, true.
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .collect { isScrolled = it > 0 }
    }

    // Runs on every ON_RESUME, including the first resume after the route is composed and each
    // return from a launched activity.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onReset()
    }
}

/**
 * Stateless renderer: every value and callback comes from the route. INITIALIZE draws nothing, and
 * SHOW_DATA draws the list with an optional bottom button.
 */
@Composable
private fun VaccinationListScreen(
    uiState: GrowthEvent,
    title: String,
    count: Int,
    dateRange: AnnotatedString,
    description: String,
    onItemClick: (String) -> Unit,
    subtitle: String,
    startColor: Color,
    endColor: Color,
    onRetry: () -> Unit,
    currentVaccination: CurrentVaccinationUiData?,
    onSelect: () -> Unit,
    onCheck: (CurrentVaccinationUiData) -> Unit,
    listState: LazyListState,
    items: List<VaccinationUiData>,
    onVaccinationClick: (VaccinationUiData) -> Unit,
    enabled: Boolean,
) {
    when (uiState) {
        GrowthEvent.INITIALIZE -> Unit
        GrowthEvent.SHOW_DATA -> {
            ConstraintLayout(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize(),
            ) {
                // Both references are created on every pass so the list's constraints can always
                // point at the button.
                val (list, button) = createRefs()
                // While the button is not shown its reference still stands; it rests on the bottom,
                // so the list then reaches down to it instead of ending at the top with no height.
                constrain(button) { bottom.linkTo(parent.bottom) }
                // Height fillToConstraints stretches the list between the parent top and the
                // button's top, so a visible button sits below the list instead of covering its
                // last rows.
                LazyColumn(
                    modifier = Modifier.constrainAs(list) {
                        top.linkTo(parent.top)
                        bottom.linkTo(button.top)
                        height = Dimension.fillToConstraints
                    },
                    state = listState,
                ) {
                    // The header is the first list item, so it scrolls away with the list;
                    // scrolling it out of view is what sets the scroll flag.
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Brush.verticalGradient(listOf(startColor, endColor)))
                                .padding(16.dp),
                        ) {
                            // Tapping the profile image and name calls onRetry, which the route
                            // binds to refresh.
                            Row(
                                modifier = Modifier.clickable(onClick = onRetry),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Image(
                                    painter = painterResource(count),
                                    contentDescription = null,
                                    modifier = Modifier.size(32.dp),
                                )
                                Text(
                                    text = title,
                                    modifier = Modifier.padding(start = 8.dp),
                                    style = AppTheme.typography.body1,
                                )
                            }
                            Text(
                                text = subtitle,
                                modifier = Modifier.padding(top = 8.dp),
                                style = AppTheme.typography.caption,
                            )
                            // The click sends the displayed title, the user name, to onItemClick,
                            // which the route binds to selectChild.
                            Text(
                                text = description,
                                modifier = Modifier.clickable(onClick = { onItemClick(title) }),
                                style = AppTheme.typography.caption,
                            )
                        }
                    }
                    // A null current vaccination is treated like a completed one. Null or
                    // COMPLETED shows the completed card with dateRange; any other status shows
                    // the in-progress card.
                    item {
                        if (currentVaccination == null ||
                            currentVaccination.state == VaccinationStatus.COMPLETED
                        ) {
                            CurrentCompleteVaccinationComponent(dateRange)
                        } else {
                            CurrentInProgressVaccinationComponent(currentVaccination, onSelect, onCheck)
                        }
                    }
                    // No key is given, so rows are tracked by position in the list.
                    items(items) { item ->
                        VaccinationItem(item, onVaccinationClick)
                    }
                }
                // A null current vaccination passes the first check, since null is not COMPLETED.
                // For example, null with a scroll index of 2 shows the button, while null with
                // index 0 does not.
                if (currentVaccination?.state != VaccinationStatus.COMPLETED && enabled) {
                    DDSButton(
                        Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp)
                            .constrainAs(button) {
                                // Matches the earlier constrain on the same reference, so the
                                // button's position is the same whether or not this block runs.
                                bottom.linkTo(parent.bottom)
                            },
                        "메디링크로 예방접종 접수·예약하기",
                        enabled = true,
                        size = CheckBoxPadding.LargePadding(),
                        color = AppColors.Primary,
                        onClick = onSelect,
                    )
                }
            }
        }
    }
}

/**
 * Draws one vaccination row; the row reacts to taps only when item.isCompleted is true and then
 * passes the whole item to onClick.
 */
@Composable
private fun VaccinationItem(
    item: VaccinationUiData,
    onClick: (VaccinationUiData) -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(enabled = item.isCompleted, onClick = { onClick(item) })
            .background(item.backgroundColor)
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The status icon and its end padding appear only when a resource id is set, so rows
        // without one start with the name.
        if (item.stateResourceId != null) {
            Image(
                painter = painterResource(item.stateResourceId),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(width = 40.dp, height = 40.dp),
            )
        }
        Column {
            Text(
                text = item.vaccinationName.orEmpty(),
                style = AppTheme.typography.body1.copy(
                    color = if (item.state == VaccinationStatus.TARGET) {
                        AppColors.Primary
                    } else {
                        AppColors.Gray900
                    },
                    lineHeight = 22.sp,
                ),
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The title and description lines are each left out when null or empty, so a row can
            // be one to three lines tall.
            if (!item.title.isNullOrEmpty()) {
                Text(
                    text = item.title,
                    style = AppTheme.typography.caption.copy(
                        color = AppColors.Gray600,
                        lineHeight = 20.sp,
                    ),
                )
            }
            if (!item.description.isNullOrEmpty()) {
                Text(
                    text = item.description,
                    style = AppTheme.typography.caption.copy(
                        color = AppColors.Gray600,
                        lineHeight = 20.sp,
                    ),
                )
            }
        }
        // The weighted spacer pushes the check icon to the row's end edge.
        Spacer(modifier = Modifier.weight(1f))
        // The check needs both the COMPLETED status and a non-empty completeDate; a completed item
        // without a date shows no check.
        if (item.state == VaccinationStatus.COMPLETED && !item.completeDate.isNullOrEmpty()) {
            Image(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = "",
            )
        }
    }
}

/**
 * The screen's onSelect arrives here as onConfirm and its onCheck as onSelect. The line button
 * passes the current data back, and the filled button calls with no argument.
 */
@Composable
private fun CurrentInProgressVaccinationComponent(
    uiData: CurrentVaccinationUiData,
    onConfirm: () -> Unit,
    onSelect: (CurrentVaccinationUiData) -> Unit,
) {
    // The first padding acts as an outer margin, clip and border share the same 12dp shape, and
    // the second padding spaces the content inside the card.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .border(1.dp, AppColors.Gray200, RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .padding(start = 16.dp, top = 32.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.img_vaccination_in_progress),
            contentDescription = null,
        )
        Text(
            text = uiData.currentTitle,
            modifier = Modifier.padding(top = 16.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title2,
        )
        Row(
            modifier = Modifier.padding(top = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Both buttons take weight 1f, so they split the row width evenly around the 8dp
            // spacer.
            DDSLineButton(
                Modifier.weight(1f),
                "항목 확인하기",
                true,
                CheckBoxPadding.LargePadding(),
                onClick = { onSelect(uiData) },
            )
            Spacer(modifier = Modifier.width(8.dp))
            DDSButton(
                Modifier.weight(1f),
                "접수·예약하기",
                enabled = true,
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.Primary,
                onClick = onConfirm,
            )
        }
    }
}

/**
 * Shows the completed card. The AnnotatedString line is skipped when null or empty, while the
 * fixed caption under it is always drawn.
 */
@Composable
private fun CurrentCompleteVaccinationComponent(uiData: AnnotatedString?) {
    Row(
        modifier = Modifier
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .border(1.dp, AppColors.Gray200, RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .padding(24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.img_vaccination_complete),
            contentDescription = null,
            modifier = Modifier.size(width = 56.dp, height = 56.dp),
        )
        Column(modifier = Modifier.padding(start = 12.dp)) {
            // AnnotatedString is a CharSequence, so isNullOrEmpty checks both null and zero
            // length.
            if (!uiData.isNullOrEmpty()) {
                Text(
                    text = uiData,
                    style = AppTheme.typography.body1,
                )
            }
            Text(
                text = "질병관리청 필수 예방 접종 기준",
                modifier = Modifier.padding(top = 4.dp),
                style = AppTheme.typography.caption.copy(color = AppColors.Gray600),
            )
        }
    }
}
