/*
 * Shows the user's bookmarked hospitals as a pull-to-refresh list, or as an empty-state page that
 * links to hospital search. FavoriteHospitalPresenter wires HospitalViewModel to the stateless
 * FavoriteHospitalScreen: UI events go to the view model as actions through dispatch, and the view
 * model's state is collected back into Compose. One-shot effects from the view model, such as
 * finishing, showing a snackbar or navigating, are handled here against the host Activity. The
 * detail screen is opened through an activity-result launcher, so its bookmark result comes back
 * to the view model as an action.
 */
package hospital.favorite

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extension.withViewIdSemantics
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.DDSToggleYellowButton
import app.designsystem.compose.SnackBar
import app.designsystem.compose.ToolbarWithBackButton
import app.core.SnackBarController
import app.core.SnackBarState
import design.theme.AppTheme
import app.designsystem.theme.TextSecondary
import app.hospital.detail.HospitalCompatInterface
import app.navigation4.HospitalNavigation
import favorite.FavoriteHospitalItem
import hospital.favorite.Action2 as Action
import hospital.favorite.HospitalContract.Effect
import hospital.favorite.HospitalContract.State
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload

@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("ComposeMultipleContentEmitters")
fun FavoriteHospitalPresenter(
    viewModel: HospitalViewModel = viewModel(),
    hospitalCompatNavigation: HospitalCompatInterface,
    hospitalNavigation: HospitalNavigation,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // changes made while the screen is in the background show up when it returns.
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    // The indicator's refreshing flag is taken from uiState.isRefreshing and is not set locally,
    // so the spinner stays visible until the view model clears that flag after handling Refresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = uiState.isRefreshing,
        onRefresh = { viewModel.dispatch(Action.Refresh) },
    )

    // The host context must be an Activity, because the effects below call finish and
    // startActivity on it and the navigation helpers receive it.
    val activity = LocalContext.current as Activity
    // remember keeps a single controller across recompositions; its state flow feeds
    // snackBarState, and ShowSnackBar effects and the dismiss callback both act on this instance.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()

    // The detail screen reports back whether the hospital is still bookmarked.
    val favHospitalResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        viewModel.dispatch(
            Action.OnActivityResult(
                id = result.data?.getStringExtra("hospitalId").orEmpty(),
                isBookmark = result.data?.getBooleanExtra("HOSPITAL_FAVORITE", false)
                    ?: false,
                items = uiState.items,
            ),
        )
    }

    // The loading flag and isFetchFinished are checked independently, so the loader and the screen
    // can both be emitted in the same frame; this is why multiple content emitters are suppressed.
    if (uiState.showLoading) {
        DDSLoading()
    }

    // The screen, including its empty state, is only composed once the first fetch has finished,
    // so the empty message does not flash before data arrives.
    if (uiState.isFetchFinished) {
        FavoriteHospitalScreen(
            isRefreshing = uiState.isRefreshing,
            items = uiState.items,
            snackBarState = snackBarState,
            pullRefreshState = pullRefreshState,
            onHospitalSelected = { id, title ->
                viewModel.dispatch(Action.OnClickHospitalItem(id, title))
            },
            onBackClick = {
                viewModel.dispatch(Action.OnClickBackButton)
            },
            onFindHospitalClick = {
                viewModel.dispatch(Action.OnClickFindHospital)
            },
            onSnackBarDismiss = {
                snackBarController.dismiss()
            },
        )
    }

    // A Unit key runs this once each time the composable enters composition, which triggers the
    // initial load.
    LaunchedEffect(key1 = Unit) {
        viewModel.dispatch(Action.OnEntryScreen)
    }

    // Collection is launched into the remembered scope, so the effect block returns right away and
    // the collector lives as long as the composable stays in composition; the key restarts this
    // block only if the effects instance changes.
    LaunchedEffect(key1 = viewModel.effects) {
        viewModel.effects.onEach { effect ->
            when (effect) {
                is Effect.Finish -> activity.finish()
                is Effect.ShowSnackBar -> snackBarController.showSnackBar(effect.message)
                is Effect.NavigateToSearch -> {
                    // prepare is called with the activity before the search intent is built. The
                    // search screen is started with plain startActivity, so no result comes back
                    // from it.
                    hospitalCompatNavigation.prepare(activity)
                    activity.startActivity(
                        hospitalCompatNavigation.createHospitalSearchIntent(activity),
                    )
                }

                is Effect.NavigateToHospitalDetail -> {
                    // The detail screen goes through favHospitalResultLauncher so that its result
                    // reaches the callback above. If the returned intent has no data, that
                    // callback dispatches an empty id with isBookmark false, together with the
                    // items current at that moment.
                    favHospitalResultLauncher.launch(
                        hospitalNavigation.createDetailIntent(
                            activity,
                            payload = HospitalDetailPayload(
                                hospitalId = effect.id,
                                hospitalTitle = effect.title,
                            ),
                        ),
                    )
                }
            }
        }.launchIn(scope)
    }
}

