/*
 * Builds the pharmacy detail screen in Compose. PharmacyDetailRoute collects the view model's
 * state and shows a loading indicator and two app-picker dialogs. It turns every UI callback into
 * a ScreenEvent dispatch, reports scroll offsets, and hands the view model's effects to a
 * NavigationEffectHandler. The section composables (Header, OpeningTime,
 * locationInfoSectionContent and LocationDetailInfo) each draw one part of the page. Several of
 * them measure themselves with layout callbacks and pass the values to their callers through
 * snapshotFlow, so a caller hears only when a value changes. A few plain functions at the end
 * convert fixed dp heights into pixels for a given density.
 */
package pharmacy.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.compose.extension.singleClickable
import common.withPlaceholder
import design.theme.AppTheme
import theme.ChipBackground
import theme.CircleButtonBackground
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import design.theme.AppColors
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.rememberScrollState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.map
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.navigation.MedicalNavigator
import app.map.navigation.FindRoadIntentFactory
import app.fragment.AccountRepository
import app.core.SnackBarController
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.TextListDialog
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import modifier.semanticsDescription
import theme.DividerColor
import kotlin.Pair
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.boundsInRoot
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import image.ResourceImage
import kotlinx.coroutines.flow.filter
import app.compose.extension.singleClickable as appClickable
import resource.R
import theme.BackgroundGray
import theme.DividerGray

/**
 * Shows the map card, the nearby-transit list and three round action buttons for one location. The
 * whole map box is a single tap target with no indication, so a tap on the image, the pin or the
 * chip calls onMapClick.
 */
@Composable
fun LocationDetailInfo(
    image: String,
    state: LocationDetailState,
    onMapClick: () -> Unit,
    onNavigationClick: () -> Unit,
    onTaxiCallClick: () -> Unit,
    onGoToHomeClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 24.dp),
    ) {
        // 탭시 map 화면 전환
        Box(
            modifier = Modifier.singleClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onMapClick
            )
        ) {
            // Coil loads the map picture from the image URL, adds the two request headers to each
            // request and shows the placeholder drawable until the picture arrives. The width
            // fills the parent and the height follows 16:9, so a card 360dp wide is 202.5dp tall.
            // Crop fills that box and trims whatever overflows.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .addHeader(
                        "X-NCP-APIGW-API-KEY-ID",
                        "YOUR_NCP_CLIENT_ID"
                    )
                    .addHeader(
                        "X-NCP-APIGW-API-KEY",
                        "YOUR_NCP_CLIENT_SECRET"
                    )
                    .data(image)
                    .withPlaceholder(R.drawable.img_map_placeholder)
                    .build(),
                contentDescription = "지도",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // The icon is centred in the box, but its 27dp bottom padding is part of its own
            // bounds. The visible pin therefore sits 13.5dp above the map's centre.
            ResourceImage(
                R.drawable.ic_pharmacy_location,
                "약국위치",
                Modifier
                    .padding(bottom = 27.dp)
                    .align(Alignment.Center)
            )
            // The chip is pinned to the top-end corner. The padding before the background moves
            // the chip 16dp in from the corner, and the padding after it gives 8dp of inner space
            // around the icon and label.
            Row(
                modifier = Modifier
                    .padding(top = 16.dp, end = 16.dp)
                    .background(ChipBackground, RoundedCornerShape(32.dp))
                    .padding(8.dp)
                    .align(Alignment.TopEnd),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_map),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Text(
                    "지도보기",
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color.White,
                    style = AppTheme.typography.label
                )
            }
        }

        // The heading and the transit rows appear only when subwayInfo has entries. With an empty
        // list, only the bar's own 32dp top padding separates the map from the button bar.
        if (state.subwayInfo.isNotEmpty()) {
            Text(
                text = "주변 대중교통",
                modifier = Modifier.padding(top = 24.dp),
                style = AppTheme.typography.title
            )
            // Adds one row per entry in list order: the line icon at 16dp, then the station text.
            state.subwayInfo.forEach { info ->
                Row(
                    modifier = Modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ResourceImage(
                        info.lineIcon,
                        null,
                        Modifier
                            .padding(end = 6.dp)
                            .size(16.dp)
                    )
                    Text(text = info.stations, style = AppTheme.typography.body)
                }
            }
        }

        //하단 버튼바
        Row(
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // Each round button applies background and clip before the click modifier, so both the
            // press area and any indication take the circle's shape. This first button calls
            // onNavigationClick.
            Column(
                modifier = Modifier
                    .size(80.dp)
                    .background(CircleButtonBackground, CircleShape)
                    .clip(CircleShape)
                    .singleClickable { onNavigationClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_navigation),
                    contentDescription = "내비게이션",
                    modifier = Modifier.size(24.dp)
                )
                Text("내비게이션", style = AppTheme.typography.label.copy(fontSize = 10.sp))
            }
            // Here padding comes before size, so the 24dp lies outside the 80dp circle and
            // separates the middle button from both neighbours. This button calls onTaxiCallClick.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .size(80.dp)
                    .background(CircleButtonBackground, CircleShape)
                    .clip(CircleShape)
                    .singleClickable { onTaxiCallClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_taxi),
                    contentDescription = "택시호출",
                    modifier = Modifier.size(24.dp)
                )
                Text("택시호출", style = AppTheme.typography.label.copy(fontSize = 10.sp))
            }
            // The third button has no outer padding and calls onGoToHomeClick.
            Column(
                modifier = Modifier
                    .size(80.dp)
                    .background(CircleButtonBackground, CircleShape)
                    .clip(CircleShape)
                    .singleClickable { onGoToHomeClick() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_directions),
                    contentDescription = "길찾기",
                    modifier = Modifier.size(24.dp)
                )
                Text("길찾기", style = AppTheme.typography.label.copy(fontSize = 10.sp))
            }
        }
    }
}

