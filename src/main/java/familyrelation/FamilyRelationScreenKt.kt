package familyrelation

import android.app.Activity
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import designsystem.AppSnackBar
import designsystem.LoadingIndicator
import designsystem.OneButtonDialog
import designsystem.TwoButtonDialog
import familydialog.FamilyMemberAddedDialog
import familydialog.FamilyMemberConfirmDialog
import app.share.model.FamilyGroupState
import app.state5.FeedViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import navigation.UserNavigation
import resources.R
import snackbar.SnackBarHandler
import tagging.withTag
import design.theme.AppTheme
import theme.DividerColor

@Composable
fun FamilyRelationScreen(
    modifier: Modifier = Modifier,
    snackBarHandler: SnackBarHandler,
    userNavigation: UserNavigation,
    deepLink: Uri,
    viewModel: FeedViewModel,
) {

    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Until the first state arrives, the lists are empty and every flag is false, so the first
    // frame shows no loader or dialog.
    val familyMembers by viewModel.state.map { it.familyMembers }.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )
    val relationList by viewModel.state.map { it.relations }.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )
    val isLoading by viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(
        initialValue = false
    )
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()
    val selectionState by viewModel.state.map { it.deleteDialog }.collectAsStateWithLifecycle(
        initialValue = FamilyGroupState.Parent()
    )
    val isAddedDialogVisible by viewModel.state.map { it.isAddedDialogVisible }.collectAsStateWithLifecycle(
        initialValue = false
    )
    val isConfirmDialogVisible by viewModel.state.map { it.isConfirmDialogVisible }.collectAsStateWithLifecycle(
        initialValue = false
    )
    val disconnectDialog by viewModel.state.map { it.disconnectDialog }.collectAsStateWithLifecycle(
        initialValue = FamilyGroupState.DisconnectDialog()
    )
    val canLoadMore by viewModel.state.map { it.canLoadMore }.collectAsStateWithLifecycle(
        initialValue = false
    )
    val activityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.requestSave()
            }
        }
    )

    Scaffold(
        topBar = {
            showToolbar(
                onBack = viewModel::onClickBack,
                onClose = viewModel::requestClose
            )
        }
    ) { innerPadding ->
        Box(modifier = Modifier.zIndex(1f)) {
            ConstraintLayout {
                FamilyRelationContent(
                    modifier = modifier,
                    innerPadding = innerPadding,
                    listState = listState,
                    familyMembers = familyMembers,
                    relationList = relationList,
                    canLoadMore = canLoadMore,
                    viewModel = viewModel,
                )
            }
            if (isLoading) {
                LoadingIndicator()
            }
            if (selectionState.isSaveVisible) {
                // Clicking outside does not close this dialog, so one of the two buttons must be
                // used. Confirm deletes the selectionDetail held in the state.
                TwoButtonDialog(
                    onDismissRequest = viewModel::onDismissDeleteDialog,
                    dismissOnClickOutside = false,
                    title = "\uc811\uc218\uac00 \ubd88\uac00\ub2a5\ud55c \uac00\uc871\uc785\ub2c8\ub2e4.",
                    message = "\uac1c\uc778\uc815\ubcf4\ubcf4\ud638\ubc95 \ubc0f \uc758\ub8cc\ubc95 \uae30\uc900, \ub9cc 19\uc138 \uc774\uc0c1\uc740 \ub300\ub9ac\uc811\uc218\uac00 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ud574\ub2f9 \uac00\uc871\uc744 \uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
                    confirmText = "\uc608",
                    onConfirm = {
                        viewModel.deleteMember(selectionState.selectionDetail)
                    },
                    dismissText = "\uc544\ub2c8\uc694",
                    onDismiss = viewModel::onCancelDeleteDialog
                )
            }
            if (disconnectDialog.isVisible) {
                OneButtonDialog(
                    onDismissRequest = viewModel::onDismissNoticeDialog,
                    dismissOnClickOutside = true,
                    title = stringResource(R.string.notice),
                    message = disconnectDialog.message,
                    buttonText = stringResource(R.string.confirm),
                    onClick = viewModel::onConfirmNoticeDialog
                )
            }
            if (isAddedDialogVisible) {
                val lastMember = familyMembers.lastOrNull()
                // The flag alone is not enough. Nothing is drawn if the list is empty or the last
                // member is not selected.
                if (lastMember != null && lastMember.isSelected) {
                    val name = familyMembers.lastOrNull()?.member?.name ?: ""
                    FamilyMemberAddedDialog(
                        name = name,
                        onConfirm = viewModel::onConfirmAddedDialog
                    )
                }
            }
            if (isConfirmDialogVisible) {
                // If the list is empty, the dialog is shown with an empty name.
                val name = familyMembers.lastOrNull()?.member?.name ?: ""
                FamilyMemberConfirmDialog(
                    name = name,
                    onConfirm = viewModel::onConfirmMemberDialog,
                    onDismiss = viewModel::onDismissMemberDialog
                )
            }
            // Visibility comes only from snackBarHandler state, and dismissing here does nothing.
            AppSnackBar(
                message = snackBarState.message,
                isVisible = snackBarState.isVisible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = {}
            )
        }
    }

    // Keyed on Unit, so the deep link is passed to the view model once per entry into composition.
    // A later change to deepLink does not re-run it.
    LaunchedEffect(Unit) {
        viewModel.openDeepLink(deepLink)
    }

    // Events are collected in coroutineScope, which stays alive as long as this composable remains
    // in composition. The launcher is passed along so an event can start the activity whose result
    // is handled above.
    LaunchedEffect(viewModel.events) {
        viewModel.events.onEach { event ->
            handleSideEffect(event, snackBarHandler, activityLauncher, userNavigation)
        }.launchIn(coroutineScope)
    }

    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .distinctUntilChanged()
            .filter { canLoadMore }
            .collect { index ->
                viewModel.onListScrolled(index)
            }
    }

    // This runs on every resume, including the first one and returning from the launched activity,
    // so the data is refreshed after each external screen.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.requestRefresh()
    }
}

@Composable
private fun showToolbar(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onBack::invoke,
                modifier = Modifier.withTag(false, "backBtn")
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
            Text(
                text = stringResource(R.string.family_relation_title),
                modifier = Modifier.weight(3f),
                style = AppTheme.typography.title
            )
            IconButton(
                onClick = onClose::invoke
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        }
        HorizontalDivider(
            modifier = modifier,
            thickness = 1.dp,
            color = DividerColor
        )
    }
}
