/*
 * Draws the search screen's top bar as one white row: a "<" text that calls onClose, the
 * single-line keyword field, and an "X" that calls onClearText. The caller owns the text. The
 * field reports each edit through onTextChanged and each focus change through onFocusChanged. Its
 * keyboard shows a search key, and pressing it hands the keyboard action scope to onSubmit.
 */
package app.search.collect

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/**
 * The search list's top bar, with the parameters SearchBarContent passes: back, the keyword field
 * (Enter searches) and, while it holds text, the clear button.
 */
@Composable
fun SearchBar(
    onClearText: () -> Unit,
    text: String,
    isEmpty: Boolean,
    onTextChanged: (String) -> Unit,
    onSubmit: (KeyboardActionScope) -> Unit,
    onClose: () -> Unit,
    focusState: FocusRequester?,
    onFocusChanged: (FocusState) -> Unit,
) {
    Row(modifier = Modifier.background(Color.White), verticalAlignment = Alignment.CenterVertically) {
        Text(text = "<", modifier = Modifier.clickable(onClick = onClose).padding(12.dp))
        // weight(1f) gives the field all the row's width left after the back and clear texts. The
        // focus requester is attached only when one is passed, so a null focusState leaves the
        // field without one and nothing can request its focus.
        TextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = Modifier.weight(1f)
                .then(if (focusState != null) Modifier.focusRequester(focusState) else Modifier)
                .onFocusChanged(onFocusChanged),
            singleLine = true,
            placeholder = { Text("병원, 진료과, 질병 검색") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSubmit(this) }),
        )
        // The clear button follows the isEmpty flag, not the text itself, so the caller keeps the
        // two consistent.
        if (!isEmpty) {
            Text(text = "X", modifier = Modifier.clickable(onClick = onClearText).padding(12.dp))
        }
    }
}
