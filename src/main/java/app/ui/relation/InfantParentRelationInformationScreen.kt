/*
 * Renders a form for entering an infant's name and resident number, with an optional picker of the
 * family's children, and submits it as a relation application; everything shown comes from
 * ProfileViewModel's uiState. Each uiState field is mapped into its own lifecycle-aware Compose
 * state, and each user action is passed to the view model as a method reference, which then
 * updates uiState in return. One-off events from eventFlow are handed to a RelationEffectCollector
 * built from the activity, the snack bar controller, both navigators and the focus manager.
 * onEntryScreen runs when the screen first enters composition, and onDismissScreen runs when the
 * lifecycle owner is destroyed.
 */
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
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.OnlyDescriptionSingleButtonDDSDialog
import app.designsystem.compose.DDSLoading
import app.designsystem.compose.SnackBar
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog
import app.click.findActivity
import app.designsystem.R as DesignR
import app.fentanix.ExportBottomSheet
import app.fentanix.InputBackNumberSheet
import app.core.SnackBarController
import app.family.register.InfantParentMutate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.compose.extension.clearFocusOnEvent as clearFocusOnTap
import app.navigation5.NavigationIntents
import relation.R
import residentnumber.ResidentNumberInputField
import design.theme.AppColors
import design.theme.AppTheme
import design.theme.AppColors.Gray200
import design.theme.AppColors.Gray50
import app.chart.UserNavigationCompat
import app.flags2.ProfileViewModel

/**
 * Stateless apart from focus, scroll and the snack bar controller: every value it shows is read
 * from viewModel.uiState, and every change goes back through a view model callback rather than
 * local state, so the view model must emit new uiState for any edit to appear. The two navigation
 * objects are not used while drawing; they are only handed to the effect collector that handles
 * eventFlow events.
 */