/**
 * Builds a collapsible location section. The whole header row calls onToggle, and isOpen chooses
 * the icon and decides whether the map block is shown. The arguments reach LocationDetailInfo by
 * position: name2 becomes the map image URL, onFavoriteClick the map tap, onWriteReviewClick the
 * navigation button, onFindRoadClick the taxi button and onCallClick the third button.
 */
@Composable fun locationInfoSectionContent(
    name: String,
    isOpen: Boolean,
    name2: String,
    state: LocationDetailState,
    onToggle: () -> Unit,
    onFavoriteClick: () -> Unit,
    onWriteReviewClick: () -> Unit,
    onFindRoadClick: () -> Unit,
    onCallClick: () -> Unit,
    onSectionHeightMeasured: (Float) -> Unit,
) {
    // Holds the section's top edge as a y coordinate in root pixels, not a size. It stays 0f until
    // the first layout.
    var infoSectionHeightPx by remember { mutableFloatStateOf(0f) }

    // Reports the measured value to the caller whenever it changes.
    LaunchedEffect(Unit) {
        // snapshotFlow emits again whenever the state read inside it changes, and
        // distinctUntilChanged drops repeats. The callback therefore runs once for each new
        // position, starting with the initial 0f.
        snapshotFlow { infoSectionHeightPx }
            .distinctUntilChanged()
            .collect { onSectionHeightMeasured(it) }
    }

    // The positioning callback runs after each layout pass and also when the column moves within
    // the window, so scrolling the page updates the stored y. It sits before the padding, so it
    // records the outer edge.
    Column(
        modifier = Modifier
            .onGloballyPositioned { coordinates ->
                infoSectionHeightPx = coordinates.positionInRoot().y
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
    ) {
        Text(
            text = "위치정보",
            color = AppColors.Gray500,
            style = AppTheme.typography.subtitle,
        )

        // The whole row toggles the section, with no ripple. The 44dp end padding on the text
        // keeps long names clear of the 20dp icon.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onToggle,
                ),
        ) {
            Text(
                text = name,
                modifier = Modifier.weight(1f).padding(end = 44.dp),
                style = AppTheme.typography.body,
            )
            // The icon and its description both follow isOpen: open shows the collapse icon,
            // closed shows the expand icon.
            val iconRes = if (isOpen) resources.R.drawable.ic_collapse else resources.R.drawable.ic_expand
            val contentDescription = if (isOpen) "접기" else "펼치기"

            Image(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(20.dp),
            )
        }

        // AnimatedVisibility animates the map block in and out. The section's size, and the
        // positions of any sections below it, change over several frames, and each frame can
        // trigger the positioning callback above.
        AnimatedVisibility(visible = isOpen) {
            ReviewSection(
                name2,
                state,
                onFavoriteClick,
                onWriteReviewClick,
                onFindRoadClick,
                onCallClick,
            )
        }
    }
}

