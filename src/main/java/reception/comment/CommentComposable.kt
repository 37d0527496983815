/*
 * Shows the user's comment read-only and provides a bottom sheet for editing it. CommentSection
 * renders the current comment in a disabled text field and reports ReceptionAction.Instance when
 * tapped. CommentInputBottomSheet keeps its own editable copy of the comment and a matching
 * character count, which it shows in its header. On confirm, it hides the sheet first, then passes
 * the edited text to onClickComplete and dismisses.
 */
package reception.comment

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable
import app.designsystem.compose.ButtonSize
import app.designsystem.compose.DDSInputField
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.SelectionState
import app.reception.ReceptionAction
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Shown as the denominator of the header counter and passed to DDSInputField as its last argument.
 */
private const val COMMENT_MAX_LENGTH = 15

/**
 * Edits stay local to the sheet until the confirm button is pressed; closing it any other way
 * discards them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentInputBottomSheet(
    comment: String,
    onDismissRequest: () -> Unit,
    onClickComplete: (String) -> Unit,
) {
    // Scope bound to this composition, used to run the suspending hide() from click handlers.
    val coroutineScope = rememberCoroutineScope()
    // With partial expansion skipped, the sheet opens fully expanded and has no half-open state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The comment parameter only seeds this state; a new comment passed in while the sheet stays
    // composed does not reset what the user typed.
    var commentText by remember { mutableStateOf(comment) }
    // Kept equal to commentText.length by both edit callbacks, so the header counter stays
    // correct; for "abc" it reads (3/15자).
    var textLength by remember { mutableIntStateOf(comment.length) }

    // Swiping down or tapping outside calls onDismissRequest directly, without onClickComplete, so
    // typed text is not reported.
    ModalBottomSheet(
        onDismissRequest = { onDismissRequest() },
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        dragHandle = {},
    ) {
        // Lifts the input and button above the on-screen keyboard.
        Column(modifier = Modifier.imePadding()) {
            Box(modifier = Modifier.fillMaxWidth().wrapContentWidth()) {
                Text(
                    text = "원장님께 하고 싶은 말 " +
                        "($textLength/${COMMENT_MAX_LENGTH}자)",
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    textAlign = TextAlign.Center,
                )
                IconButton(
                    onClick = {
                        // Dismiss only after the hide animation has finished
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            // invokeOnCompletion also fires if the hide coroutine is cancelled, so
                            // dismissal is still requested.
                            onDismissRequest()
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // onValueChange stores whatever text the field reports, and onClear resets both the
            // text and the count to empty and zero.
            DDSInputField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 20.dp)
                    .padding(horizontal = 16.dp),
                value = commentText,
                placeholder = "ex) 어제부터 열이나요.",
                "",
                onValueChange = {
                    commentText = it
                    textLength = commentText.length
                },
                onClear = {
                    commentText = ""
                    textLength = 0
                },
                COMMENT_MAX_LENGTH,
            )
            // Order matters here: the sheet hides, then the caller gets the text, then dismissal
            // is requested, so the result arrives before the sheet is removed.
            DDSYellowButton(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                "확인",
                selection = SelectionState.SELECTED,
                ButtonSize.Default(),
                onClick = {
                    coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                        // commentText is read when the hide finishes, so it carries the latest
                        // edit.
                        onClickComplete(commentText)
                        onDismissRequest()
                    }
                },
            )
        }
    }
}

/**
 * Read-only view of the saved comment under a heading; it holds no state and only forwards taps as
 * ReceptionAction.Instance.
 */
@Composable
fun CommentSection(
    comment: String,
    onClickCommentField: (ReceptionAction) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 32.dp),
    ) {
        // Heading text matches the start of the sheet's title, without the counter.
        Text("원장님께 하고 싶은 말", modifier = Modifier.padding(top = 28.dp, bottom = 16.dp))
        // Disabled field; tapping it opens the comment input sheet
        TextField(
            value = comment,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, AppColors.Border, RoundedCornerShape(10.dp))
                .singleClickable { onClickCommentField(ReceptionAction.Instance) },
            enabled = false,
            textStyle = AppTheme.typography.body,
            placeholder = {},
            singleLine = true,
            colors = TextFieldDefaults.colors(
                focusedTextColor = AppColors.TextPrimary,
                cursorColor = AppColors.Accent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent,
                errorIndicatorColor = Color.Transparent,
            ),
        )
    }
}
