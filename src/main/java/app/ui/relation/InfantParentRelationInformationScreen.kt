package app.ui.relation

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import components.ButtonSize
import components.ConfirmDialog
import components.LoadingDialog
import components.OutlineButton
import components.PrimaryButton
import components.TitledConfirmDialog
import components.Toast
import context.findActivity
import designsystem.R as DesignR
import dialog.RelationInfoDialog
import dialog.RelationListDialog
import dialog.RelationSelectBottomSheet
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import model.RelationUiState
import modifier.clearFocusOnTap
import app.navigation5.NavigationIntents
import relation.R
import residentnumber.ResidentNumberInputField
import design.theme.AppTheme
import theme.Gray200
import theme.Gray50
import toast.ToastState
import usernavigation.UserNavigationCompat
import app.flags2.ProfileViewModel

@Composable
fun InfantParentRelationInformationScreen(
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel = viewModel(),
    childScheduleCareNavigation: NavigationIntents,
    userNavigationCompat: UserNavigationCompat
) {

    // The activity is resolved once per composition and passed to the event handler for
    // navigation.
    val activity = LocalContext.current.findActivity()

    val focusManager = LocalFocusManager.current

    // The same requester is handed to both the name field and the resident number field.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }

    val scope = rememberCoroutineScope()

    val lifecycleOwner = LocalLifecycleOwner.current

    val toastState = remember { ToastState() }

    // The flows start from an empty, hidden toast until ToastState emits.
    val toastMessage by toastState.toast.map { it.message }.collectAsStateWithLifecycle("")
    val isToastVisible by toastState.toast.map { it.isVisible }.collectAsStateWithLifecycle(false)

    // Every field is mapped out of the single state flow, and the initial values are shown until
    // the first emission.
    val title by viewModel.state.map { it.title }.collectAsStateWithLifecycle("")
    val noticeText by viewModel.state.map { it.noticeText }.collectAsStateWithLifecycle("")
    val submitButtonText by viewModel.state.map { it.submitButtonText }.collectAsStateWithLifecycle("")
    val name by viewModel.state.map { it.name }.collectAsStateWithLifecycle("")
    val residentNumber by viewModel.state.map { it.residentNumber }.collectAsStateWithLifecycle("")
    val isRelationSheetVisible by viewModel.state.map { it.isRelationSheetVisible }.collectAsStateWithLifecycle(false)
    val infoDialog by viewModel.state.map { it.infoDialog }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Info())
    val relationListDialog by viewModel.state.map { it.relationListDialog }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.RelationList())
    val residentNumberDigits by viewModel.state.map { it.residentNumberDigits }
        .collectAsStateWithLifecycle(CharArray(7) { '\u0000' })
    val relations by viewModel.state.map { it.relations }.collectAsStateWithLifecycle(emptyList())
    val nameErrorAlert by viewModel.state.map { it.nameErrorAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())
    val residentNumberErrorAlert by viewModel.state.map { it.residentNumberErrorAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())
    val confirmAlert by viewModel.state.map { it.confirmAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())
    val isLoading by viewModel.state.map { it.isLoading }.collectAsStateWithLifecycle(false)
    val relationErrorAlert by viewModel.state.map { it.relationErrorAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())
    val registerErrorAlert by viewModel.state.map { it.registerErrorAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())
    val networkErrorAlert by viewModel.state.map { it.networkErrorAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())
    val serverErrorAlert by viewModel.state.map { it.serverErrorAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())
    val commonErrorAlert by viewModel.state.map { it.commonErrorAlert }
        .collectAsStateWithLifecycle(RelationUiState.Dialog.Alert())

    Scaffold(
        topBar = { Toolbar(onBack = viewModel::onBackClick) }
    ) { innerPadding ->
        Column(
            modifier = modifier
                .clearFocusOnTap(focusManager)
                .fillMaxWidth()
                .padding(innerPadding)
        ) {
            // weight(1f) gives the scrolling form all the height left over, so the notice, toast
            // and submit button stay pinned below it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 16.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(horizontal = 16.dp),
                    style = AppTheme.typography.title
                )
                Row(
                    modifier = Modifier
                        .padding(top = 40.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(text = stringResource(R.string.relation))
                    // The relation picker is enabled, and drawn as selected, only when relations
                    // is non-empty.
                    OutlineButton(
                        text = stringResource(R.string.relation_select),
                        enabled = relations.isNotEmpty(),
                        buttonSize = ButtonSize.Small(),
                        isSelected = relations.isNotEmpty(),
                        onClick = viewModel::onRelationClick
                    )
                }
                Text(
                    text = stringResource(R.string.infant_name),
                    modifier = Modifier
                        .padding(top = 21.dp)
                        .padding(horizontal = 16.dp),
                    style = AppTheme.typography.body2
                )
                InfantNameInputField(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp),
                    text = name,
                    onValueChange = viewModel::onNameChange,
                    focusRequester = focusRequester
                )
                Text(
                    text = stringResource(R.string.resident_number),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(horizontal = 16.dp),
                    style = AppTheme.typography.body2
                )
                // Arguments are positional, so their order must match ResidentNumberInputField's
                // parameter order. The number callbacks and the digit array sit next to each
                // other.
                ResidentNumberInputField(
                    Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp),
                    residentNumber,
                    viewModel::onResidentNumberChange,
                    viewModel::onResidentNumberBackClick,
                    residentNumberDigits,
                    focusRequester
                )
            }

            // The Box lets the toast overlay the security notice, anchored to its bottom centre.
            // Tapping the toast hides it through toastState.
            Box {
                InfantSecurityNotice(
                    modifier = Modifier
                        .padding(bottom = 40.dp)
                        .padding(horizontal = 16.dp),
                    text = noticeText
                )
                Toast(
                    toastMessage,
                    isToastVisible,
                    Modifier.align(Alignment.BottomCenter)
                ) { toastState.hide() }
            }

            PrimaryButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                text = submitButtonText,
                enabled = name.isNotEmpty() && residentNumber.isNotEmpty() &&
                    residentNumberDigits.all { it != '\u0000' },
                buttonSize = ButtonSize.Large(),
                onClick = viewModel::onSubmitClick
            )

            // The bottom sheet stays composed while the flag is true. Dismissing or selecting must
            // clear the flag through the view model, or the sheet stays.
            if (isRelationSheetVisible) {
                RelationSelectBottomSheet(
                    onDismiss = viewModel::onRelationSheetDismiss,
                    onSelect = viewModel::onRelationSelect
                )
            }

            // The list dialog reuses the same relations list that enables the picker button.
            if (relationListDialog.isVisible) {
                RelationListDialog(
                    relations = relations,
                    onDismiss = viewModel::onRelationListDismiss,
                    onSelect = viewModel::onRelationListSelect
                )
            }

            // Each alert is built with cancelable = false and is closed by its view model callback
            // clearing isVisible.
            if (nameErrorAlert.isVisible) {
                ConfirmDialog(
                    onDismissRequest = viewModel::onNameErrorAlertDismiss,
                    cancelable = false,
                    message = nameErrorAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onNameErrorAlertConfirm
                )
            }

            if (residentNumberErrorAlert.isVisible) {
                ConfirmDialog(
                    onDismissRequest = viewModel::onResidentNumberErrorAlertDismiss,
                    cancelable = false,
                    message = residentNumberErrorAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onResidentNumberErrorAlertConfirm
                )
            }

            if (confirmAlert.isVisible) {
                TitledConfirmDialog(
                    onDismissRequest = viewModel::onConfirmAlertDismiss,
                    cancelable = false,
                    title = confirmAlert.title,
                    message = confirmAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onConfirmAlertConfirm
                )
            }

            // The loading dialog shows for as long as isLoading is true, alongside whichever alert
            // is visible.
            if (isLoading) {
                LoadingDialog()
            }

            if (relationErrorAlert.isVisible) {
                ConfirmDialog(
                    onDismissRequest = viewModel::onRelationErrorAlertDismiss,
                    cancelable = false,
                    message = relationErrorAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onRelationErrorAlertConfirm
                )
            }

            // Unlike the alerts, the info dialog has only a dismiss callback and no confirm
            // action.
            if (infoDialog.isVisible) {
                RelationInfoDialog(
                    viewModel::onInfoDialogDismiss,
                    infoDialog.title,
                    infoDialog.message
                )
            }

            if (registerErrorAlert.isVisible) {
                ConfirmDialog(
                    onDismissRequest = viewModel::onRegisterErrorAlertDismiss,
                    cancelable = false,
                    message = registerErrorAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onRegisterErrorAlertConfirm
                )
            }

            if (networkErrorAlert.isVisible) {
                ConfirmDialog(
                    onDismissRequest = viewModel::onNetworkErrorAlertDismiss,
                    cancelable = false,
                    message = networkErrorAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onNetworkErrorAlertConfirm
                )
            }

            if (serverErrorAlert.isVisible) {
                ConfirmDialog(
                    onDismissRequest = viewModel::onServerErrorAlertDismiss,
                    cancelable = false,
                    message = serverErrorAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onServerErrorAlertConfirm
                )
            }

            if (commonErrorAlert.isVisible) {
                ConfirmDialog(
                    onDismissRequest = viewModel::onCommonErrorAlertDismiss,
                    cancelable = false,
                    message = commonErrorAlert.message,
                    confirmText = "확인",
                    onConfirm = viewModel::onCommonErrorAlertConfirm
                )
            }
        }
    }

    // Keyed on Unit, so initialize runs once each time this screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        viewModel.initialize()
    }

    // Events are collected in the remembered scope, not the effect's own coroutine, so collection
    // stops only when this screen leaves composition.
    LaunchedEffect(viewModel.events) {
        viewModel.events
            .onEach { event ->
                handleRelationEvent(
                    event,
                    activity,
                    toastState,
                    childScheduleCareNavigation,
                    focusManager,
                    userNavigationCompat
                )
            }
            .launchIn(scope)
    }

    // Keyed on lifecycleOwner, so a new owner gets a fresh observer and the old one is removed in
    // onDispose.
    DisposableEffect(lifecycleOwner) {
        // Clears the view model's data once the owner is destroyed
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                viewModel.clearAll()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Once the observer is removed, a later ON_DESTROY no longer reaches it. If the screen
        // leaves composition before its owner is destroyed, clearAll is not called from here.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

}