/**
 * Builds a collapsible opening-hours section that reports its position and its height together
 * through onOffset. The label row calls onClick, and isPickup chooses the icon and decides whether
 * the weekly grid is shown.
 */
@Composable
fun OpeningTime(
    label: String,
    schedules: OpeningSchedules,
    isPickup: Boolean,
    onClick: () -> Unit,
    onOffset: (Float, Float) -> Unit,
) {
    // widthPx holds the section's top y in root pixels (written by updateSize), not a width.
    // heightPx holds the measured height in pixels. Both start at zero.
    val widthPx: MutableFloatState = remember { mutableFloatStateOf(0f) }
    val heightPx: MutableIntState = remember { mutableIntStateOf(0) }

    LaunchedEffect(Unit) {
        // The flow emits the current value first, so before the first layout onOffset receives
        // (0f, 0f). Later it emits when the vertical position or the height changes.
        snapshotFlow {
            // The two getters read the states inside the snapshotFlow block, and those reads
            // subscribe the flow to later writes. The pair therefore changes when either value
            // changes.
            Pair(getWidthPx(widthPx = widthPx), getHeightPx(heightPx = heightPx))
        }.distinctUntilChanged()
            .collect { (offset, height) ->
                // Reports the section's position together with its measured height.
                onOffset(offset, height.toFloat())
            }
    }

    // Every layout pass or move writes both values through updateSize. For example, a section at y
    // 640 px that is 212 px tall stores 640f and 212, and onOffset then receives (640f, 212f).
    Column(
        modifier = Modifier
            .onGloballyPositioned { coordinates: LayoutCoordinates ->
                updateSize(
                    widthPx = widthPx,
                    heightPx = heightPx,
                    coordinates = coordinates,
                )
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "영업시간",
            color = AppColors.textPrimary,
            style = AppTheme.typography.titleSmall,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
        ) {
            // The label takes all width left by the icon. Its 44dp end padding stops long text
            // from reaching the 20dp icon.
            Text(
                text = label,
                style = AppTheme.typography.bodyMedium,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 44.dp),
            )

            Image(
                imageVector = ImageVector.vectorResource(
                    id = if (isPickup) {
                        R.drawable.ic_collapse
                    } else {
                        R.drawable.ic_expand
                    },
                ),
                contentDescription = if (isPickup) {
                    "접기"
                } else {
                    "펼치기"
                },
                modifier = Modifier
                    .size(20.dp),
            )
        }

        // Expanding shows OpeningTimeDetail. The reported height grows with each animation frame,
        // and it shrinks again when the section collapses.
        AnimatedVisibility(visible = isPickup) {
            OpeningTimeDetail(
                schedules = schedules,
            )
        }
    }
}

/**
 * Reading floatValue here, from inside the snapshotFlow block, is what records the dependency on
 * this state.
 */
private fun getWidthPx(widthPx: MutableFloatState): Float {
    return widthPx.floatValue
}

/**
 * The write notifies any snapshotFlow that read widthPx, which makes it emit a new pair.
 */
private fun setWidthPx(
    widthPx: MutableFloatState,
    value: Float,
) {
    widthPx.floatValue = value
}

/**
 * Reading intValue inside the snapshotFlow block subscribes the flow to height changes.
 */
private fun getHeightPx(heightPx: MutableIntState): Int {
    return heightPx.intValue
}

/**
 * The write triggers a new emission whenever the height differs from the stored value.
 */
private fun setHeightPx(
    heightPx: MutableIntState,
    value: Int,
) {
    heightPx.intValue = value
}

/**
 * Called from the layout callback. It stores positionInRoot().y as the "width" and the layout
 * size's pixel height as the height.
 */
private fun updateSize(
    widthPx: MutableFloatState,
    heightPx: MutableIntState,
    coordinates: LayoutCoordinates,
) {
    setWidthPx(widthPx = widthPx, value = coordinates.positionInRoot().y)
    setHeightPx(heightPx = heightPx, value = coordinates.size.height)
}

/**
 * Shows a two-column grid of schedule cells. The heightIn(max = 500dp) bound matters because a
 * lazy grid cannot be measured with unbounded height, as it would be inside a vertically scrolling
 * column.
 */
