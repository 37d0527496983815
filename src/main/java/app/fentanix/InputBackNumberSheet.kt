/*
 * Shows a modal bottom sheet where the user enters a seven-character number on an on-screen
 * keypad, with the digits masked or shown on request. Input state lives in CodeInputViewModel:
 * three small flows pull the showNumber, number and padItem fields out of its state, and every key
 * tap goes back through addItem. The view model is cleared once on entry. When the number array
 * holds seven digits, the sheet hides itself, then calls onDelete and passes the array to
 * onSendBackNumber.
 */
package app.fentanix

import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.SelectionState
import app.family.register.State as SsnBackNumberState
import app.flags2.CodeInputViewModel
import app.resources2.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.layout.navigationBarsPadding
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import design.theme.AppColors
import design.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InputBackNumberSheet(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    onSendBackNumber: (CharArray) -> Unit,
    viewModel: CodeInputViewModel = viewModel(),
) {
    // Skipping the partially expanded state makes the sheet open fully, so the later hide() goes
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // This scope belongs to the composition rather than to a LaunchedEffect, so a hide started
    // below is not cancelled when the effect restarts on a new number value.
    val coroutineScope = rememberCoroutineScope()

    // Each of these builders collects the whole view-model state and re-emits one field. The given
    // initial value (false, an empty array, an empty list) is shown until the first emission
    // arrives. Collection runs only while the lifecycle is at least STARTED.
    val isVisibleState by flow {
        viewModel.state.collect { emit(it.showNumber) }
    }.collectAsStateWithLifecycle(false)

    val inputNumberState by flow {
        viewModel.state.collect { emit(it.number) }
    }.collectAsStateWithLifecycle(CharArray(0))

    val padItemState by flow {
        viewModel.state.collect { emit(it.padItem) }
    }.collectAsStateWithLifecycle(emptyList())

    // Dismissing by swipe or scrim calls onDelete on the view model before the caller's callback.
    // This is the same order the completion path uses.
    ModalBottomSheet(
        onDismissRequest = {
            viewModel.onDelete()
            onDismissRequest()
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(10.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        Column(
            modifier = modifier.fillMaxWidth().navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.input_back_number),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 57.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 25.dp)
                    .padding(horizontal = 76.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Each array element is one slot, so the row shows as many slots as the array has
                // elements. A control character counts as an unfilled slot and is drawn as a 16×56
                // dp circle in the empty colour.
                inputNumberState.forEach {
                    if (it.isISOControl()) {
                        Spacer(
                            modifier = Modifier
                                .size(16.dp, 56.dp)
                                .drawBehind {
                                    drawCircle(color = AppColors.emptySlot)
                                },
                        )
                    } else {
                        // Filled slots show the actual character only while showNumber is true;
                        // otherwise a circle in the hidden colour masks it.
                        if (isVisibleState) {
                            Text(
                                text = it.toString(),
                                modifier = Modifier
                                    .height(56.dp)
                                    .wrapContentWidth(),
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.title,
                            )
                        } else {
                            Spacer(
                                modifier = Modifier
                                    .size(16.dp, 56.dp)
                                    .drawBehind {
                                        drawCircle(color = AppColors.hiddenDigit)
                                    },
                            )
                        }
                    }
                }
            }
            // The button flips visibility by sending the negation of the currently collected flag.
            // Its state is fixed at SELECTED whatever the flag is.
            DDSLineButton(
                text = stringResource(R.string.input_back_number_visible),
                modifier = Modifier
                    .padding(top = 16.dp),
                state = SelectionState.SELECTED,
                size = CheckBoxPadding.SmallPadding(),
                onClick = { viewModel.setEnabled(!isVisibleState) },
            )
            // The three fixed columns lay the pad list out row by row; for example, twelve items
            // form four rows of three.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .padding(top = 80.dp)
                    .fillMaxWidth()
                    .drawBehind {
                        drawRect(AppColors.keypadBackground)
                    },
                contentPadding = PaddingValues(
                    vertical = 36.dp,
                    horizontal = 40.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
                horizontalArrangement = Arrangement.spacedBy(32.dp, Alignment.CenterHorizontally),
            ) {
                // Items are addressed by index, so their on-screen order is exactly the list order
                // the view model emits. A Shuffle that reorders the list moves the keys.
                items(padItemState.size) { index ->
                    val item = padItemState[index]
                    // Each pad action is sent back as its own PadAction through addItem, so the
                    // view model alone decides how the number changes. The clickables pass a null
                    // indication and their own remembered interaction source, so taps show no
                    // ripple.
                    when (item) {
                        is SsnBackNumberState.PadAction.Number -> {
                            Text(
                                text = item.value.toString(),
                                modifier = Modifier
                                    .height(26.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                    ) {
                                        // A fresh Number carrying the same value is sent, not the
                                        // list item itself.
                                        viewModel.addItem(SsnBackNumberState.PadAction.Number(item.value))
                                    },
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.title.copy(
                                    fontSize = 24.sp,
                                ),
                            )
                        }

                        is SsnBackNumberState.PadAction.Back -> {
                            // The delete key is an image with a fixed content description.
                            Image(
                                modifier = Modifier
                                    .height(26.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                    ) {
                                        viewModel.addItem(SsnBackNumberState.PadAction.Back)
                                    },
                                painter = painterResource(com.valdevio.dallalia.R.drawable.ic_delete),
                                contentDescription = "입력제거",
                            )
                        }

                        is SsnBackNumberState.PadAction.Shuffle -> {
                            // The shuffle key is a plain text label whose click sends Shuffle.
                            Text(
                                text = "재배열",
                                modifier = Modifier
                                    .height(26.dp)
                                    .wrapContentWidth()
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null,
                                    ) {
                                        viewModel.addItem(SsnBackNumberState.PadAction.Shuffle)
                                    },
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body.copy(
                                    fontWeight = FontWeight.Bold,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    // The Unit key runs this once when the sheet first enters composition, so input left over from
    // an earlier use is cleared.
    LaunchedEffect(Unit) {
        viewModel.onClear()
    }

    // The key is a CharArray, and arrays compare by identity, so the effect restarts only when the
    // view model emits a new array instance. Changing an existing array in place does not restart
    // it.
    LaunchedEffect(inputNumberState) {
        // Seven digits entered: close the sheet, then hand the number back
        val isValidInput = inputNumberState.size == 7 && inputNumberState.all { it.isDigit() }
        // Worked cases: "123456" fails on size 6; "1234567" passes; a seven-slot array that still
        // has a control character fails the digit check.
        if (isValidInput) {
            // Hiding inside the outer scope lets the slide-out animation finish before the result
            // is delivered.
            coroutineScope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                // invokeOnCompletion runs whether hide() completes or is cancelled. In either case
                // onDelete is called first, and then the number is handed to the caller.
                viewModel.onDelete()
                onSendBackNumber(inputNumberState)
            }
        }
    }
}