@Composable
fun InfantParentRelationInformationScreen(
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel = viewModel(),
    childScheduleCareNavigation: NavigationIntents,
    userNavigationCompat: UserNavigationCompat
) {

    // Resolved from the composition's Context so the effect collector can act on the hosting
    // activity.
    val activity = LocalContext.current.findActivity()

    val focusManager = LocalFocusManager.current

    // One FocusRequester instance is created for the screen and passed to both the name field and
    // ResidentNumberInputField, so the name field and the resident number field share the same
    // requester.
    val focusRequester by remember { mutableStateOf(FocusRequester()) }

    val scope = rememberCoroutineScope()

    val lifecycleOwner = LocalLifecycleOwner.current

    // Remembered so the same controller, and the toast it holds, survives recomposition; it is
    // shared between the SnackBar below and the effect collector, which shows toasts through it.
    val toastState = remember { SnackBarController() }

    // The flows start from an empty, hidden toast until the snack bar controller emits.
    val toastMessage by toastState.state.map { it.message }.collectAsStateWithLifecycle("")
    val isToastVisible by toastState.state.map { it.visible }.collectAsStateWithLifecycle(false)

    // Each uiState property is collected separately with a default shown until the first emission;
    // the strings start empty, so the title, notice and submit label are blank until the view
    // model emits.
    val title by viewModel.uiState.map { it.title }.collectAsStateWithLifecycle("")
    val noticeText by viewModel.uiState.map { it.information }.collectAsStateWithLifecycle("")
    val submitButtonText by viewModel.uiState.map { it.ctaText }.collectAsStateWithLifecycle("")
    val name by viewModel.uiState.map { it.name }.collectAsStateWithLifecycle("")
    val residentNumber by viewModel.uiState.map { it.birthDate }.collectAsStateWithLifecycle("")
    val isRelationSheetVisible by viewModel.uiState.map { it.showBackNumberPad }.collectAsStateWithLifecycle(false)
    val notice by viewModel.uiState.map { it.notice }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Notice())
    val kidsDialog by viewModel.uiState.map { it.kidsDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.KidsDialog())
    // Starts as seven NUL characters, and the submit button treats any NUL slot as an unfilled
    // digit, so the button stays disabled until the view model supplies a fully filled array.
    val residentNumberDigits by viewModel.uiState.map { it.socialNumber }
        .collectAsStateWithLifecycle(CharArray(7) { '\u0000' })
    // The family's children; while this is empty the picker button is both disabled and
    // unselected.
    val relations by viewModel.uiState.map { it.kids }.collectAsStateWithLifecycle(emptyList())
    // Each dialog state defaults to a freshly constructed Dialog, and its dialog is drawn only
    // while its visible flag is true.
    val solledorDialog by viewModel.uiState.map { it.showSolledorDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())
    val notRegisterSocialSecurityDialog by viewModel.uiState.map { it.notRegisterSocialSecurityDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())
    val relationSuccessDialog by viewModel.uiState.map { it.relationApplicationSuccessDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())
    val isLoading by viewModel.uiState.map { it.showLoading }.collectAsStateWithLifecycle(false)
    val relationNotRegisterDialog by viewModel.uiState.map { it.relationApplicationNotRegisterDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())
    val applicationErrorDialog by viewModel.uiState.map { it.infantApplicationErrorDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())
    val governmentErrorDialog by viewModel.uiState.map { it.governmentErrorDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())
    val expiredTokenDialog by viewModel.uiState.map { it.expiredSolledorTokenDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())
    val commonDialog by viewModel.uiState.map { it.showDialog }
        .collectAsStateWithLifecycle(InfantParentMutate.State.Dialog())

    // The toolbar's back arrow does not pop navigation itself; it calls onClickBackButton and
    // leaves the decision to the view model.
    Scaffold(
        topBar = { Toolbar(onBack = viewModel::onClickBackButton) }
    ) { innerPadding ->
        Column(
            modifier = modifier
                .clearFocusOnTap(focusManager)
                .fillMaxWidth()
                .padding(innerPadding)
        ) {
            // weight(1f) gives the scrolling form all height left over, so the notice and submit
            // button stay pinned below it while only the form scrolls.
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
                    // The relation picker (the family's children) is enabled, and drawn as selected,
                    // only when relations is non-empty.
                    DDSLineButton(
                        text = stringResource(R.string.relation_select),
                        enabled = relations.isNotEmpty(),
                        size = CheckBoxPadding.SmallPadding(),
                        selected = relations.isNotEmpty(),
                        onClick = viewModel::onClickDdocdocKidsButton
                    )
                }
                Text(
                    text = stringResource(R.string.infant_name),
                    modifier = Modifier
                        .padding(top = 21.dp)
                        .padding(horizontal = 16.dp),
                    style = AppTheme.typography.body2
                )
                // Every keystroke is sent to onChangedName, and the field shows whatever name the
                // view model emits back.
                InfantNameInputField(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp),
                    text = name,
                    onValueChange = viewModel::onChangedName,
                    focusRequester = focusRequester
                )
                Text(
                    text = stringResource(R.string.resident_number),
                    modifier = Modifier
                        .padding(top = 24.dp)
                        .padding(horizontal = 16.dp),
                    style = AppTheme.typography.body2
                )
                // Arguments are positional: the birth-date text and its change handler, the
                // handler for tapping the back-number part, the digit array, and the shared focus
                // requester.
                ResidentNumberInputField(
                    Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp),
                    residentNumber,
                    viewModel::onChangedBirthDate,
                    viewModel::onClickBackNumberPad,
                    residentNumberDigits,
                    focusRequester
                )
            }

            // The Box stacks the snack bar over the notice, anchored at its bottom centre, so a
            // toast covers the notice rather than pushing the button down.
            Box {
                InfantSecurityNotice(
                    modifier = Modifier
                        .padding(bottom = 40.dp)
                        .padding(horizontal = 16.dp),
                    text = noticeText
                )
                // Closing the snack bar only dismisses the controller's toast; the view model is
                // not told.
                SnackBar(
                    toastMessage,
                    isToastVisible,
                    Modifier.align(Alignment.BottomCenter)
                ) { toastState.dismiss() }
            }

            // Enabled only when name and birth date are non-empty and no digit slot is NUL; for
            // example, name "A", birth date "900101" and digits with one slot still NUL leave the
            // button disabled until that slot is filled.
            DDSButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                text = submitButtonText,
                enabled = name.isNotEmpty() && residentNumber.isNotEmpty() &&
                    residentNumberDigits.all { it != '\u0000' },
                size = CheckBoxPadding.LargePadding(),
                color = AppColors.Primary,
                onClick = viewModel::onClickSubmitButton
            )

            // Drawn while uiState.showBackNumberPad is true; the entered number goes to
            // onSendBackNumber, and closing the sheet calls onDismissBackNumberPad.
            if (isRelationSheetVisible) {
                InputBackNumberSheet(
                    onDismissRequest = viewModel::onDismissBackNumberPad,
                    onSendBackNumber = viewModel::onSendBackNumber
                )
            }

            // The list sheet shows the same children that enable the picker button.
            if (kidsDialog.visible) {
                // Tapping a child calls onClickDdocdocKidItems with that item; the sheet stays up
                // until the view model clears kidsDialog.visible.
                ExportBottomSheet(
                    kids = kidsDialog.kids,
                    onDismissRequest = viewModel::onDismissDdocdocKidsBottomSheet,
                    onClickItem = viewModel::onClickDdocdocKidItems
                )
            }

            // Each alert is built with dismissible = false and is closed by its view model callback
            // clearing visible.
            if (solledorDialog.visible) {
                // The outside-dismiss callback and the button both call onDismissSolledorDialog,
                // so however the dialog closes, the view model runs the same handler.
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onDismissSolledorDialog,
                    dismissible = false,
                    description = solledorDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onDismissSolledorDialog
                )
            }

            // Dismiss and confirm both go to onClickSocialSecurityDialogSubmitButton, so the view
            // model sees one action however the user closes it.
            if (notRegisterSocialSecurityDialog.visible) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onClickSocialSecurityDialogSubmitButton,
                    dismissible = false,
                    description = notRegisterSocialSecurityDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onClickSocialSecurityDialogSubmitButton
                )
            }

            // The only alert with both a title and a description, each taken from the dialog
            // state.
            if (relationSuccessDialog.visible) {
                TitleDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onDismissRelationSuccessDialog,
                    dismissible = false,
                    title = relationSuccessDialog.title,
                    description = relationSuccessDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onDismissRelationSuccessDialog
                )
            }

            // The loading indicator is drawn whenever showLoading is set, regardless of which
            // dialogs are also visible.
            if (isLoading) {
                DDSLoading()
            }

            // Dismiss and confirm share onClickRelationApplicationNotRegisterSubmitButton.
            if (relationNotRegisterDialog.visible) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onClickRelationApplicationNotRegisterSubmitButton,
                    dismissible = false,
                    description = relationNotRegisterDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onClickRelationApplicationNotRegisterSubmitButton
                )
            }

            // Unlike the alerts, the notice can be dismissed from outside, and its button only
            // dismisses it.
            if (notice.visible) {
                // The notice's descriptions are joined one per line; for example, ["a", "b"]
                // becomes "a\nb", and an empty list gives an empty description.
                TitleDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onDismissNotice,
                    dismissible = true,
                    title = notice.title,
                    description = notice.descriptions.joinToString("\n"),
                    submitText = "확인",
                    onClickSubmitText = viewModel::onDismissNotice
                )
            }

            // Dismiss and confirm share onClickApplicationErrorDialogSubmitButton.
            if (applicationErrorDialog.visible) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onClickApplicationErrorDialogSubmitButton,
                    dismissible = false,
                    description = applicationErrorDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onClickApplicationErrorDialogSubmitButton
                )
            }

            // Dismiss and confirm share onClickGovernmentErrorDialogSubmitButton.
            if (governmentErrorDialog.visible) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onClickGovernmentErrorDialogSubmitButton,
                    dismissible = false,
                    description = governmentErrorDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onClickGovernmentErrorDialogSubmitButton
                )
            }

            // Dismiss and confirm share onDismissSolledorExpiredDialog.
            if (expiredTokenDialog.visible) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onDismissSolledorExpiredDialog,
                    dismissible = false,
                    description = expiredTokenDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onDismissSolledorExpiredDialog
                )
            }

            // A general-purpose alert whose message is whatever the view model puts in showDialog.
            if (commonDialog.visible) {
                OnlyDescriptionSingleButtonDDSDialog(
                    onDismissRequest = viewModel::onDismissDialog,
                    dismissible = false,
                    description = commonDialog.message,
                    submitText = "확인",
                    onClickSubmitText = viewModel::onDismissDialog
                )
            }
        }
    }

    // The Unit key means this runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEntryScreen()
    }

    // The collector is built once per key with the values captured at that moment, and launchIn
    // uses the remembered coroutine scope rather than this effect's own scope, so collection runs
    // until the screen leaves composition and that scope is cancelled.
    LaunchedEffect(viewModel.eventFlow) {
        val effects = RelationEffectCollector(
            activity,
            toastState,
            childScheduleCareNavigation,
            focusManager,
            userNavigationCompat
        )
        viewModel.eventFlow
            .onEach { event -> effects.emit(event) }
            .launchIn(scope)
    }

    // Keyed on the lifecycle owner, so a new owner gets a fresh observer and the old one is
    // removed in onDispose, which keeps the observer from outliving the screen.
    DisposableEffect(lifecycleOwner) {
        // Clears the view model's data once the owner is destroyed
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                viewModel.onDismissScreen()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

}

