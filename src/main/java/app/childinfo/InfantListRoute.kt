/*
 * Builds the infant checkup list screen and wires it to ChildInfoViewModel. InfantListRoute reads
 * each field of the view model's uiState as its own lifecycle-aware state and passes the values to
 * the stateless InfantListScreen, which draws the child header, the refresh button, the optional
 * current-checkup card (NowInfantSection) and one InfantListItem per checkup. User taps go back to
 * the view model as calls, and the view model replies through uiState (dialogs, loading flags) or
 * through sideEffect events, which the route turns into activity starts, a PDF chooser or
 * finishing the activity. Opening a completed result first goes through a storage permission
 * request, and the grant callback selects the matching list item.
 */
package app.childinfo

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.childinfo.InfantUpdateContract.InfantUpdateState.CurrentInfantData
import app.childinfo.InfantUpdateContract.InfantUpdateState.InfantStatus
import app.childinfo.InfantUpdateContract.InfantUpdateState.InfantUiData
import app.chart.ChildListBottomSheet as ChildListDialog
import app.chart.ChildListDialogData
import app.chart.SimpleMessageDialog as SimpleMessageDialogData
import app.chart.ViewState
import app.core.PermissionRequester
import app.core.SnackBarController
import app.designsystem.R
import app.designsystem.compose.DDSLineButton as AppButton
import app.designsystem.compose.SnackBar as AppSnackBar
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLoading as LoadingScreen
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import design.theme.AppTheme
import app.designsystem.theme.BorderColor as ColorBorder
import design.theme.AppColors
import app.designsystem.theme.Secondary400 as ColorDisabledText
import design.theme.AppColors.primary as ColorPrimary
import design.theme.AppColors.primaryLight as ColorTargetBadge
import design.theme.AppColors.Gray100 as ColorExpectedBadge
import app.designsystem.theme.SecondaryTextColor as ColorSubText
import androidx.compose.foundation.clickable
import app.navigation5.NavigationIntents
import app.immunization.ImmunizationStep
import app.immunization.InfantNationalCheckUpRelationApplicationPayload
import app.immunization.SyncState
import search.SearchNavigation
import app.click.findActivity
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Composable
fun InfantListRoute(
    viewModel: ChildInfoViewModel = viewModel(),
    searchNavigation: SearchNavigation,
    childScheduleCareNavigation: NavigationIntents
) {
    // Each uiState field is mapped and collected on its own, so a screen part updates only when
    // its own field changes; until the first emission the given initial values are shown, for
    // example an empty list and ViewState.INITIALIZE, which leaves the body blank.
    val viewState by viewModel.uiState.map { it.viewState }
        .collectAsStateWithLifecycle(initialValue = ViewState.INITIALIZE)
    val isLoading by viewModel.uiState.map { it.isLoading }
        .collectAsStateWithLifecycle(initialValue = false)
    val isFileDownloading by viewModel.uiState.map { it.isDocumentLoading }
        .collectAsStateWithLifecycle(initialValue = false)
    val infantUiDataList by viewModel.uiState.map { it.infantList }
        .collectAsStateWithLifecycle(initialValue = emptyList())
    val infantUpdateText by viewModel.uiState.map { it.updateDateTime }
        .collectAsStateWithLifecycle(initialValue = "")
    val infantUpdateButtonBackgroundColor by viewModel.uiState.map { it.updateBtnBackgroundColor }
        .collectAsStateWithLifecycle(initialValue = AppColors.updateBtnBackgroundColor())
    val infantUpdateButtonContentColor by viewModel.uiState.map { it.updateBtnTextColor }
        .collectAsStateWithLifecycle(initialValue = AppColors.updateBtnTextColor())
    val childName by viewModel.uiState.map { it.userName }
        .collectAsStateWithLifecycle(initialValue = "")
    val childImageResource by viewModel.uiState.map { it.userImageRes }
        .collectAsStateWithLifecycle(initialValue = R.drawable.img_child_default)
    val birthDateMonth by viewModel.uiState.map { it.userBirthDateMonth }
        .collectAsStateWithLifecycle(initialValue = AnnotatedString(""))
    val birthDate by viewModel.uiState.map { it.userBirthDate }
        .collectAsStateWithLifecycle(initialValue = "")
    // The cast gives the flow a nullable element type, so the current-checkup card can be absent
    // both before loading and after it.
    val currentInfantUiData by viewModel.uiState.map { it.currentInfantUiData }
        .collectAsStateWithLifecycle(initialValue = null as CurrentInfantData?)
    val childListDialogData by viewModel.uiState.map { it.showChildListDialog }
        .collectAsStateWithLifecycle(initialValue = ChildListDialogData())
    val messageDialogData by viewModel.uiState.map { it.showMessageDialog }
        .collectAsStateWithLifecycle(initialValue = SimpleMessageDialogData())
    val expectedDialogData by viewModel.uiState.map { it.showExpectedDialog }
        .collectAsStateWithLifecycle(initialValue = SimpleMessageDialogData())
    val expiredTokenDialogData by viewModel.uiState.map { it.showExpiredTokenDialog }
        .collectAsStateWithLifecycle(initialValue = SimpleMessageDialogData())

    // The host activity is used for finishing, for starting other screens and for permission
    // requests, so this route must be hosted inside an Activity context.
    val activity = LocalContext.current.findActivity()
    val scope = rememberCoroutineScope()
    // The controller is remembered so that its message and visibility state survive recomposition;
    // openPdf also writes to it when no PDF viewer exists.
    val snackBarController = remember { SnackBarController() }
    val snackBarMessage by snackBarController.state.map { it.message }
        .collectAsStateWithLifecycle(initialValue = "")
    val isSnackBarVisible by snackBarController.state.map { it.visible }
        .collectAsStateWithLifecycle(initialValue = false)
    // The Lottie composition is loaded once and used only by the full-screen download overlay
    // further down.
    val loadingComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))

    // Once storage access is granted, the item whose summary was requested is handed to the view model
    val permissionRequester = PermissionRequester(
        activity,
        PermissionRequester.STORAGE_PERMISSIONS,
        "저장소",
        { summary -> infantUiDataList.firstOrNull { it.summary == summary }?.let { viewModel.selectChild(it) } }
    )
    // The launcher only forwards the grant map, and PermissionRequester decides whether its grant
    // callback runs.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        permissionRequester.onPermissionResult(permissions)
    }
    // This launcher is used only for the search list screen started by NaviToSearchResult; any
    // result other than RESULT_OK leaves this screen open.
    val activityResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result from the search screen closes this screen as well, so the user does not
            // come back to the list.
            activity.finish()
        }
    }

    // The Box lets the snackbar overlay the screen content, aligned to the bottom center.
    Box {
        // The screen gets plain values and lambdas, so all decisions on taps happen in this route
        // or in the view model.
        InfantListScreen(
            viewState = viewState,
            childName = childName,
            childImageResource = childImageResource,
            birthDateMonth = birthDateMonth,
            birthDate = birthDate,
            infantUpdateText = infantUpdateText,
            infantUpdateButtonBackgroundColor = infantUpdateButtonBackgroundColor,
            infantUpdateButtonContentColor = infantUpdateButtonContentColor,
            currentInfantUiData = currentInfantUiData,
            infantUiDataList = infantUiDataList,
            onClickBack = viewModel::onClickBack,
            onClickChildList = viewModel::onClickChildList,
            onRefreshList = viewModel::onRefreshList,
            onClickCurrentSearchResultToInfant = viewModel::onClickCurrentSearchResultToInfant,
            onClickCurrentInfantResult = { item ->
                permissionRequester.requestPermissions(permissionLauncher, item.summary ?: "")
            },
            onClickInfantItem = { item ->
                when (item.state) {
                    // A completed checkup opens its result only after storage access is granted.
                    // The summary is the key that the grant callback uses to find the item, and
                    // nothing is selected if no item in the list has that summary.
                    InfantStatus.COMPLETED -> {
                        // Example: for an item whose summary is null, the empty string is sent,
                        // and the grant callback then matches only an item whose summary is itself
                        // the empty string.
                        permissionRequester.requestPermissions(permissionLauncher, item.summary ?: "")
                    }
                    // Expired checkups do nothing here; InfantListItem also gives the expired
                    // badge no click handler.
                    InfantStatus.EXPIRED -> Unit
                    InfantStatus.TARGET -> viewModel.requestReview()
                    InfantStatus.EXPECTED -> viewModel.requestSave()
                }
            }
        )
        // The dismiss callback only hides the snackbar through the controller and leaves the view
        // model untouched.
        AppSnackBar(snackBarMessage, isSnackBarVisible, Modifier.align(Alignment.BottomCenter)) {
            snackBarController.dismiss()
        }
    }

    // The dialog stays on screen as long as the view model's state keeps isShow true; each button
    // reports the user's choice back to the view model.
    if (childListDialogData.isShow) {
        ChildListDialog(
            childListDialogData.selectedChildName,
            childListDialogData.childList,
            viewModel::onClickDismissChildListDialog,
            viewModel::onClickDialogChildName,
            viewModel::onClickChildAdd
        )
    }

    // The outside-tap dismissal and the confirm button call the same view model handler, so both
    // close the dialog the same way.
    if (messageDialogData.isShow) {
        OnlyDescriptionSingleButtonDDSDialog(
            onDismissRequest = viewModel::onClickDismissMessageDialog,
            dismissible = true,
            description = messageDialogData.message,
            submitText = "확인",
            onClickSubmitText = viewModel::onClickDismissMessageDialog
        )
    }

    // The expected-checkup notice has fixed text, and only its visibility comes from the view
    // model.
    if (expectedDialogData.isShow) {
        TitleDescriptionSingleButtonDDSDialog(
            onDismissRequest = viewModel::onDismissExpectedDialog,
            dismissible = true,
            title = "아직 검진 기간이 아니에요.",
            description = "검진 기간 시작 7일 전부터 예약할 수 있어요.",
            submitText = "확인",
            onClickSubmitText = viewModel::onDismissExpectedDialog
        )
    }

    // Unlike the other dialogs, tapping outside calls onDismissExpiredTokenDialog, while the
    // confirm button calls onSummitExpiredTokenDialog, so the two ways out can lead to different
    // view model actions.
    if (expiredTokenDialogData.isShow) {
        TitleDescriptionSingleButtonDDSDialog(
            onDismissRequest = viewModel::onDismissExpiredTokenDialog,
            dismissible = true,
            title = "간편 인증 세션이 만료되었습니다.",
            description = "재인증 후 이용해주세요.",
            submitText = "확인",
            onClickSubmitText = viewModel::onSummitExpiredTokenDialog
        )
    }

    // Overlays come after the content and the dialogs in composition order, so they are drawn on
    // top of them.
    if (isLoading) {
        LoadingScreen()
    }

    // While a result file downloads, a 40% black layer covers the screen with a centered 120 dp
    // animation.
    if (isFileDownloading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Int.MAX_VALUE iterations make the animation loop for as long as the overlay is
            // composed.
            LottieAnimation(
                composition = loadingComposition,
                modifier = Modifier.size(120.dp),
                iterations = Int.MAX_VALUE
            )
        }
    }

    // The Unit key runs the initial load only once per entry into composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.requestLoad()
    }

    // Side effects are collected in the remembered coroutine scope
    LaunchedEffect(viewModel.sideEffect) {
        // Each event maps to a single action; events that open other features build their intents
        // through childScheduleCareNavigation.
        viewModel.sideEffect
            .onEach { sideEffect ->
                when (sideEffect) {
                    is InfantUpdateContract.NaviEvent.OpenPDFChooserToUri ->
                        openPdf(sideEffect.uri, activity, snackBarController)
                    // The search screen is started through activityResultLauncher so that its OK
                    // result can close this screen.
                    InfantUpdateContract.NaviEvent.NaviToSearchResult ->
                        activityResultLauncher.launch(searchNavigation.searchListIntent(activity, null))
                    // NaviToBack finishes the activity directly.
                    InfantUpdateContract.NaviEvent.NaviToBack -> activity.finish()
                    // These navigation events start other screens without waiting for a result, so
                    // this screen stays in the back stack beneath them.
                    InfantUpdateContract.NaviEvent.NaviToInfantInquiry ->
                        activity.startActivity(childScheduleCareNavigation.getShareIntent(ImmunizationStep.INFANT_CHECK_UP))
                    is InfantUpdateContract.NaviEvent.NaviToNorlaVex ->
                        activity.startActivity(childScheduleCareNavigation.getPreviewIntent(sideEffect.type))
                    is InfantUpdateContract.NaviEvent.NaviToRegisterNationInfant ->
                        activity.startActivity(childScheduleCareNavigation.getInfantParentRelationIntent(sideEffect.type, SyncState.ADDITIONAL))
                    is InfantUpdateContract.NaviEvent.NaviToRelationApplicationRecord ->
                        activity.startActivity(childScheduleCareNavigation.getDetailIntent(
                            InfantNationalCheckUpRelationApplicationPayload(sideEffect.items, sideEffect.type), SyncState.ADDITIONAL))
                }
            }
            .launchIn(scope)
    }

    // System back goes to the view model instead of closing the activity by default; the view
    // model decides, for example through NaviToBack.
    BackHandler(onBack = viewModel::onBackPressed)

    // The refresh runs on every resume, including the first one, so on first display both
    // requestLoad and requestRefresh are called.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.requestRefresh()
    }
}

