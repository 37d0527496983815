package pharmacy.detail

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.map
import app.compat.StartActivityForResultContract
import app.navigation.MedicalNavigator
import app.map.navigation.FindRoadIntentFactory
import app.fragment.AccountRepository
import app.core.SnackBarController
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.TextListDialog

@Composable
fun PharmacyDetailRoute(
    viewModel: PharmacyDetailViewModel = viewModel(),
    mapNavigation: FindRoadIntentFactory,
    medicalNavigation: MedicalNavigator,
    loginNavigation: AccountRepository
) {
    // The cast throws ClassCastException if this route is hosted by anything other than an
    // AppCompatActivity.
    val context = LocalContext.current as AppCompatActivity
    // The controller lives as long as this composition. Its snackbar state is lost if the route
    // leaves composition.
    val homeNavMenuController =
        remember { SnackBarController() }
    val detailState by homeNavMenuController.stateFlow.collectAsStateWithLifecycle()
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val customScrollState = rememberScrollState()

    val launcher =
        rememberLauncherForActivityResult(StartActivityForResultContract()) {
            viewModel.onActivityResult(it)
        }

    // The collected value is false until the mapped flow first emits, so the loading indicator and
    // dialogs stay hidden on the first frame.
    val isLoading by viewModel.state.map { it.isLoading }
        .collectAsStateWithLifecycle(false)

    val pharmacyDetailNavigationDialog by viewModel.state.map { it.isShowSelectNavigationDialog }
        .collectAsStateWithLifecycle(false)
    val pharmacyDetailMapDialog by viewModel.state.map { it.isShowSelectMapDialog }
        .collectAsStateWithLifecycle(false)

    if (isLoading) {
        DDSLoading()
    }

    // showDialog is always true here, so visibility depends only on view-model state. Both dismiss
    // paths must clear that flag, or the dialog stays open.
    if (pharmacyDetailNavigationDialog) {
        TextListDialog(
            onDismissRequest = {
                viewModel.onClickCancelSelectNavigationDialogButton()
            },
            title = "\ub0b4\ube44\uac8c\uc774\uc158 \uc120\ud0dd",
            items = listOf(
                "\uce74\uce74\uc624 \ub0b4\ube44\uac8c\uc774\uc158",
                "\ub124\uc774\ubc84 \ub0b4\ube44\uac8c\uc774\uc158",
            ),
            showDialog = true,
            onItemClick = {
                viewModel.onClickNavigationItem(it)
            },
            onDismiss = {
                viewModel.onClickCancelSelectNavigationDialogButton()
            }
        )
    }

    if (pharmacyDetailMapDialog) {
        TextListDialog(
            onDismissRequest = {
                viewModel.onClickCancelSelectMapDialogButton()
            },
            title = "\uae38\ucc3e\uae30 \uc120\ud0dd",
            items = listOf(
                "\uce74\uce74\uc624\ub9f5\uc73c\ub85c \uae38\ucc3e\uae30",
                "\ub124\uc774\ubc84\uc9c0\ub3c4\ub85c \uae38\ucc3e\uae30",
            ),
            showDialog = true,
            onItemClick = {
                viewModel.onClickMapItem(it)
            },
            onDismiss = {
                viewModel.onClickCancelSelectMapDialogButton()
            }
        )
    }

    PharmacyDetailBody(
        detailState = detailState,
        scrollState = customScrollState,
        state = uiState,
        onBackClick = remember(viewModel) { { viewModel.onClickBackButton() } },
        onFavoriteClick = remember(viewModel) { { viewModel.onClickFavoriteButton() } },
        onShareClick = remember(viewModel) { { viewModel.onClickShareButton() } },
        onSnackDismiss = remember(homeNavMenuController) { { homeNavMenuController.dismiss() } },

        onCallClick = remember(viewModel) { { viewModel.onClickCallButton() } },
        onLocationInfoTabClick = remember(viewModel) { { viewModel.onClickLocationInfoTab() } },
        onOpeningTimeTabClick = remember(viewModel) { { viewModel.onClickOpeningTimeTab() } },
        onLocationInfoExpandClick = remember(viewModel) { { viewModel.onClickLocationInfoExpandable() } },
        onMapClick = remember(viewModel) { { viewModel.onClickMap() } },
        onNavigationClick = remember(viewModel) { { viewModel.onClickNavigationButton() } },
        onCallTaxiClick = remember(viewModel) { { viewModel.onClickCallTaxiButton() } },
        onFindRoadClick = remember(viewModel) { { viewModel.onClickFindRoadButton() } },
        onOpeningTimeExpandClick = remember(viewModel) { { viewModel.onClickOpeningTimeExpandable() } },
        onRequestModifyClick = remember(viewModel) { { viewModel.onClickRequestModifyInfoButton() } },

        onGloballyPositionedLocationInfo = remember(viewModel) { { position -> viewModel.onGloballyPositionedLocationInfo(position) } },
        onGloballyPositionedOpeningTime = remember(viewModel) { { number, count -> viewModel.onGloballyPositionedOpeningTime(number, count) } },
        onHeaderCollapsedChanged = remember(viewModel) { { collapsed -> viewModel.onChangedHeaderCollapsed(collapsed) } },
    )

    // Forwards every scroll position change to the view model.
    LaunchedEffect(customScrollState) {
        // snapshotFlow emits only when the value changes and may skip intermediate values while
        // the collector is busy. Intermediate scroll positions are therefore not guaranteed to
        // reach the view model.
        snapshotFlow { customScrollState.value }.collect { scrollValue ->
            viewModel.onScrollPositionChanged(scrollValue)
        }
    }

    // The Unit key dispatches EnteredScreen once each time this route enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        with(viewModel) {
            dispatch(PharmacyDetailEvent.EnteredScreen)
        }
    }

    // Keyed on the effects flow, so collection is not restarted on recomposition. Because uiState
    // is a delegated local, each effect reads the state's current value rather than the value it
    // had at launch.
    LaunchedEffect(viewModel.effects) {
        with(viewModel) {
            effects.collect {
                handleEffect(
                    activity = context,
                    effect = it,
                    mapNavigation = mapNavigation,
                    medicalNavigation = medicalNavigation,
                    loginNavigation = loginNavigation,
                    findRoadLauncher = launcher,
                    snackBarController = homeNavMenuController,
                    scrollState = customScrollState,
                    uiState = uiState
                )
            }
        }
    }
}
