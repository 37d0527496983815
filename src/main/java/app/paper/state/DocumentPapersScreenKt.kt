/*
 * Shows a paper list screen and connects it to PaperViewModel by sending PaperAction values and
 * handling PaperContract events. DocumentPapersPresenter reads the view model's state to fill the
 * stateless DocumentPapersScreen and the delete dialog. Taps and dialog buttons become actions.
 * The presenter collects one-shot events to open other activities, finish, show snack bars or set
 * the activity result. Results from the detail and password activities come back through two
 * launchers, and each result is turned into a new action.
 */
package app.paper.state

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.core.SnackBarController
import app.core.SnackBarState
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.OnlyDescriptionDoubleButtonDDSDialog
import app.designsystem.compose.SnackBar
import app.designsystem.compose.ToolbarWithBackButton
import app.document.components.DocumentPapersItem
import app.document2.DocumentNavigation
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
fun DocumentPapersPresenter(
    viewModel: PaperViewModel = viewModel(),
    documentNavigation: DocumentNavigation,
) {
    // The context is used as an Activity because events below call finish and setResult on it
    // directly.
    val activity = LocalContext.current as Activity
    val scope = rememberCoroutineScope()
    // remember keeps one controller across recompositions, so snack bar state survives redraws
    // while this composable stays composed.
    val snackBarController = remember { SnackBarController() }
    val snackBarState by snackBarController.state.collectAsStateWithLifecycle()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Handles the result of the detail activity. On RESULT_OK the returned paper_id extra is
    // dispatched as RemovePaper, and a missing id is sent as an empty string. Any other result
    // code is ignored.
    val intentLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val paperId: String? = result.data?.getStringExtra("paper_id")
                viewModel.dispatch(PaperAction.RemovePaper(paperId.orEmpty()))
            }
        }
    // Handles the result of the password browser. A true isRefresh extra takes priority and
    // reloads the list. Otherwise the returned paper_id, or an empty string, is dispatched as
    // OpenPaper.
    val passwordLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val paperId: String? = result.data?.getStringExtra("paper_id")
                if (result.data?.getBooleanExtra("isRefresh", false) ?: false) {
                    viewModel.dispatch(PaperAction.Reload)
                } else {
                    viewModel.dispatch(PaperAction.OpenPaper(paperId.orEmpty()))
                }
            }
        }

    // The dialog is shown only while the state flag is set. Dismissing it, cancelling it and
    // confirming it are separate actions, and confirm passes the paperId held in the dialog state
    // at click time.
    if (state.deletePaperDialog.visible) {
        OnlyDescriptionDoubleButtonDDSDialog(
            onDismissRequest = { viewModel.dispatch(PaperAction.CloseDialog) },
            dismissible = true,
            cancelText = "취소",
            submitText = "확인",
            description = state.deletePaperDialog.description,
            onClickCancelText = { viewModel.dispatch(PaperAction.CancelDelete) },
            onClickSubmitText = { viewModel.dispatch(PaperAction.ConfirmDelete(state.deletePaperDialog.paperId)) },
        )
    }

    // Every callback only dispatches an action or dismisses the snack bar, so all screen behaviour
    // stays in the view model. The delete button of each item is routed to DeleteClick.
    DocumentPapersScreen(
        title = state.title,
        items = state.items,
        snackBarState = snackBarState,
        showLoading = state.showLoading,
        onBackClick = { viewModel.dispatch(PaperAction.NavigateBack) },
        onSnackBarDismiss = { snackBarController.dismiss() },
        onPaperOpen = { paperId, paperType, isDecrypted -> viewModel.dispatch(PaperAction.PaperClick(paperId, paperType, isDecrypted)) },
        onFilterSelected = { paperId -> viewModel.dispatch(PaperAction.DeleteClick(paperId)) },
    )

    // The Unit key makes Load run once each time this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(PaperAction.Load)
    }

    // The collection is started in the remembered composition scope. It keeps running until this
    // composable leaves composition, and each event type maps to exactly one side effect.
    LaunchedEffect(viewModel.events) {
        viewModel.events
            .onEach { event ->
                when (event) {
                    is PaperContract.Event.NavigateToDetail ->
                        intentLauncher.launch(
                            documentNavigation.documentDetailIntent(
                                context = activity,
                                paperIds = listOf(event.paperId),
                                paperType = event.paperType,
                                paperTitle = null,
                                isEstimate = true,
                                isRecognize = true,
                            ),
                        )

                    is PaperContract.Event.NavigateToPasswordBrowser -> {
                        // The password browser's answer comes back through passwordLauncher, which
                        // either reloads or opens the paper.
                        passwordLauncher.launch(
                            documentNavigation.documentBrowserPasswordIntent(
                                DocumentBrowserPasswordPayload(paperId = event.paperId),
                            ),
                        )
                    }

                    PaperContract.Event.NavigateToBack -> {
                        // Ends the screen. Any result set earlier by setResult is delivered to the
                        // caller at this point.
                        activity.finish()
                    }

                    is PaperContract.Event.ShowSnackBar -> {
                        snackBarController.showSnackBar(event.message)
                    }

                    PaperContract.Event.SendToRefresh -> {
                        // setResult does not close the screen. It only stores the result, and a
                        // later setResult, such as SendToRemovePaperId, replaces it.
                        activity.setResult(
                            RESULT_OK,
                            Intent().putExtra("isRefresh", true),
                        )
                    }

                    is PaperContract.Event.SendToRemovePaperId -> {
                        activity.setResult(
                            RESULT_OK,
                            Intent().putExtra("paper_id", event.paperId),
                        )
                    }
                }
            }.launchIn(scope)
    }
}

@Composable
fun DocumentPapersScreen(
    modifier: Modifier = Modifier,
    title: String,
    items: List<PaperContract.State.Item>,
    snackBarState: SnackBarState,
    showLoading: Boolean,
    onBackClick: () -> Unit,
    onSnackBarDismiss: () -> Unit,
    onPaperOpen: (paperId: String, paperType: String, isDecrypted: Boolean) -> Unit,
    onFilterSelected: (paperId: String) -> Unit,
) {
    // The loading indicator is composed next to the Scaffold only while showLoading is true, so
    // the list stays in place under it.
    if (showLoading) DDSLoading()
    Scaffold(
        topBar = {
            ToolbarWithBackButton(
                title = title,
                clickBackButton = onBackClick,
            )
        },
    ) { paddingValues ->
        Box(
            modifier =
                modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
        ) {
            LazyColumn(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 25.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Using paperId as the key keeps each row's state tied to its paper when the list
                // changes. The ids must be unique, because LazyColumn rejects a key that is used
                // twice.
                items(
                    items = items,
                    key = { it.paperId },
                ) { item ->
                    DocumentPapersItem(
                        title = item.getPaperType().title,
                        paperId = item.paperId,
                        paperType = item.getPaperType().name,
                        isEditable = item.isValid,
                        isRemovable = item.isDecrypted,
                        onClickPaperItem = onPaperOpen,
                        onClickDeleteButton = onFilterSelected,
                    )
                }
            }

            // The snack bar sits in the same Box as the list and is aligned to the bottom centre,
            // so it draws over the list.
            SnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier =
                    Modifier.align(
                        Alignment.BottomCenter,
                    ),
                onDismiss = onSnackBarDismiss,
            )
        }
    }
}
