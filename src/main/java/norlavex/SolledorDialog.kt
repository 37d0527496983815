package norlavex

import androidx.compose.runtime.Composable
import app.designsystem.compose.TitleDescriptionSingleButtonDDSDialog

/**
 * The quick verification's government-service error: the title, the message and, when there is one,
 * its detail under it; the one button and a dismissal both report onDismiss.
 */
@Composable
fun SolledorDialog(
    onDismiss: () -> Unit,
    title: String,
    message: String,
    subMessage: String,
) {
    TitleDescriptionSingleButtonDDSDialog(
        onDismissRequest = onDismiss,
        dismissible = false,
        title = title,
        description = if (subMessage.isEmpty()) message else message + "\n" + subMessage,
        submitText = "확인",
        onClickSubmitText = onDismiss,
    )
}
