/*
 * Draws a family-relation screen from the view model's state stream. Each field of that state is
 * mapped to its own lifecycle-aware Compose state, and those values decide which list rows,
 * loading indicator and dialogs are drawn inside a Scaffold with a back and close toolbar. User
 * actions are passed to the view model as method references; the view model changes its state and
 * the screen recomposes. One-shot side events go either to the snackbar or to an activity started
 * for a result, and a RESULT_OK from that activity calls requestSave. The deep link is opened on
 * first composition, and every resume triggers requestRefresh.
 */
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
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import app.designsystem.compose.SnackBar as AppSnackBar
import app.designsystem.compose.DDSLoading as LoadingIndicator
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import app.designsystem.compose.TitleDescriptionDoubleButtonDDSDialog
import app.share.model.ErrorEvents
import app.share.model.FamilyGroupState
import app.state5.FeedViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import resources.R
import app.core.SnackBarController as SnackBarHandler
import app.compose.extension.withViewIdSemantics as withTag
import design.theme.AppTheme
import app.designsystem.theme.DividerColor

/**
 * The view model owns all screen state. This function only reads that state, forwards callbacks
 * and starts three effects: the deep link, side-event collection and the refresh on resume.
 */
@Composable
fun FamilyRelationScreen(
    modifier: Modifier = Modifier,
    snackBarHandler: SnackBarHandler,
    userNavigation: UserNavigation,
    deepLink: Uri,
    viewModel: FeedViewModel,
) {

    // This scope is used only to collect sideEvents below, so that collection lasts as long as
    // this composition.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Until the state flow emits, the parent list is empty. The dialogs below read this list's
    // last entry for a name, so an empty list gives them no member.
    val familyMembers by viewModel.state.map { it.parent }.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )
    val relationList by viewModel.state.map { it.familyGroup }.collectAsStateWithLifecycle(
        initialValue = emptyList()
    )
    val isLoading by viewModel.state.map { it.showProgress }.collectAsStateWithLifecycle(
        initialValue = false
    )
    // No initialValue is given here because collectAsStateWithLifecycle without one requires a
    // StateFlow, which supplies its current value directly.
    val snackBarState by snackBarHandler.state.collectAsStateWithLifecycle()
    // The default-constructed dialog state is used before the first emission. The delete dialog
    // below reads both its isVisible and its selectedId.
    val selectionState by viewModel.state.map { it.showFamilyGroupDeleteDialog }.collectAsStateWithLifecycle(
        initialValue = FamilyGroupState.DeleteFamilyGroupDialog()
    )
    val isAddedDialogVisible by viewModel.state.map { it.showConnectFinish }.collectAsStateWithLifecycle(
        initialValue = false
    )
    val isConfirmDialogVisible by viewModel.state.map { it.showParentDisconnectBottomSheet }.collectAsStateWithLifecycle(
        initialValue = false
    )
    val disconnectDialog by viewModel.state.map { it.disconnectErrorDialog }.collectAsStateWithLifecycle(
        initialValue = FamilyGroupState.DisconnectDialog()
    )
    // This launcher is created here so that handleSideEffect can start link activities through it.
    // Only RESULT_OK leads to requestSave; a cancelled or any other result code does nothing.
    val activityLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = {
            if (it.resultCode == Activity.RESULT_OK) {
                viewModel.requestSave()
            }
        }
    )

    // The toolbar's back button goes to onClickBackButton and its close button goes to
    // requestClose; the toolbar holds no state of its own.
    Scaffold(
        topBar = {
            showToolbar(
                onBack = viewModel::onClickBackButton,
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
                    viewModel = viewModel,
                )
            }
            // The overlays are drawn after the list inside the same Box, so each later one is
            // drawn on top of the earlier ones. The loading indicator covers the list while
            // showProgress is true.
            if (isLoading) {
                LoadingIndicator()
            }
            // This dialog cannot be dismissed by tapping outside. Dismissing and cancelling both
            // call requestSave, and confirming deletes the selectedId held in the state read at
            // this composition.
            if (selectionState.isVisible) {
                TitleDescriptionDoubleButtonDDSDialog(
                    onDismissRequest = viewModel::requestSave,
                    dismissible = false,
                    title = "\uc811\uc218\uac00 \ubd88\uac00\ub2a5\ud55c \uac00\uc871\uc785\ub2c8\ub2e4.",
                    description = "\uac1c\uc778\uc815\ubcf4\ubcf4\ud638\ubc95 \ubc0f \uc758\ub8cc\ubc95 \uae30\uc900, \ub9cc 19\uc138 \uc774\uc0c1\uc740 \ub300\ub9ac\uc811\uc218\uac00 \ubd88\uac00\ub2a5\ud569\ub2c8\ub2e4.\n\ud574\ub2f9 \uac00\uc871\uc744 \uc0ad\uc81c\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?",
                    submitText = "\uc608",
                    onClickSubmitText = {
                        viewModel.deleteMember(selectionState.selectedId)
                    },
                    cancelText = "\uc544\ub2c8\uc694",
                    onClickCancelText = viewModel::requestSave
                )
            }
            // Both the dismiss request and the single button call
            // onDisconnectionFailedDialogDismiss. The text shown comes from the state's message.
            if (disconnectDialog.isVisible) {
                TitleDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onDisconnectionFailedDialogDismiss,
                    dismissible = true,
                    title = stringResource(R.string.notice),
                    description = disconnectDialog.message,
                    submitText = stringResource(R.string.confirm),
                    onClickSubmitText = viewModel::onDisconnectionFailedDialogDismiss
                )
            }
            // A true showConnectFinish flag is not enough on its own. The dialog also needs a last
            // parent entry that exists and is selected; with an empty list nothing is shown even
            // though the flag is set.
            if (isAddedDialogVisible) {
                val lastMember = familyMembers.lastOrNull()
                if (lastMember != null && lastMember.member.isSelected) {
                    // This reads the name from the same last entry that was checked just above.
                    val name = familyMembers.lastOrNull()?.member?.name ?: ""
                    FamilyMemberAddedDialog(
                        name = name,
                        onConfirm = viewModel::onDismissConnectBottomSheet
                    )
                }
            }
            // Unlike the added dialog, this one has no selection check, so it always uses the last
            // entry's name. Dismissing or cancelling asks for a refresh rather than a save.
            if (isConfirmDialogVisible) {
                val name = familyMembers.lastOrNull()?.member?.name ?: ""
                FamilyMemberConfirmDialog(
                    name = name,
                    onConfirm = viewModel::onApproveDisconnectShareParent,
                    onDismiss = viewModel::requestRefresh
                )
            }
            // The snackbar is pinned to the bottom centre of the Box. Its onDismiss does nothing,
            // so its visibility follows snackBarHandler's state alone.
            AppSnackBar(
                message = snackBarState.message,
                visible = snackBarState.visible,
                modifier = Modifier.align(Alignment.BottomCenter),
                onDismiss = {}
            )
        }
    }

    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.openDeepLink(deepLink)
    }

    // Events are handled one at a time in arrival order. The effect restarts only if sideEvents
    // returns a different flow instance.
    LaunchedEffect(viewModel.sideEvents) {
        viewModel.sideEvents.onEach { event ->
            handleSideEffect(event, snackBarHandler, activityLauncher, userNavigation)
        }.launchIn(coroutineScope)
    }

    // ON_RESUME also fires when the screen is first shown, so requestRefresh runs alongside
    // openDeepLink at start as well as on every later return.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.requestRefresh()
    }
}