@Composable
private fun OpeningTimeDetail(schedules: OpeningSchedules) {
    // The order is padding, background, padding. This gives 24dp of space above the rounded box
    // and 16dp inside it around the cells.
    LazyVerticalGrid(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .heightIn(max = 500.dp)
            .background(AppColors.backgroundSecondary, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        columns = GridCells.Fixed(2),
    ) {
        // Fills the grid's scope with one cell per schedule.
        buildOpeningTimeGrid(
            schedules = schedules,
            scope = this,
        )
    }
}

/**
 * Adds one cell per entry in schedules.items, filled left to right, two per row. Each cell shows
 * only schedule.day, so five schedules give three rows with one empty slot.
 */
private fun buildOpeningTimeGrid(
    schedules: OpeningSchedules,
    scope: LazyGridScope,
) {
    val items = schedules.items
    scope.itemsIndexed(
        items = items,
        key = { index, schedule -> scheduleKey(index = index, schedule = schedule) },
        itemContent = { _, schedule -> Text(text = schedule.day) },
    )
}

/**
 * The key is the day alone and the index is ignored. Every day in items must be distinct, because
 * lazy layouts reject duplicate keys.
 */
private fun scheduleKey(
    index: Int,
    schedule: Schedule,
): Any {
    return schedule.day
}

/**
 * Entry point for the screen. It creates the snack bar controller and the scroll state, builds the
 * dialogs and the body from view-model state, and starts three effects: scroll reporting, the
 * entry event and effect handling.
 */
@Composable
fun PharmacyDetailRoute(
    viewModel: TransitViewModel = viewModel(),
    mapNavigation: FindRoadIntentFactory,
    medicalNavigation: MedicalNavigator,
    loginNavigation: AccountRepository
) {
    // The local context must be an AppCompatActivity. Any other host makes this cast throw a
    // ClassCastException during composition.
    val context = LocalContext.current as AppCompatActivity
    // The controller is remembered for as long as the route stays composed. Its state feeds the
    // body, the effect handler uses it, and onSnackDismiss calls its dismiss.
    val homeNavMenuController =
        remember { SnackBarController() }
    val detailState by homeNavMenuController.state.collectAsStateWithLifecycle()
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    // rememberUpdatedState gives the effect handler a holder that always reads the newest uiState.
    // The collecting effect does not restart each time the state changes.
    val currentState = rememberUpdatedState(uiState)
    val customScrollState = rememberScrollState()

    // Results from activities started through this launcher go to handleDetailResult together with
    // the view model.
    val launcher =
        rememberLauncherForActivityResult(StartActivityForResultContract()) {
            handleDetailResult(viewModel, it)
        }

    // Each flag is derived from the state flow, with false as its value before the first emission.
    // No loader or dialog shows until state arrives.
    val isLoading by viewModel.state.map { it.isLoading }
        .collectAsStateWithLifecycle(false)

    val pharmacyDetailNavigationDialog by viewModel.state.map { it.isShowSelectNavigationDialog }
        .collectAsStateWithLifecycle(false)
    val pharmacyDetailMapDialog by viewModel.state.map { it.isShowSelectMapDialog }
        .collectAsStateWithLifecycle(false)

    // The loader is emitted ahead of the body while isLoading is true.
    if (isLoading) {
        DDSLoading()
    }

    // The navigation picker is shown while its flag is true. Dismissing or cancelling both
    // dispatch the same cancel event, and picking an item passes the callback's argument to
    // onSheetChanged.
    if (pharmacyDetailNavigationDialog) {
        TextListDialog(
            onDismissRequest = {
                viewModel.dispatch(ScreenEvent.ClickCancelSelectNavigationDialogButton)
            },
            title = "\ub0b4\ube44\uac8c\uc774\uc158 \uc120\ud0dd",
            items = listOf(
                "\uce74\uce74\uc624 \ub0b4\ube44\uac8c\uc774\uc158",
                "\ub124\uc774\ubc84 \ub0b4\ube44\uac8c\uc774\uc158",
            ),
            dismissible = true,
            onClickItem = {
                viewModel.onSheetChanged(it)
            },
            onClickCancel = {
                viewModel.dispatch(ScreenEvent.ClickCancelSelectNavigationDialogButton)
            }
        )
    }

    // The route picker works the same way as the navigation picker, except that picking an item
    // goes to onTabSelected.
    if (pharmacyDetailMapDialog) {
        TextListDialog(
            onDismissRequest = {
                viewModel.dispatch(ScreenEvent.ClickCancelSelectMapDialogButton)
            },
            title = "\uae38\ucc3e\uae30 \uc120\ud0dd",
            items = listOf(
                "\uce74\uce74\uc624\ub9f5\uc73c\ub85c \uae38\ucc3e\uae30",
                "\ub124\uc774\ubc84\uc9c0\ub3c4\ub85c \uae38\ucc3e\uae30",
            ),
            dismissible = true,
            onClickItem = {
                viewModel.onTabSelected(it)
            },
            onClickCancel = {
                viewModel.dispatch(ScreenEvent.ClickCancelSelectMapDialogButton)
            }
        )
    }

    // Every callback is remembered with the view model or the controller as its key. The lambdas
    // keep their identity across recompositions, so the body can skip parts whose inputs did not
    // change. Each click maps to exactly one ScreenEvent. The three layout callbacks go to
    // setZoom, setOffset (with two values) and setEnabled.
    PharmacyDetailBody(
        detailState = detailState,
        scrollState = customScrollState,
        state = uiState,
        onBackClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickBackButton) } },
        onFavoriteClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickFavoriteButton) } },
        onShareClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickShareButton) } },
        onSnackDismiss = remember(homeNavMenuController) { { homeNavMenuController.dismiss() } },

        onCallClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickCallButton) } },
        onLocationInfoTabClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickLocationInfoTab) } },
        onOpeningTimeTabClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickOpeningTimeTab) } },
        onLocationInfoExpandClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickLocationInfoExpandable) } },
        onMapClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickMapButton) } },
        onNavigationClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickNavigationButton) } },
        onCallTaxiClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickCallTaxiButton) } },
        onFindRoadClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickFindRoadButton) } },
        onOpeningTimeExpandClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickOpeningTimeExpandable) } },
        onRequestModifyClick = remember(viewModel) { { viewModel.dispatch(ScreenEvent.ClickRequestModifyInfoButton) } },

        onGloballyPositionedLocationInfo = remember(viewModel) { { position -> viewModel.setZoom(position) } },
        onGloballyPositionedOpeningTime = remember(viewModel) { { number, count -> viewModel.setOffset(number, count) } },
        onHeaderCollapsedChanged = remember(viewModel) { { collapsed -> viewModel.setEnabled(collapsed) } },
    )

    // Forwards every scroll position change to the view model.
    LaunchedEffect(customScrollState) {
        // Emits only when the scroll value changes. The effect is keyed on the scroll state
        // object, which rememberScrollState keeps stable, so the collection is not restarted while
        // the route is composed.
        snapshotFlow { customScrollState.value }.collect { scrollValue ->
            viewModel.dispatch(ScreenEvent.OnScrolled(scrollValue))
        }
    }

    // Because the effect is keyed on Unit, EnteredScreen is dispatched once when the route enters
    // composition, not on recomposition. It is dispatched again if the route leaves and later
    // re-enters composition.
    LaunchedEffect(Unit) {
        with(viewModel) {
            dispatch(ScreenEvent.EnteredScreen)
        }
    }

    // The effects are collected by a NavigationEffectHandler built from the activity, the
    // launcher, both navigators, the snack bar controller, the scroll state and the updated-state
    // holder. Collection runs while the route is composed and is cancelled when it leaves.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect(
            NavigationEffectHandler(
                activity = context,
                findRoadIntentFactory = mapNavigation,
                launcher = launcher,
                navigator = medicalNavigation,
                snackBarController = homeNavMenuController,
                effectChannel = customScrollState,
                loginDialogFactory = loginNavigation,
                state = currentState,
            )
        )
    }
}

