/*
 * Shows the hospital and check-up paper lists and links them to a ReducingViewModel that owns all
 * screen state. The composable reads stateFlow, turns each user action into a DocumentEvent passed
 * to dispatch, and acts on the one-off Effect values from eventFlow. Other screens (detail, PIN
 * entry, edit, create, settings) open through activity-result launchers. Their results come back
 * as further events, mostly a reload of one paper or of the shown tab. Saving a paper first goes
 * through a storage permission request, and both tabs are loaded once when the screen first enters
 * composition.
 */
package app.document.papers

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload
import app.helpers.MediaScanner
import app.document2.DocumentNavigation
import app.document2.DocumentNavigationCompat
import app.reception.state.DocumentPapersDateFilterBottomSheet
import app.viewmodel.DocumentPapersUserFilterBottomSheet
import app.core.PermissionRequester
import app.core.SnackBarController
import app.document.papers.DocumentListContract.Effect
import app.document.papers.DocumentListContract.State
import design.R
import app.designsystem.compose.DDSLoading as LoadingIndicator
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import design.theme.AppTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun DocumentPapersPresent(
    viewModel: ReducingViewModel = viewModel(),
    documentNavigation: DocumentNavigation,
    documentNavigationCompat: DocumentNavigationCompat
) {
    // 전역 상태 관찰
    val activity = LocalContext.current as Activity
    // This scope is cancelled when the composable leaves composition, so the eventFlow collection
    // launched in it below stops at that point too.
    val scope = rememberCoroutineScope()
    // The state is collected only while the lifecycle is at least STARTED. Each new State
    // recomposes this function, so every lambda below reads the latest values when it runs.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // The raw loading animation is parsed once here and reused only by the download overlay;
    // composition stays null until parsing finishes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))

    // The lambda reads state.pageCount each time the pager asks, so a new page count reaches the
    // remembered pager without creating it again.
    val pagerState = rememberPagerState(pageCount = { state.pageCount })

    // The indicator follows state.isRefreshing, so it spins until the view model clears that flag.
    // onRefresh reads selectedTab when the pull happens, which reloads the tab shown at that
    // moment.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { viewModel.dispatch(DocumentEvent.OnRefresh(state.selectedTab)) }
    )

    // The controller is remembered so that the ShowSnackBar effect and the onClickSnackBar dismiss
    // act on the same instance.
    val snackbarController = remember { SnackBarController() }
    val snackbarState by snackbarController.state.collectAsStateWithLifecycle()

    // This callback is the only place on this screen that dispatches OnClickDownloadPapers, so a
    // download can start only through PermissionRequester. It is created once with the first
    // activity and the storage permission set.
    val permissionRequester = remember {
        PermissionRequester(
            activity,
            PermissionRequester.STORAGE_PERMISSIONS,
            "저장",
            { receptionId ->
                viewModel.dispatch(DocumentEvent.OnClickDownloadPapers(receptionId))
            }
        )
    }

    // The system's per-permission grant map is handed straight to the requester, which decides
    // whether the download callback runs.
    val permissionResultLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            permissionRequester.onPermissionResult(permissions)
        }

    // ActivityResultLauncher 생성 및 등록
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // This handles the result of the detail screen opened by NavigateToDetailPapers. A
            // missing "paper_id" extra becomes an empty string, and an empty id skips the refresh.
            val editedReceptionId = result.data?.getStringExtra("paper_id") ?: ""
            if (editedReceptionId.isNotEmpty()) {
                // Only the returned paper is reloaded, within the tab selected when the result
                // arrives, rather than the whole list.
                viewModel.dispatch(DocumentEvent.OnRefreshPaper(editedReceptionId, state.selectedTab))
            }
        }
    }

    // This handles the PIN entry screen, which is opened both from a locked item and from the
    // NavigateToPasswordBrowser effect.
    val launcherPassword = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to "" and false. For example, a result without
                // "receptionId" still dispatches OnCorrectPassword, with an empty id.
                val receptionPassword = result.data?.getStringExtra("password") ?: ""
                val isAgree = result.data?.getBooleanExtra("isAgree", false) ?: false
                val receptionId = result.data?.getStringExtra("receptionId") ?: ""
                // This is dispatched before the refresh, so the view model receives the password
                // and agreement for the reception before the tab reload is queued.
                viewModel.dispatch(DocumentEvent.OnCorrectPassword(receptionId, receptionPassword, isAgree))
                // The papers' locks are marked from the PIN kept on the phone, which the PIN entry
                // has just saved: the shown tab is loaded again (with its filters) to unlock them.
                viewModel.dispatch(DocumentEvent.OnRefresh(state.selectedTab))
            }
        }
    )

    // This handles the automatic-settings screen opened by NavigateToDocumentSettings.
    val refreshCombinedDocumentsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing "isRefresh" extra reads as false, so the lists stay as they are
                    // unless the settings screen asks for a reload.
                    val isRefreshCombinedDocuments =
                        result.data?.getBooleanExtra("isRefresh", false) ?: false
                    if (isRefreshCombinedDocuments) {
                        // OnRefreshAll is used here instead of a single-tab refresh, because the
                        // settings result is not tied to the selected tab.
                        viewModel.dispatch(DocumentEvent.OnRefreshAll)
                    }
                }
            }
        )

    // This handles the detail screen of a non-hospital paper. Like the detail launcher, it reloads
    // only the returned paper, and only when its id is not empty.
    val launcherEditPaper = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val editedReceptionId = result.data?.getStringExtra("paper_id") ?: ""
                if (editedReceptionId.isNotEmpty()) {
                    viewModel.dispatch(
                        DocumentEvent.OnRefreshPaper(
                            editedReceptionId, state.selectedTab
                        )
                    )
                }
            }
        }
    )

    // This handles the hospital paper screen opened through DocumentNavigationCompat. A non-empty
    // returned id reloads that paper in the current tab.
    val launcherCreatePaper = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val createdReceptionId = result.data?.getStringExtra("paper_id") ?: ""
                if (createdReceptionId.isNotEmpty()) {
                    viewModel.dispatch(DocumentEvent.OnRefreshPaper(createdReceptionId, state.selectedTab))
                }
            }
        }
    )

    // showLoading controls this shared indicator. It is separate from isFetched, which the screen
    // receives below as its own showLoading.
    if (state.showLoading) {
        LoadingIndicator()
    }

    // While showDownload is true, a full-size layer dims the content with 40% black and loops the
    // animation forever. It disappears only when the view model clears the flag.
    if (state.showDownload) {
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.4f)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            LottieAnimation(
                composition,
                Modifier.size(80.dp, 80.dp),
                iterations = LottieConstants.IterateForever
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = "서류를 저장하는 중입니다.",
                style = AppTheme.typography.body.copy(color = Color.White)
            )
        }
    }

    // All dialog text and ids come from one State.Dialog, and buttonType picks one of three dialog
    // forms.
    if (state.dialog.visible) {

        when (state.dialog.buttonType) {

            State.Dialog.ButtonType.SINGLE -> {
                // With an empty description, the one-line dialog shows dialog.title, and both
                // closing and confirming only dispatch OnDismissDialog.
                if (state.dialog.description.isEmpty()) {
                    OnlyDescriptionSingleButtonDDSDialog(
                        dismissible = true,
                        description = state.dialog.title,
                        submitText = "확인",
                        onDismissRequest = {
                            viewModel.dispatch(DocumentEvent.OnDismissDialog)
                        },
                        onClickSubmitText = {
                            viewModel.dispatch(DocumentEvent.OnDismissDialog)
                        }
                    )
                } else {
                    // This form passes dialog.description as the heading and dialog.title as the
                    // body. Confirming sends the dialog's receptionId and hospitalTitle to the
                    // view model instead of just closing.
                    TitleDescriptionSingleButtonDDSDialog(dismissible = true,
                        title = state.dialog.description,
                        description = state.dialog.title,
                        submitText = "확인",
                        onDismissRequest = { viewModel.dispatch(DocumentEvent.OnDismissDialog) },
                        onClickSubmitText = {
                            viewModel.dispatch(
                                DocumentEvent.OnClickDetailPapersNavigateSubmitButton(
                                    state.dialog.receptionId, state.dialog.hospitalTitle
                                )
                            )
                        })
                }
            }

            // This is the delete confirmation. Because dismissible is false, only the two buttons
            // close it. Confirm sends dialog.paperId for deletion; cancel only dismisses.
            State.Dialog.ButtonType.DOUBLE -> {
                OnlyDescriptionDoubleButtonDDSDialog(
                    dismissible = false,
                    description = state.dialog.title,
                    submitText = "확인",
                    onDismissRequest = {
                        viewModel.dispatch(DocumentEvent.OnDismissDialog)
                    },
                    onClickSubmitText = {
                        viewModel.dispatch(
                            DocumentEvent.OnClickCheckUpDeleteSubmitButton(paperId = state.dialog.paperId)
                        )
                    },
                    cancelText = "취소",
                    onClickCancelText = {
                        viewModel.dispatch(DocumentEvent.OnDismissDialog)
                    }
                )
            }

        }
    }

    // The sheet starts from the current user name and returns both the id and the name of the
    // chosen user.
    if(state.showNameFilterBottomSheet) {
        DocumentPapersUserFilterBottomSheet(
            selectedUserName = state.selectedUser,
            onDismissRequest = { viewModel.dispatch(DocumentEvent.OnDismissUserFilterBottomSheet) },
            onSendToFilterResult = { userId, userName ->
                viewModel.dispatch(DocumentEvent.OnClickUserFilterSubmitButton(userId, userName))
            }
        )
    }

    if (state.showDateTimeFilterBottomSheet) {
        // The three values are taken from the shown tab's own filter. For example, on HOSPITAL the
        // sheet opens with selectedPeriodHospital, hospitalStartedDate and hospitalEndDate, and on
        // any other tab with the check-up values.
        val currentPeriod = if(state.selectedTab == State.Tab.HOSPITAL) state.selectedPeriodHospital else state.selectedPeriodCheckUp
        val currentStartDate = if(state.selectedTab == State.Tab.HOSPITAL) state.hospitalStartedDate else state.checkUpStartedDate
        val currentEndDate = if(state.selectedTab == State.Tab.HOSPITAL) state.hospitalEndDate else state.checkUpEndDate
        DocumentPapersDateFilterBottomSheet(
            selectedPeriod = currentPeriod,
            startDate = currentStartDate,
            endDate = currentEndDate,
            onDismissRequest = {
                viewModel.dispatch(DocumentEvent.OnDismissDateFilterBottomSheet)
            },
            onSendToFilterResult = { period, startDate, endDate ->
                when(state.selectedTab) {
                    State.Tab.HOSPITAL -> {
                        viewModel.dispatch(DocumentEvent.OnClickHospitalDatePeriodFilterSubmitButton(period, startDate, endDate))
                    }
                    State.Tab.CHECKUP -> {
                        viewModel.dispatch(DocumentEvent.OnClickCheckUpDatePeriodFilterSubmitButton(period, startDate, endDate))
                    }
                }
            }
        )
    }

    // The screen only draws and reports taps, and every tap becomes a dispatch here. For hospital
    // load-more, the offset is the item count across all groups in the map: groups of 10 and 5
    // give 15. For check-up load-more, the offset is the size of the flat checkupDocuments list.
    // The current all-loaded flag and date range are sent with each request.
    DocumentPapersScreen(
        pageState = pagerState,
        pullRefreshState = pullRefreshState,
        snackBarState = snackbarState,
        selectedTab = state.selectedTab,
        showLoading = state.isFetched,
        showDownload = state.showOnBoardingDocument,
        selectedPeriodHospital = state.selectedPeriodHospital,
        selectedUser = state.selectedUser,
        hospitalDocuments = state.hospitalDocuments,
        selectedPeriodCheckUp = state.selectedPeriodCheckUp,
        checkUpDocuments = state.checkupDocuments,
        isRefreshing = state.isRefreshing,
        hospitalDocumentsLoadMore = {
            viewModel.dispatch(
                DocumentEvent.LoadMoreHospitalDocuments(
                    state.hospitalDocuments.values.sumOf { it.size },
                    state.isAllLoadedHospitalDocument,
                    state.selectedUser,
                    state.hospitalStartedDate,
                    state.hospitalEndDate
                )
            )
        },
        onClickItemNameFilter = { viewModel.dispatch(DocumentEvent.OnClickNameFilter) },
        onClickItemPeriodFilter = { viewModel.dispatch(DocumentEvent.OnClickDateFilter) },
        onClickBannerCloseButton = { viewModel.dispatch(DocumentEvent.OnClickBannerCloseButton) },
        onClickBackButton = { viewModel.dispatch(DocumentEvent.OnClickBackButton) },
        onClickSettingButton = { viewModel.dispatch(DocumentEvent.OnClickSettingButton) },
        onClickDownloadButton = { receptionId ->
            permissionRequester.requestPermissions(permissionResultLauncher, receptionId)
        },
        onClickDetailPapersButton = { receiptId, hospitalTitle ->
            viewModel.dispatch(DocumentEvent.OnClickPapersDetail(receiptId, hospitalTitle))
        },
        checkUpDocumentsLoadMore = {
            viewModel.dispatch(
                DocumentEvent.LoadMoreCheckUpDocuments(
                    state.checkupDocuments.size,
                    state.isAllLoadedCheckUpDocument,
                    state.checkUpStartedDate,
                    state.checkUpEndDate
                )
            )
        },
        onClickDetailButton = { isHospital, needsPassword, paperId ->
            if (needsPassword) {
                // A paper that needs a password opens PIN entry first, whatever its tab. This
                // launch passes a default payload, unlike the NavigateToPasswordBrowser effect,
                // which passes effect.receptionId; both results go through launcherPassword.
                launcherPassword.launch(documentNavigation.documentBrowserPasswordIntent(DocumentBrowserPasswordPayload()))
            } else if (!isHospital) {
                // A non-hospital paper opens its detail screen with paperId, and its result comes
                // back through launcherEditPaper.
                launcherEditPaper.launch(
                    documentNavigation.solriViaDetailIntent(SolriViaDetailPayload(paperId = paperId))
                )
            } else if (isHospital) {
                // This branch is reached only for a hospital paper that needs no password. Its
                // result comes back through launcherCreatePaper.
                launcherCreatePaper.launch(documentNavigationCompat.createIntent(paperId))
            }
        },
        onCLickDeleteButton = { paperId -> viewModel.dispatch(DocumentEvent.OnClickCheckUpDeleteButton(paperId)) },
        onClickSnackBar = { snackbarController.dismiss() },
        onClickTab = { viewModel.dispatch(DocumentEvent.OnClickTab(it)) },
    )

    // Keyed on Unit, this runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // Both tabs are requested up front, hospital first, so that switching tabs does not wait
        // for a first load.
        viewModel.dispatch(DocumentEvent.OnHospitalDocumentsEntryScreen)
        viewModel.dispatch(DocumentEvent.OnCheckUpDocumentsEntryScreen)
    }

    // launchIn returns at once, so the collection lives in the remembered scope instead of this
    // effect's coroutine. onEach handles effects one at a time in order. A scroll animation
    // therefore delays any effect that follows it until the page settles.
    LaunchedEffect(viewModel.eventFlow) {
        //side effect (navigation, snackbar 등 처리 location)
        viewModel.eventFlow.onEach { effect ->
            when (effect) {
                is Effect.Finish -> {
                    // Finishing the host activity closes this whole screen.
                    activity.finish()
                }

                is Effect.ShowSnackBar -> {
                    // The controller updates its state flow, which is collected above as
                    // snackbarState and passed to the screen.
                    snackbarController.showSnackBar(effect.message)
                }

                is Effect.OnScrollToPage -> {
                    // This suspends until the pager finishes animating to the page index in
                    // effect.position.
                    pagerState.animateScrollToPage(effect.position)
                }

                is Effect.NavigateToDetailPapers -> {
                    // The result returns to the first StartActivityForResult launcher, which
                    // reloads the returned paper.
                    launcher.launch(
                        documentNavigation.documentDetailPapersIntent(DocumentPapersPayload(effect.receptionId, effect.hospitalTitle))
                    )
                }

                is Effect.NavigateToPasswordBrowser -> {
                    // Unlike the item tap, this launch carries the reception id from the effect.
                    launcherPassword.launch(
                        documentNavigation.documentBrowserPasswordIntent(DocumentBrowserPasswordPayload(effect.receptionId))
                    )
                }

                is Effect.NavigateToDocumentSettings -> {
                    // Its result decides through the "isRefresh" extra whether both tabs are
                    // reloaded.
                    refreshCombinedDocumentsLauncher.launch(documentNavigation.documentAutomaticSettingIntent())
                }

                is Effect.CallMediaStore -> {
                    // The saved paper is handed to the media scanner so that the photo album lists it.
                    MediaScanner(activity).scan(effect.url)
                }
            }
        }.launchIn(scope)
    }
}