/**
 * Stateless screen: all data comes in as parameters and every user event goes out through the
 * callbacks. The given modifier is applied to the content Box inside the Scaffold, not to the
 * Scaffold itself.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
@Suppress("ComposeMultipleContentEmitters", "ComposeParameterOrder")
fun FavoriteHospitalScreen(
    modifier: Modifier = Modifier,
    isRefreshing: Boolean,
    items: List<State.Item>,
    snackBarState: SnackBarState,
    pullRefreshState: PullRefreshState,
    onHospitalSelected: (String, String) -> Unit,
    onBackClick: () -> Unit,
    onFindHospitalClick: () -> Unit,
    onSnackBarDismiss: () -> Unit,
) {
    Scaffold(
        topBar = {
            ToolbarWithBackButton(
                title = "찜한 병원",
                clickBackButton = onBackClick,
            )
        },
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // An empty list shows the empty-state column, which has no pullRefresh modifier, so
            // pulling to refresh only works while there is at least one item.
            when {
                items.isEmpty() -> {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.img_empty_favorite),
                            contentDescription = "",
                        )
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = "찜한 병원이 없어요.",
                                style = AppTheme.typography.title,
                            )
                            Text(
                                text = "관심 병원을 찜해보세요!",
                                style = AppTheme.typography.body.copy(color = TextSecondary),
                            )
                        }
                        // checked is fixed to true here, and clicking the button only calls
                        // onFindHospitalClick, which the presenter turns into OnClickFindHospital.
                        DDSToggleYellowButton(
                            modifier = Modifier
                                .withViewIdSemantics(
                                    viewId = "병원찾기 버튼",
                                )
                                .fillMaxWidth()
                                .padding(horizontal = 90.dp),
                            text = "병원 찾기",
                            checked = true,
                            padding = CheckBoxPadding.LargePadding(),
                            onClick = onFindHospitalClick,
                        )
                    }
                }

                else -> {
                    // pullRefresh on this Box picks up nested scroll from the LazyColumn, so
                    // overscrolling the list at its top drives pullRefreshState.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .pullRefresh(state = pullRefreshState),
                    ) {
                        LazyColumn {
                            // No key is given, so list items are identified by position.
                            items(
                                items = items,
                            ) {
                                // onHospitalSelected is passed through unchanged; in the presenter
                                // it dispatches OnClickHospitalItem with the (id, title) pair.
                                FavoriteHospitalItem(
                                    id = it.id,
                                    serviceBadges = it.serviceBadges,
                                    title = it.title,
                                    schedule = it.schedule,
                                    mainDepartment = it.mainDepartment,
                                    distance = it.distanceText,
                                    address = it.address,
                                    features = it.features,
                                    onClickHospitalItem = onHospitalSelected,
                                )
                            }
                        }
                        // Drawn after the list and aligned to the top centre, so the indicator
                        // sits above the list content.
                        PullRefreshIndicator(
                            refreshing = isRefreshing,
                            state = pullRefreshState,
                            modifier = Modifier.align(Alignment.TopCenter),
                        )
                    }
                    // The snackbar is only composed in the non-empty branch, so a snackbar message
                    // is not shown while the empty state is displayed.
                    SnackBar(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        message = snackBarState.message,
                        visible = snackBarState.visible,
                        onDismiss = onSnackBarDismiss,
                    )
                }
            }
        }
    }
}