/**
 * Builds a 56dp top bar with a back box, a weighted title, and share and favourite boxes, followed
 * by a 1dp divider. Each box is a 48dp touch area with no indication that calls its own callback.
 */
@Composable
fun TopBar(
    locationId: String,
    isFavorite: Boolean,
    onNavigateBack: () -> Unit,
    onFavoriteToggle: () -> Unit,
    onShareClick: () -> Unit
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 뒤로가기
            Box(
                modifier = Modifier
                    .semanticsDescription(description = "뒤로가기 버튼")
                    .padding(4.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onNavigateBack
                    )
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                    contentDescription = "뒤로가기",
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // With weight 1f, the title takes whatever width remains after the three 48dp boxes
            // and their padding.
            Text(
                modifier = Modifier
                    .semanticsDescription(description = "화면 타이틀")
                    .weight(1f),
                text = locationId,
                style = AppTheme.typography.title
            )

            // 공유
            Box(
                modifier = Modifier
                    .semanticsDescription(description = "공유하기 버튼")
                    .padding(top = 4.dp, end = 4.dp, bottom = 4.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onShareClick
                    )
            ) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_share),
                    contentDescription = "공유하기",
                    modifier = Modifier.align(Alignment.Center)
                )
            }

            // 즐겨찾기
            Box(
                modifier = Modifier
                    .semanticsDescription(description = "즐겨찾기 버튼")
                    .padding(start = 4.dp, top = 4.dp, bottom = 4.dp)
                    .size(48.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onFavoriteToggle
                    )
            ) {
                // 찜 상태에 따라 아이콘과 설명을 고름
                val (iconRes, description) = when (isFavorite) {
                    // The when on the Boolean covers both cases. A favourite gets the filled icon
                    // together with its matching description.
                    true -> R.drawable.ic_favorite_filled to "찜 해제하기"
                    false -> R.drawable.ic_favorite to "찜 등록하기"
                }
                Image(
                    imageVector = ImageVector.vectorResource(iconRes),
                    contentDescription = description,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }

        HorizontalDivider(
            thickness = 1.dp,
            color = DividerColor
        )
    }
}