@Composable
private fun InfantSecurityNotice(
    modifier: Modifier = Modifier,
    text: String,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // drawBehind sits before padding, so the rounded background covers the padded area
                // too. Dp is converted to pixels at draw time, so the 10dp radius follows screen
                // density.
                drawRoundRect(
                    color = Gray50,
                    cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())
                )
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The empty contentDescription gives this icon no text for accessibility services, and the
        // notice text beside it is still read.
        Image(
            painter = painterResource(DesignR.drawable.ic_info),
            contentDescription = "",
            modifier = Modifier.padding(end = 12.dp)
        )
        Text(text = text, style = AppTheme.typography.body2)
    }
}

@Composable
private fun Toolbar(modifier: Modifier = Modifier, onBack: () -> Unit) {

    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        // The back icon has no contentDescription, so the button has no spoken label of its own.
        IconButton(onClick = onBack) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_back),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun InfantNameInputField(
    modifier: Modifier = Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester
) {
    // The same text is passed to BasicTextField and to DecorationBox. DecorationBox uses it to
    // decide when to show the placeholder, so both must stay the same value.
    BasicTextField(
        value = text,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .fillMaxWidth()
            .border(1.dp, Gray200, RoundedCornerShape(10.dp))
            .focusRequester(focusRequester),
        textStyle = AppTheme.typography.body1,
        singleLine = true,
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = text,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                placeholder = { Text(text = stringResource(R.string.infant_name_hint)) },
                shape = RoundedCornerShape(10.dp),
                colors = TextFieldDefaults.colors(
                    unfocusedContainerColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(
                    start = 16.dp,
                    top = 14.dp,
                    end = 14.dp,
                    bottom = 16.dp
                )
            )
        }
    )
}