/**
 * Draws the screen from the values passed in and keeps no state of its own; the body appears only
 * for ViewState.SHOW_DATA, and every tap is passed to the given callbacks.
 */
@Composable
private fun InfantListScreen(
    viewState: ViewState,
    childName: String,
    childImageResource: Int,
    birthDateMonth: AnnotatedString,
    birthDate: String,
    infantUpdateText: String,
    infantUpdateButtonBackgroundColor: Color,
    infantUpdateButtonContentColor: Color,
    currentInfantUiData: CurrentInfantData?,
    infantUiDataList: List<InfantUiData>,
    onClickBack: () -> Unit,
    onClickChildList: (String) -> Unit,
    onRefreshList: () -> Unit,
    onClickCurrentSearchResultToInfant: () -> Unit,
    onClickCurrentInfantResult: (CurrentInfantData) -> Unit,
    onClickInfantItem: (InfantUiData) -> Unit
) {
    // The back icon is clickable before padding is applied, so the touch area is the full 56 dp
    // while the drawn icon is 56 − 2×16 = 24 dp.
    Scaffold(
        topBar = {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "뒤로가기",
                modifier = Modifier
                    .size(56.dp)
                    .clickable(onClick = onClickBack)
                    .padding(16.dp)
            )
        }
    ) { paddingValues ->
        when (viewState) {
            // INITIALIZE draws only the top bar, with an empty body.
            ViewState.INITIALIZE -> Unit
            ViewState.SHOW_DATA -> {
                Column(modifier = Modifier.padding(paddingValues)) {
                    // All parts, including the header, sit in one LazyColumn, so they scroll
                    // together as one list.
                    LazyColumn {
                        item {
                            // Tapping the header passes the current child name, so the view model
                            // can mark that child as selected in the child list dialog.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable { onClickChildList(childName) }
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Image(
                                    painter = painterResource(childImageResource),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(end = 8.dp)
                                        .size(48.dp)
                                )
                                Column {
                                    Text(text = childName, style = AppTheme.typography.body1)
                                    Text(text = birthDateMonth, style = AppTheme.typography.caption)
                                    Text(text = birthDate, style = AppTheme.typography.caption)
                                }
                            }
                        }
                        item {
                            // The text acts as the refresh button: the outer 16 dp padding stays
                            // outside the rounded, clickable area, and the inner 12 dp padding is
                            // inside it.
                            Text(
                                text = infantUpdateText,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(infantUpdateButtonBackgroundColor)
                                    .clickable(onClick = onRefreshList)
                                    .padding(12.dp),
                                color = infantUpdateButtonContentColor,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body1
                            )
                        }
                        // The current-checkup card is added as a list item only when the view
                        // model supplies one.
                        if (currentInfantUiData != null) {
                            item {
                                NowInfantSection(
                                    currentInfantUiData,
                                    onClickCurrentSearchResultToInfant,
                                    onClickCurrentInfantResult
                                )
                            }
                        }
                        // Items are keyed by id, so Compose keeps each row's state when the list
                        // changes; duplicate ids in the list make LazyColumn throw.
                        items(infantUiDataList, key = { it.id }) { infantUiData ->
                            InfantListItem(infantUiData, onClickInfantItem)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a bordered card for the current checkup: a state icon, a headline with the period in the
 * primary color, and one button. A COMPLETED state gives a result button that passes the card data
 * back, and any other state gives a reservation button that calls onClickReserve with no
 * arguments.
 */
@Composable
private fun NowInfantSection(
    currentInfantUiData: CurrentInfantData,
    onClickReserve: () -> Unit,
    onClickResult: (CurrentInfantData) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(1.dp, ColorBorder, RoundedCornerShape(12.dp))
            .padding(start = 12.dp, top = 32.dp, end = 12.dp, bottom = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon comes from stateResourceId and is not null here, unlike in InfantListItem.
        Image(
            painter = painterResource(currentInfantUiData.stateResourceId),
            contentDescription = "달력"
        )
        // Example: a TARGET card with type "A" and period "P" reads the prefix, then "P" in the
        // primary color, then a second line naming "A"; EXPIRED and EXPECTED cards show only the
        // first line.
        Text(
            text = buildAnnotatedString {
                append("생후 ")
                withStyle(SpanStyle(color = ColorPrimary)) {
                    append(currentInfantUiData.currentPeriod)
                }
                when (currentInfantUiData.state) {
                    InfantStatus.COMPLETED ->
                        append("\n${currentInfantUiData.type} 결과를 확인해보세요.")
                    InfantStatus.TARGET ->
                        append("\n${currentInfantUiData.type} 기간입니다.")
                    else -> Unit
                }
            },
            modifier = Modifier.padding(top = 4.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.headline
        )
        // The result button is the only one that passes data back; in the route that leads to the
        // storage permission request.
        when (currentInfantUiData.state) {
            InfantStatus.COMPLETED -> {
                AppButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                    "검진 결과보기",
                    true,
                    CheckBoxPadding.LargePadding(),
                    true
                ) { onClickResult(currentInfantUiData) }
            }
            else -> {
                // In the route, onClickReserve is wired to onClickCurrentSearchResultToInfant.
                AppButton(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                    "영유아검진 예약하기",
                    true,
                    CheckBoxPadding.LargePadding(),
                    true,
                    onClick = onClickReserve
                )
            }
        }
    }
}

/**
 * Draws one 76 dp row for a checkup: an optional state icon, the title and description, and a
 * badge pushed to the right edge whose look and clickability depend on the state. COMPLETED,
 * TARGET and EXPECTED badges call onClickInfantItem with the item, and the EXPIRED badge is not
 * clickable.
 */
@Composable
private fun InfantListItem(
    infantUiData: InfantUiData,
    onClickInfantItem: (InfantUiData) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(infantUiData.backgroundColor)
            .height(76.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null stateResourceId leaves out the icon, so the text starts right after the 16 dp row
        // padding.
        if (infantUiData.stateResourceId != null) {
            // Every icon except the checkup one is drawn on a white circle
            if (infantUiData.stateResourceId != R.drawable.ic_infant_checkup) {
                Image(
                    painter = painterResource(infantUiData.stateResourceId),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .clip(CircleShape)
                        .background(Color.White)
                        .size(48.dp)
                        .padding(4.dp)
                )
            } else {
                Image(
                    painter = painterResource(infantUiData.stateResourceId),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(48.dp)
                        .padding(4.dp)
                )
            }
        }
        // The title and description stack in one column, with the description in the secondary
        // text color.
        Column {
            Text(text = infantUiData.title, style = AppTheme.typography.body1)
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = infantUiData.description,
                style = AppTheme.typography.caption.copy(color = ColorSubText)
            )
        }
        // The weighted spacer takes all the leftover width, so each badge ends at the row's right
        // padding whatever the title length.
        Spacer(modifier = Modifier.weight(1f))
        when (infantUiData.state) {
            // Clip comes before clickable, so the ripple stays inside the rounded 8 dp corners,
            // and wrapContentHeight centers the label vertically inside the fixed 72×32 dp box.
            InfantStatus.COMPLETED -> {
                Text(
                    text = "결과보기",
                    modifier = Modifier
                        .size(72.dp, 32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onClickInfantItem(infantUiData) }
                        .border(1.dp, ColorBorder, RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label
                )
            }
            // The expired badge has no click modifier, a border at 40% alpha and disabled text
            // color, so it looks inactive and does not respond to taps.
            InfantStatus.EXPIRED -> {
                Text(
                    text = "기간경과",
                    modifier = Modifier
                        .size(72.dp, 32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, ColorBorder.copy(alpha = 0.4f), RoundedCornerShape(8.dp))
                        .background(Color.White)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label.copy(color = ColorDisabledText)
                )
            }
            // The target badge uses the light primary color with no border; the route answers its
            // tap with requestReview.
            InfantStatus.TARGET -> {
                Text(
                    text = "검진예약",
                    modifier = Modifier
                        .size(72.dp, 32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onClickInfantItem(infantUiData) }
                        .background(ColorTargetBadge)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label
                )
            }
            // The expected badge uses the gray color; the route answers its tap with requestSave.
            InfantStatus.EXPECTED -> {
                Text(
                    text = "검진예정",
                    modifier = Modifier
                        .size(72.dp, 32.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onClickInfantItem(infantUiData) }
                        .background(ColorExpectedBadge)
                        .wrapContentHeight(Alignment.CenterVertically),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.label
                )
            }
        }
    }
}

/**
 * Opens a downloaded PDF in an outside viewer, or reports through the snackbar when none is
 * available.
 */
private fun openPdf(uri: Uri, activity: Activity, snackBarController: SnackBarController) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, "application/pdf")
    // The read grant lets the chosen viewer open the URI that this app passes to it.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // NEW_TASK starts the viewer in its own task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // The installed viewers are checked first, so the chooser is never shown with no app to pick.
    if (intent.resolveActivity(activity.packageManager) != null) {
        activity.startActivity(Intent.createChooser(intent, "PDF 뷰어 선택하기"))
    } else {
        // Without a viewer, only the snackbar message is shown, and the file is not opened.
        snackBarController.showSnackBar("PDF 뷰어 어플리케이션이 없습니다.\nDownloads 폴더에 결과 파일이 저장되었습니다.")
    }
}
