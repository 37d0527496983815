package app.designsystem.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** A modal loading indicator; the user can't dismiss it, the caller removes it when done. */
@Composable
fun DDSLoading() {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        content = ComposableSingletons.loadingContent
    )
}

@Composable
internal fun showLoadingIndicator() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        content = ComposableSingletons.cardContent
    )
}
