/*
 * Builds a Compose screen where the user edits a short text under a pharmacy title and submits it,
 * with a MutationViewModel driving everything through dispatched intents. Title, text and the
 * submit flag are each mapped out of the view model's state flow. Back taps, taps outside the
 * field, typing and submit are all sent to the view model as intents rather than handled here.
 * One-off effects from the event flow are turned into clearing focus, going back, showing a
 * snackbar or leaving with the submitted message, and snackbar visibility comes from the shared
 * SnackBarController.
 */
package medical.modify.compose

import android.util.Log

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import app.drugstore.requestchange.RequestChangeContract.RequestChangeEffect
import app.drugstore.requestchange.RequestChangeContract.RequestChangeState
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.MultiInputField
import app.designsystem.compose.SelectionState
import app.designsystem.compose.SnackBar
import app.message.Message2 as PharmacyModifyIntent
import com.valdevio.dallalia.R
import app.core.SnackBarController
import app.core.SnackBarState
import design.theme.AppTheme
import sa.MutationViewModel

@Composable
fun PharmacyModifyScreen(
    modifier: Modifier = Modifier,
    viewModel: MutationViewModel = viewModel(),
    snackBarHandler: SnackBarController,
    onNaviToBack: () -> Unit,
    onNaviToSubmit: (String) -> Unit,
) {
    // Each value is collected on its own with an initial value that is shown until the flow first
    // emits, so the first frame has an empty title and text and a disabled submit state.
    val title: State<String> = viewModel.stateFlow.map { it.title }.collectAsStateWithLifecycle("")
    val description: State<String> = viewModel.stateFlow.map { it.text }.collectAsStateWithLifecycle("")
    val enabled: State<Boolean> = viewModel.stateFlow.map { it.hasText }.collectAsStateWithLifecycle(false)
    val pharmacyState by snackBarHandler.state.collectAsStateWithLifecycle()
    // Both lambdas are remembered without keys, so they keep the onNaviToSubmit and onNaviToBack
    // passed at the first composition even if later recompositions pass new ones.
    val callback by remember { mutableStateOf({ message: String -> onNaviToSubmit(message) }) }
    val action by remember { mutableStateOf({ onNaviToBack() }) }
    // The event collection below is launched in this scope, so it runs until the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // Within this function, onNaviToBack is called only through the NavigateBack effect; the
    // toolbar only dispatches Reset.
    Scaffold(
        modifier = modifier.background(Color.White),
        topBar = {
            Toolbar(
                onNaviToBack = {
                    viewModel.dispatch(PharmacyModifyIntent.Reset)
                },
            )
        },
    ) { innerPadding ->
        Column(
            // Tapping outside the input is reported to the view model without a ripple.
            modifier = modifier
                .padding(innerPadding)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        viewModel.dispatch(PharmacyModifyIntent.Empty)
                    },
                ),
        ) {
            PharmacyTitle(
                title = title.value,
            )

            // weight(1f) lets this column take the leftover height, which pushes the snackbar and
            // submit button to the bottom.
            Column(modifier = modifier.padding(horizontal = 16.dp).weight(1f)) {
                Spacer(modifier = modifier.padding(top = 32.dp))

                Text(
                    text = stringResource(R.string.pharmacy_modify_modifyContentLabel),
                    modifier = modifier.fillMaxWidth().padding(bottom = 8.dp),
                )

                // Typed text is not held locally: it goes to the view model as InputMessage and
                // comes back as description, so the field only changes once new state is emitted.
                PharmacyModifyText(
                    modifier = modifier.heightIn(max = 188.dp),
                    onTextChanged = {
                        viewModel.dispatch(
                            PharmacyModifyIntent.InputMessage(
                                text = it
                            )
                        )
                    },
                    text = description.value,
                )
            }

            // The message and visibility are read from the controller's state, and dismissing goes
            // back through the controller.
            SnackBar(
                message = pharmacyState.message,
                visible = pharmacyState.visible,
                onDismiss = {
                    snackBarHandler.dismiss()
                },
            )

            // Submit sends the text as it was last collected from state, not a local copy.
            SubmitButton(
                enabled = enabled.value,
                onClick = {
                    viewModel.dispatch(PharmacyModifyIntent.OnClickSubmit(description.value))
                }
            )
        }
    }

    // Keyed on Unit, so Refresh is dispatched once each time the screen enters composition.
    LaunchedEffect(Unit) {
        viewModel.dispatch(PharmacyModifyIntent.Refresh)
    }

    // The effect restarts if the view model exposes a different event flow instance.
    LaunchedEffect(viewModel.eventFlow) {
        viewModel.eventFlow
            .onEach { event ->
                when (event) {
                    RequestChangeEffect.Dismiss -> focusManager.clearFocus()
                    RequestChangeEffect.NavigateBack -> action()
                    is RequestChangeEffect.ShowSnackBar -> snackBarHandler.showSnackBar(event.message)
                    is RequestChangeEffect.Submit -> callback(event.message)
                }
            }
            .launchIn(scope)
    }

}

/**
 * Wraps MultiInputField and forwards an edit only when it has at most 100 characters; for example,
 * a paste that makes the text 101 characters long is dropped, so the field keeps its previous
 * value. Size changes are ignored.
 */
@Composable
fun PharmacyModifyText(
    modifier: Modifier = Modifier,
    onTextChanged: (String) -> Unit,
    text: String,
) {
    val label = stringResource(R.string.pharmacy_modify_modifyContentHint)
    MultiInputField(
        modifier = modifier.fillMaxWidth(),
        value = text,
        placeholder = label,
        errorMessage = "",
        onTextChanged = {
            if (it.length <= 100) onTextChanged(it)
        },
        onSizeChanged = {},
    )
}

/**
 * Shows a fixed label above the title and writes the title to the log at error level on every
 * composition.
 */
@Composable
fun PharmacyTitle(
    modifier: Modifier = Modifier,
    title: String,
) {
    Log.e("title", title)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
    ) {
        Text(
            text = stringResource(R.string.pharmacy_modify_pharmacyTitleLabel),
            modifier = modifier.padding(bottom = 8.dp),
            style = AppTheme.typography.label,
        )
        Text(
            text = title,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * The enabled flag only picks the button's SELECTED or UNSELECTED state, and onClick is passed
 * through unchanged.
 */
@Composable
fun SubmitButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    DDSYellowButton(
        modifier = modifier.fillMaxWidth().padding(16.dp),
        text = stringResource(R.string.pharmacy_modify_submitButtonText),
        state = if (enabled) SelectionState.SELECTED else SelectionState.UNSELECTED,
        size = CheckBoxPadding.LargePadding(),
        onClick = onClick
    )
}

/**
 * Shows a back icon next to the screen title, and the caller's modifier is applied to both the
 * icon button and the title text.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    onNaviToBack: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(
            onClick = onNaviToBack,
            modifier = modifier,
        ) {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = null,
            )
        }
        Text(
            text = stringResource(R.string.pharmacy_modify_toolbarTitle),
            modifier = modifier
                .fillMaxWidth(),
            style = AppTheme.typography.title,
        )
    }
}
