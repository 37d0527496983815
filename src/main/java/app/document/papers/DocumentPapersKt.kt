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
import app.document2.DocumentNavigation
import app.document2.DocumentNavigationCompat
import app.reception.state.DocumentPapersDateFilterBottomSheet
import app.viewmodel.DocumentPapersUserFilterBottomSheet
import app.core.PermissionRequester
import app.core.SnackBarController
import app.document.papers.DocumentListContract.Effect
import app.document.papers.DocumentListContract.State
import design.R
import design.component.LoadingIndicator
import design.component.OnlyDescriptionDoubleButtonDDSDialog
import design.component.OnlyDescriptionSingleButtonDDSDialog
import design.component.TitleDescriptionSingleButtonDDSDialog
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
    // Events are collected in this composition-bound scope through launchIn, so collection stops
    // when this composable leaves composition rather than being tied to the LaunchedEffect
    // coroutine below.
    val scope = rememberCoroutineScope()
    val state by viewModel.state.collectAsStateWithLifecycle()

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))

    // The page count is read through a lambda, so the pager follows later changes to
    // state.pageCount without being recreated.
    val pagerState = rememberPagerState(pageCount = { state.pageCount })

    // The refresh action uses whichever tab is selected at the moment the pull completes.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { viewModel.dispatch(Action.OnRefresh(state.selectedTab)) }
    )

    val snackbarController = remember { SnackBarController() }
    val snackbarState by snackbarController.stateFlow.collectAsStateWithLifecycle()

    // This is built once per composition and keeps the first activity and viewModel. Its grant
    // callback turns a granted storage request back into OnPermissionGranted for the same
    // reception id.
    val permissionRequester = remember {
        PermissionRequester(
            activity,
            PermissionRequester.getStoragePermissions(),
            "저장",
            { receptionId ->
                viewModel.dispatch(Action.OnPermissionGranted(receptionId))
            }
        )
    }

    // Permission results are handed back to permissionRequester. The request itself starts from
    // onRequestSave, which passes this launcher along with the reception id.
    val permissionResultLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            permissionRequester.onPermissionResult(permissions)
        }

    // ActivityResultLauncher 생성 및 등록
    val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing "paper_id" becomes "". The empty check then skips the refresh instead of
            // sending a blank id.
            val editedReceptionId = result.data?.getStringExtra("paper_id") ?: ""
            if (editedReceptionId.isNotEmpty()) {
                // state.selectedTab is read when the result arrives, not when the screen was
                // launched, so a tab change in between refreshes against the new tab.
                viewModel.dispatch(Action.RefreshPaper(editedReceptionId, state.selectedTab))
            }
        }
    }

    val launcherPassword = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Missing extras fall back to "" and false. CorrectPassword is still dispatched
                // when receptionId is empty.
                val receptionPassword = result.data?.getStringExtra("password") ?: ""
                val isAgree = result.data?.getBooleanExtra("isAgree", false) ?: false
                val receptionId = result.data?.getStringExtra("receptionId") ?: ""
                viewModel.dispatch(Action.CorrectPassword(receptionId, receptionPassword, isAgree))
            }
        }
    )

    val refreshCombinedDocumentsLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult(),
            onResult = { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // RESULT_OK by itself reloads nothing. Only an explicit "isRefresh" of true
                    // dispatches RefreshAll.
                    val isRefreshCombinedDocuments =
                        result.data?.getBooleanExtra("isRefresh", false) ?: false
                    if (isRefreshCombinedDocuments) {
                        viewModel.dispatch(Action.RefreshAll)
                    }
                }
            }
        )

    val launcherEditPaper = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val editedReceptionId = result.data?.getStringExtra("paper_id") ?: ""
                if (editedReceptionId.isNotEmpty()) {
                    viewModel.dispatch(
                        Action.RefreshPaper(
                            editedReceptionId, state.selectedTab
                        )
                    )
                }
            }
        }
    )

    val launcherCreatePaper = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val createdReceptionId = result.data?.getStringExtra("paper_id") ?: ""
                if (createdReceptionId.isNotEmpty()) {
                    viewModel.dispatch(Action.RefreshPaper(createdReceptionId, state.selectedTab))
                }
            }
        }
    )

    // isLoading draws the plain indicator. showLoading below draws a separate dimmed overlay with
    // the "saving documents" text, and both can show at once.
    if (state.isLoading) {
        LoadingIndicator()
    }

    if (state.showLoading) {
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

    if (state.dialog.isVisible()) {

        when (state.dialog.buttonType) {

            State.Dialog.ButtonType.SINGLE -> {
                // With an empty description, the title text is shown in a description-only dialog.
                // Otherwise the description and title go into the two-part dialog, whose confirm
                // button starts OnClickDownloadPapers instead of only dismissing.
                if (state.dialog.description.isEmpty()) {
                    OnlyDescriptionSingleButtonDDSDialog(
                        visible = true,
                        description = state.dialog.title,
                        buttonText = "확인",
                        onDismissRequest = {
                            viewModel.dispatch(Action.OnDismissDialog)
                        },
                        onButtonClick = {
                            viewModel.dispatch(Action.OnDismissDialog)
                        }
                    )
                } else {
                    TitleDescriptionSingleButtonDDSDialog(visible = true,
                        title = state.dialog.description,
                        description = state.dialog.title,
                        buttonText = "확인",
                        onDismissRequest = { viewModel.dispatch(Action.OnDismissDialog) },
                        onButtonClick = {
                            viewModel.dispatch(
                                Action.OnClickDownloadPapers(
                                    state.dialog.paperId, state.dialog.hospitalTitle
                                )
                            )
                        })
                }
            }

            State.Dialog.ButtonType.DOUBLE -> {
                OnlyDescriptionDoubleButtonDDSDialog(
                    visible = false,
                    description = state.dialog.title,
                    buttonText = "확인",
                    onDismissRequest = {
                        viewModel.dispatch(Action.OnDismissDialog)
                    },
                    onButtonClick = {
                        viewModel.dispatch(
                            Action.OnClickDeleteSubmit(paperId = state.dialog.deletePaperId)
                        )
                    },
                    cancelText = "취소",
                    onCancelClick = {
                        viewModel.dispatch(Action.OnDismissDialog)
                    }
                )
            }

        }
    }

    if(state.showNameFilterBottomSheet) {
        DocumentPapersUserFilterBottomSheet(
            userName = state.selectedUser,
            onDismiss = { viewModel.dispatch(Action.OnDismissUserFilterBottomSheet) },
            onSelect = { userId, userName ->
                viewModel.dispatch(Action.OnClickUserFilterSubmit(userId, userName))
            }
        )
    }

    if (state.showDateTimeFilterBottomSheet) {
        // The hospital and check-up tabs each keep their own period, start date and end date. The
        // sheet opens with the values of the tab selected when it appears.
        val currentPeriod = if(state.selectedTab == State.Tab.HOSPITAL) state.selectedPeriodHospital else state.selectedPeriodCheckUp
        val currentStartDate = if(state.selectedTab == State.Tab.HOSPITAL) state.startDateHospital else state.startDateCheckUp
        val currentEndDate = if(state.selectedTab == State.Tab.HOSPITAL) state.endDateHospital else state.endDateCheckUp
        DocumentPapersDateFilterBottomSheet(
            period = currentPeriod,
            startDate = currentStartDate,
            endDate = currentEndDate,
            onDismiss = {
                viewModel.dispatch(Action.OnDismissDateFilterBottomSheet)
            },
            onSubmit = { period, startDate, endDate ->
                when(state.selectedTab) {
                    State.Tab.HOSPITAL -> {
                        viewModel.dispatch(Action.OnClickHospitalDatePeriodFilterSubmit(period, startDate, endDate))
                    }
                    State.Tab.CHECKUP -> {
                        viewModel.dispatch(Action.OnClickCheckUpDatePeriodFilterSubmit(period, startDate, endDate))
                    }
                }
            }
        )
    }

    // The hospital load-more offset is the total of all grouped lists. For example, groups of 10
    // and 5 papers give 15. The check-up offset is just checkUpPapers.size.
    DocumentPapersScreen(
        pagerState = pagerState,
        pullRefreshState = pullRefreshState,
        snackBarState = snackbarState,
        selectedTab = state.selectedTab,
        isHospitalLoaded = state.isHospitalLoaded,
        isCheckUpLoaded = state.isCheckUpLoaded,
        selectedPeriodHospital = state.selectedPeriodHospital,
        selectedUser = state.selectedUser,
        hospitalPapers = state.hospitalPapers,
        selectedPeriodCheckUp = state.selectedPeriodCheckUp,
        checkUpPapers = state.checkUpPapers,
        isRefreshing = state.isRefreshing,
        onLoadMoreHospital = {
            viewModel.dispatch(
                Action.OnLoadMoreHospital(
                    state.hospitalPapers.values.sumOf { it.size },
                    state.hasMoreHospital,
                    state.selectedUser,
                    state.startDateHospital,
                    state.endDateHospital
                )
            )
        },
        onUserFilterClick = { viewModel.dispatch(Action.OnClickUserFilter) },
        onDateFilterClick = { viewModel.dispatch(Action.OnClickDateFilter) },
        onBackClick = { viewModel.dispatch(Action.OnClickBack) },
        onSettingsClick = { viewModel.dispatch(Action.OnClickSettings) },
        onRequestSave = { receptionId ->
            permissionRequester.requestPermissions(permissionResultLauncher, receptionId)
        },
        onDownloadClick = { receiptId, hospitalTitle ->
            viewModel.dispatch(Action.OnClickDownload(receiptId, hospitalTitle))
        },
        onLoadMoreCheckUp = {
            viewModel.dispatch(
                Action.OnLoadMoreCheckUp(
                    state.checkUpPapers.size,
                    state.hasMoreCheckUp,
                    state.startDateCheckUp,
                    state.endDateCheckUp
                )
            )
        },
        onPaperClick = { isHospital, needsPassword, paperId ->
            if (needsPassword) {
                // Papers that need a password take this path before the hospital or check-up
                // branch. No paperId is passed here, so the receptionId handled in
                // launcherPassword comes only from the returned intent.
                launcherPassword.launch(documentNavigation.passwordVerification())
            } else if (!isHospital) {
                launcherEditPaper.launch(
                    documentNavigation.solriViaDetail(SolriViaDetailPayload(paperId = paperId))
                )
            } else if (isHospital) {
                // Hospital details open through launcherCreatePaper. On RESULT_OK it refreshes the
                // paper named by "paper_id", just as the edit launcher does.
                launcherCreatePaper.launch(documentNavigationCompat.hospitalDetail(paperId))
            }
        },
        onDeleteClick = { paperId -> viewModel.dispatch(Action.OnClickDelete(paperId)) },
        onRetry = { viewModel.dispatch(Action.OnRetry) },
        onDismissSnackBar = { snackbarController.dismissSnackBar() },
        onTabSelected = { viewModel.dispatch(Action.OnSelectTab(it)) },
    )

    // This runs once when the screen enters composition. Init is dispatched before LoadData.
    LaunchedEffect(Unit) {
        viewModel.dispatch(Action.Init)
        viewModel.dispatch(Action.LoadData)
    }

    // Effects run one at a time in emission order, because each onEach body must finish before the
    // next effect is taken.
    LaunchedEffect(viewModel.eventFlow) {
        //side effect (navigation, snackbar 등 처리 location)
        viewModel.eventFlow.onEach { effect ->
            when (effect) {
                is Effect.Finish -> {
                    // Finish ends the hosting activity, not only this composable.
                    activity.finish()
                }

                is Effect.ShowSnackBar -> {
                    snackbarController.showSnackBar(effect.message)
                }

                is Effect.OnScrollToPage -> {
                    // animateScrollToPage suspends until the animation ends, so any effect emitted
                    // after a scroll waits for the page to settle.
                    pagerState.animateScrollToPage(effect.page)
                }

                is Effect.NavigateToDetailPapers -> {
                    // The detail result comes back through launcher, which refreshes the returned
                    // "paper_id" in the current tab.
                    launcher.launch(
                        documentNavigation.documentPapers(DocumentPapersPayload(effect.receptionId, effect.hospitalTitle))
                    )
                }

                is Effect.NavigateToPasswordBrowser -> {
                    // The password browser reuses launcherPassword. Its result is handled exactly
                    // like the password-verification result, through CorrectPassword.
                    launcherPassword.launch(
                        documentNavigation.passwordBrowser(DocumentBrowserPasswordPayload(effect.receptionId))
                    )
                }

                is Effect.NavigateToDocumentSettings -> {
                    // Returning from settings with "isRefresh" set to true reloads every list
                    // through RefreshAll.
                    refreshCombinedDocumentsLauncher.launch(documentNavigation.settings())
                }
            }
        }.launchIn(scope)
    }
}