/**
 * This is a plain row, not a Material top app bar. Its only inputs are the two callbacks and an
 * optional modifier.
 */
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
            // The title is the only weighted child in the row, so it takes all the space left over
            // and pushes the close button to the end.
            Text(
                text = stringResource(R.string.family_relation_title),
                modifier = Modifier.weight(3f),
                style = AppTheme.textStyles.title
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
        // The divider reuses the modifier passed to showToolbar, so anything set on that modifier
        // applies to both the column and the divider.
        HorizontalDivider(
            modifier = modifier,
            thickness = 1.dp,
            color = DividerColor
        )
    }
}

/**
 * The family lists: the parents' row, the family group's rows and the add button, as
 * FamilyLazyListBuilder lays them out.
 */
@Composable
private fun FamilyRelationContent(
    modifier: Modifier,
    innerPadding: PaddingValues,
    listState: LazyListState,
    familyMembers: List<FamilyGroupState.FamilyMember>,
    relationList: List<FamilyGroupState.FamilyMember>,
    viewModel: FeedViewModel,
) {
    // These holders let the builder, which is remembered only per viewModel, read the newest lists
    // without being rebuilt when the lists change.
    val parents = rememberUpdatedState(familyMembers)
    val relations = rememberUpdatedState(relationList)
    // The inner padding from the Scaffold keeps the list below the toolbar, and the content
    // padding adds 16dp at the sides and 24dp at the top and bottom.
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(innerPadding),
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = remember(viewModel) { FamilyLazyListBuilder(viewModel, parents, relations) },
    )
}

/** A message goes to the snackbar; a link opens through the screen's launcher. */
private fun handleSideEffect(
    event: ErrorEvents,
    snackBarHandler: SnackBarHandler,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    userNavigation: UserNavigation,
) {
    // A link is parsed with Uri.parse and opened as ACTION_VIEW through the screen's launcher, so
    // a RESULT_OK on return leads to requestSave.
    when (event) {
        is ErrorEvents.ErrorMessage -> snackBarHandler.showSnackBar(message = event.message)
        is ErrorEvents.OpenLink -> launcher.launch(Intent(Intent.ACTION_VIEW, Uri.parse(event.link)))
    }
}

/** Shown once the shared parent's account is connected. */
@Composable
private fun FamilyMemberAddedDialog(name: String, onConfirm: () -> Unit) {
    // Dismissing the dialog and pressing its button both call onConfirm, so any way of closing it
    // counts as an acknowledgement.
    TitleDescriptionSingleButtonDDSDialog(
        onDismissRequest = onConfirm,
        dismissible = true,
        title = stringResource(R.string.notice),
        description = stringResource(R.string.family_share_connected, name),
        submitText = stringResource(R.string.confirm),
        onClickSubmitText = onConfirm,
    )
}

/** Asks before the shared parent's account is disconnected. */
@Composable
private fun FamilyMemberConfirmDialog(name: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // A tap outside, a back press and the cancel button all call onDismiss; only the submit button
    // calls onConfirm.
    TitleDescriptionDoubleButtonDDSDialog(
        onDismissRequest = onDismiss,
        dismissible = true,
        title = stringResource(R.string.user_share_parent_disconnect_title),
        description = stringResource(R.string.user_share_parent_disconnect_message, name),
        submitText = stringResource(R.string.user_share_parent_disconnect_confirm),
        onClickSubmitText = onConfirm,
        cancelText = stringResource(R.string.family_disconnect_cancel),
        onClickCancelText = onDismiss,
    )
}
