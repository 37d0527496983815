/*
 * Shows a modal bottom sheet where the user picks one entry from a list supplied by
 * StoreViewModel, then confirms the choice. On entry it sends the current selection name to the
 * ViewModel, and it redraws the radio list from uiState. Row and radio taps, and the confirm
 * button, only dispatch actions. The chosen entry returns as a SendToFilterResult event, and the
 * sheet passes it to onSendToFilterResult, animates closed and then calls onDismissRequest.
 */
package app.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSToggleYellowButton
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentPapersUserFilterBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: StoreViewModel = viewModel(),
    onDismissRequest: () -> Unit,
    selectedUserName: String,
    onSendToFilterResult: (String?, String) -> Unit,
) {
    // Skipping the partially expanded state means the sheet is either hidden or fully open, so
    // hide() animates it straight down.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope follows the composable's time in composition, so the event collector and hide
    // animations launched in it are cancelled when the sheet leaves.
    val coroutineScope = rememberCoroutineScope()

    // Lifecycle-aware collection stops reading uiState while the owner is below STARTED, and each
    // new state recomposes the list.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // With a Unit key this runs once each time the sheet enters composition, so the ViewModel
    // starts from selectedUserName rather than a stale choice.
    LaunchedEffect(Unit) {
        viewModel.dispatch(ScreenAction.OnEntryScreen(selectedUserName))
    }

    // The collector is launched into coroutineScope, not into this effect's own scope, so it keeps
    // running until the composable leaves composition.
    LaunchedEffect(viewModel.events) {
        viewModel.events.onEach { event ->
            when (event) {
                is FilterEvent.SendToFilterEvent.SendToFilterResult -> {
                    // The result is handed to the caller first, then the sheet animates out.
                    coroutineScope.launch {
                        onSendToFilterResult(event.userId, event.userName)
                        sheetState.hide()
                    }.invokeOnCompletion {
                        // invokeOnCompletion also fires if the hide is cancelled, so the dismissal
                        // callback still runs when the animation is interrupted.
                        onDismissRequest()
                    }
                }
                else -> Unit
            }
        }.launchIn(coroutineScope)
    }

    // Swipe-down and outside taps call onDismissRequest directly and send no result.
    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
    ) {
        Column(modifier = modifier.fillMaxWidth().navigationBarsPadding()) {
            Box(modifier = Modifier.fillMaxWidth().background(AppColors.headerBackground)) {
                Text(
                    text = "진료대상 필터",
                    modifier = Modifier.align(Alignment.Center),
                    style = AppTheme.typography.title,
                )
                // Closing here dismisses without a result, using the same hide-then-dismiss order
                // as a confirmed choice.
                IconButton(
                    onClick = {
                        coroutineScope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            onDismissRequest()
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            // Every item is composed at once with forEach, since the list is not lazy.
            Column(modifier = Modifier.fillMaxWidth()) {
                // Tapping the row or its radio button dispatches the same action. Neither changes
                // selection locally, because the checked state comes only from item.isSelected in
                // the next uiState.
                state.items.forEach { item ->
                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                viewModel.dispatch(ScreenAction.OnClickUserFilter(item.name))
                            },
                        ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        RadioButton(
                            selected = item.isSelected,
                            onClick = {
                                viewModel.dispatch(ScreenAction.OnClickUserFilter(item.name))
                            },
                            colors = RadioButtonDefaults.colors().copy(
                                selectedColor = AppColors.selected,
                                unselectedColor = AppColors.unselected,
                            ),
                        )
                        // An empty user name stands for the "all" entry
                        Text(text = item.name.ifEmpty { "전체" })
                        // The icon appears only when label names a relation that has a label image
                        // (an empty label names none). The image itself is taken from iconRes.
                        val labelResId = item.getFamilyTypeLabelResId()
                        // A null resource id means no label image, so the spacer is skipped too
                        // and the row stays flush.
                        if (labelResId != null) {
                            Spacer(modifier = Modifier.width(7.dp))
                            Image(painter = painterResource(labelResId), contentDescription = "")
                        }
                    }
                }
            }
            // If more than one item were marked selected, the confirm handler below would submit
            // only the first in list order.
            Spacer(modifier = Modifier.height(10.dp))
            // Confirm does nothing when no item has isSelected set. The result comes back through
            // viewModel.events, not directly.
            DDSToggleYellowButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                text = "확인",
                checked = true,
                padding = CheckBoxPadding.LargePadding(),
                onClick = {
                    val selectedItem = state.items.firstOrNull { it.isSelected } ?: return@DDSToggleYellowButton
                    viewModel.dispatch(
                        ScreenAction.OnClickSubmitButton(selectedItem.userId, selectedItem.name)
                    )
                },
            )
        }
    }
}