// 하단 네비게이션 바
@Composable
fun PharmacyActionPanel(
    isExpanded: Boolean,
    onExpandedToggle: () -> Unit,
    selectedTab: String,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onNavigateClick: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    // Delegates to showHeader, passing isExpanded, selectedTab and the review, info and height
    // callbacks.
    showHeader(isExpanded, selectedTab, onReviewClick, onInfoClick, onHeightChanged)
}

/**
 * Builds a tab header card whose height animates between two fixed targets. The expanded target is
 * 48 + 1 + 250 = 299dp, and the collapsed target is 56dp, the same value as ActionBarHeight.
 */
@Composable
private fun showHeader(
    isExpanded: Boolean,
    selectedTab: String,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    //높이 계산
    val heightDp by animateDpAsState(
        targetValue = if (isExpanded) {
            // 1) 확장 시: 탭(약 48.dp) + 구분선(1.dp) + 정보 표시 영역(근사치 250.dp)
            48.dp + 1.dp + 250.dp
        } else {
            // 2) ActionBar 단독 높이
            56.dp
        },
        label = "ActionBar animation"
    )


    // The Card's height follows the animated value, and onSizeChanged reports its pixel height on
    // each change. The callback therefore fires repeatedly during an animation: expanding at
    // density 3 ends at 299 × 3 = 897 px.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height(heightDp)
            .background(color = Color.Transparent)
            .onSizeChanged { size ->
                val px = size.height
                onHeightChanged(px)
            },
        shape = RoundedCornerShape(0.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {

        // The column stacks the tab row above a 1dp spacer, as in the height breakdown above.
        Column {
            // ── (1) 리뷰/정보 탭 헤더 (높이 48.dp) ──
            PharmacyDetailTabs(
                selectedTab = selectedTab,
                onReviewClick = onReviewClick,
                onInfoClick = onInfoClick
            )

            // 탭과 ActionBar 사이 간격 (1.dp)
            Spacer(modifier = Modifier.height(1.dp))

            // 정보 표시 영역
        }
    }
}

/**
 * Passes every argument unchanged to LocationDetailInfo.
 */
@Composable
fun ReviewSection(
    image: String,
    state: LocationDetailState,
    onMapClick: () -> Unit,
    onNavigationClick: () -> Unit,
    onTaxiCallClick: () -> Unit,
    onGoToHomeClick: () -> Unit
) {
    LocationDetailInfo(
        image = image, state = state,
        onMapClick = onMapClick,
        onNavigationClick = onNavigationClick,
        onTaxiCallClick = onTaxiCallClick,
        onGoToHomeClick = onGoToHomeClick
    )
}

////////////////////////////////////// 박스 영역 ///////////////////////////////////////

@Composable
private fun PharmacyInfoSection(
    pharmacyName: String,
    isExpanded: Boolean,
    address: String,
    details: LocationDetailState,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onSortChanged: () -> Unit,
    onMapAppClick: () -> Unit,
    onDialClick: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    // Maps the parameters by position onto locationInfoSectionContent. The reported y is a float
    // and is truncated to an Int, so 431.7f arrives as 431.
    locationInfoSectionContent(
        name = pharmacyName,
        isOpen = isExpanded,
        name2 = address,
        state = details,
        onToggle = onReviewClick,
        onFavoriteClick = onInfoClick,
        onWriteReviewClick = onSortChanged,
        onFindRoadClick = onMapAppClick,
        onCallClick = onDialClick,
        onSectionHeightMeasured = { onHeightChanged(it.toInt()) }
    )


}

/**
 * Wraps OpeningTime, drops the reported position and keeps only the height, truncated to an Int
 * (212.0f becomes 212).
 */
@Composable
fun PharmacyTitleBar(
    todayOpeningTime: String,
    schedules: OpeningSchedules,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {


    OpeningTime(
        label = todayOpeningTime,
        schedules = schedules,
        isPickup = isExpanded,
        onClick = onToggle,
        onOffset = { _, height -> onHeightChanged(height.toInt()) }
    )
}

@Composable
private fun PharmacyDetailTab(

) {

}

@Composable
private fun PharmacyDetailTabs(
    selectedTab: String,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit
) {
}

@Composable
private fun PharmacyInfoItem(
    pharmacy: Pharmacy,
    details: LocationDetailState,
    isExpanded: Boolean,
    onReviewClick: () -> Unit,
    onInfoClick: () -> Unit,
    onFavoriteToggle: () -> Unit,
    onShareClick: () -> Unit,
    onNavigateClick: () -> Unit
) {
}

// --- 제목 ---
@Composable
private fun PharmacyNameTitle(
    summary: LocationDetailInfoRes.LocationDetailInfoSummary?
) {
}

// --- 운영 시간 ---
@Composable
private fun OpeningPeriod(
    openingSchedules: OpeningSchedule,
    modifier: Modifier
) {

}

//---지도 표시 + 전화걸기---
@Composable
private fun LocationInfo(
    pharmacy: Pharmacy
) {

}

//전화번호 연결
@Composable
private fun PharmacyPhoneNumber(
    detail: LocationDetailInfoRes.LocationDetailInfoSummary.LocationDetailInfo
) {
}

// ActionBar 높이 (56.dp)
val ActionBarHeight: Dp = 56.dp

//Review section  height
fun getActionPanelHeight(
    density: MutableState<Density>

): Float {
    // Converts 360dp to pixels using the density held in the state. A density of 2.625 gives 945f.
    return density.value.density * 360f

}



//Pharmacy detail infosection height
fun getInfoSectionHeight(
    density: Density

): Float {
    // Converts 500dp to pixels. At density 2.0 the result is 1000f.
    return density.density * 500f

}


//Pharmacy title bar height
fun getTitleBarHeight(                       //제목바 높이
    dencity: Density
): Float {
    // Converts 124dp to pixels. At density 3.0 the result is 372f, and at 2.625 it is 325.5f.
    return dencity.density * 124f


}

@Composable
private fun getCurrentDayOpeningTimes(
    openingTimes: List<PharmacyDateRange>
): Pair<String?, String?> {
    return Pair(null, null)
}

@Composable
fun DailyOpeningTime(
    openingTimes: List<PharmacyDateRange>,
    todayOpenTime: String?
) {

}

/**
 * Builds the header: image, white rounded sheet, optional call chip, title, badges and a thick
 * divider, with optional tabs below. It reports the ConstraintLayout's laid-out height through
 * onTabSelect.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Header(
    hideTabs: Boolean,
    title: String,
    phone: String,
    badges: PharmacyBadges,
    selectedTab: SelectedTab,
    onFavoriteClick: () -> Unit,
    onFirstAction: () -> Unit,
    onSecondAction: () -> Unit,
    onTabSelect: (Dp) -> Unit,
) {
    // Height of the header as last laid out.
    var actionPanelHeight: Dp by remember { mutableStateOf(0.dp) }

    // Report header height changes to the caller.
    LaunchedEffect(Unit) {
        // filter drops the initial zero and any zero-height layout, and distinctUntilChanged drops
        // repeats, so onTabSelect receives only new positive values.
        snapshotFlow { actionPanelHeight }
            .filter { it > 0.dp }
            .distinctUntilChanged()
            .collect { onTabSelect(it) }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 1000.dp)
    ) {

        // boundsInRoot is clipped by ancestors, so the measured height shrinks as the header
        // scrolls past an edge, and the callback fires again. The pixel count from
        // boundsInRoot().height is stored directly as the Dp value.
        ConstraintLayout(
            modifier = Modifier.onGloballyPositioned { coordinates ->
                actionPanelHeight = Dp(coordinates.boundsInRoot().height)
            }
        ) {
            // Creates three references: the image, the background sheet and the content column.
            val (image, box, column) = createRefs()

            // Header image.
            ResourceImage(
                R.drawable.img_pharmacy_detail_header,
                null,
                Modifier.constrainAs(image) {
                    // The image is tied to the top and to both sides of the parent.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                contentScale = ContentScale.Crop
            )

            // Rounded sheet below the image.
            Box(
                modifier = Modifier
                    .background(
                        Color.White,
                        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
                    )
                    .constrainAs(box) {
                        // The sheet starts at the image's bottom edge and stretches to the
                        // layout's bottom. fillToConstraints makes its height exactly that span,
                        // and matchParent gives it the full width.
                        top.linkTo(image.bottom)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.matchParent
                        height = Dimension.fillToConstraints
                    }
            ) {}

            Column(
                modifier = Modifier.constrainAs(column) {
                    // The column is linked only at its top to the sheet's top, so the content is
                    // drawn over the sheet starting at the same edge.
                    top.linkTo(box.top)
                }
            ) {
                // The 20dp spacer keeps the content off the sheet's rounded top edge.
                Spacer(modifier = Modifier.height(20.dp))

                // Call button
                if (phone.isNotEmpty()) {
                    // The call chip appears only when phone is non-empty and is aligned to the end
                    // of the column. A tap calls onFavoriteClick. Clip comes before the click
                    // modifier, so the pill shape bounds the touch area.
                    Row(
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .height(32.dp)
                            .background(BackgroundGray, RoundedCornerShape(50.dp))
                            .clip(RoundedCornerShape(50.dp))
                            .appClickable(onClick = { onFavoriteClick() })
                            .padding(horizontal = 8.dp)
                            .align(Alignment.End),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            imageVector = ImageVector.vectorResource(id = R.drawable.ic_call),
                            contentDescription = "\uc804\ud654\ud558\uae30",
                            modifier = Modifier.padding(end = 2.dp)
                        )
                        Text(
                            text = "\uc804\ud654",
                            style = AppTheme.typography.label
                        )
                    }
                }
                // The 10dp gap stays even when the chip is hidden, so the title keeps a fixed 30dp
                // distance below the sheet's top.
                Spacer(modifier = Modifier.height(10.dp))

                // Title
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth(),
                    style = AppTheme.typography.title
                )

                // Badges
                if (badges.items.isNotEmpty()) {
                    // The badge block appears only when items is non-empty. A 1dp divider sits
                    // above it, and the FlowRow wraps badges onto new lines when they exceed the
                    // width. Each badge is 12dp tall with 6dp after it.
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                        thickness = 1.dp,
                        color = DividerGray
                    )
                    FlowRow(
                        modifier = Modifier.padding(start = 16.dp, top = 20.dp)
                    ) {
                        for (badge in badges.items) {
                            ResourceImage(
                                badge.iconRes,
                                null,
                                Modifier
                                    .padding(end = 6.dp)
                                    .height(12.dp)
                            )
                        }
                    }
                }

                // A 10dp gray divider closes the measured part of the header.
                HorizontalDivider(
                    modifier = Modifier.padding(top = 32.dp),
                    thickness = 10.dp,
                    color = BackgroundGray
                )
            }
        }
        // Bottom tabs.
        if (!hideTabs) {
            // The tabs are shown unless hideTabs is true. They sit below the ConstraintLayout,
            // outside the positioning callback, so their height is never part of the value sent to
            // onTabSelect.
            Tabs(selectedTab, onFirstAction, onSecondAction)
        }
    }
}