/**
 * A full-width row with an info icon and the view model's notice text on a rounded grey
 * background.
 */
@Composable
private fun InfantSecurityNotice(
    modifier: Modifier = Modifier,
    text: String,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .drawBehind {
                // drawBehind comes before padding in the chain, so the rounded background fills
                // the whole padded row, with a 10 dp corner radius converted to pixels at draw
                // time.
                drawRoundRect(
                    color = Gray50,
                    cornerRadius = CornerRadius(10.dp.toPx(), 10.dp.toPx())
                )
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(DesignR.drawable.ic_info),
            contentDescription = "",
            modifier = Modifier.padding(end = 12.dp)
        )
        Text(text = text, style = AppTheme.typography.body2)
    }
}

/**
 * A bare row holding one back-arrow button; it has no title, and all back handling happens in the
 * onBack callback.
 */
@Composable
private fun Toolbar(modifier: Modifier = Modifier, onBack: () -> Unit) {

    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        IconButton(onClick = onBack) {
            Icon(
                painter = painterResource(DesignR.drawable.ic_back),
                contentDescription = null
            )
        }
    }
}

/**
 * The opt-in is required for TextFieldDefaults.DecorationBox. BasicTextField handles input, the
 * modifier draws a 1 dp rounded Gray200 border, and the decoration box adds the placeholder, shape
 * and padding, so the border is the only outline shown. The field is single-line and passes every
 * edit straight to onValueChange, showing only the text it is given. The unfocused container and
 * indicator colours are transparent so they don't cover the border, and the placeholder shows
 * while the text is empty.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun InfantNameInputField(
    modifier: Modifier = Modifier,
    text: String,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester
) {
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
