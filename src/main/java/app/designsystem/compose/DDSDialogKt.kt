/*
 * Builds a family of modal dialogs on one shared shell. DDSDialog hosts a white, rounded card
 * inside DDSTheme within a Compose Dialog. The four public variants fill that card with a Column
 * holding an optional title, a description and a button row drawn by the private DialogButton.
 * Caller text and click callbacks pass straight through each variant to DialogButton, and a single
 * dismissible flag controls both back-press and outside-tap dismissal. No state is held here, so
 * the caller decides when the dialog is shown and must remove it from composition to close it.
 */
package app.designsystem.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import design.theme.AppTheme
import design.theme.DDSTheme

/**
 * The card takes 80% of the available width because usePlatformDefaultWidth is false, which lifts
 * the platform's default dialog width cap. On a 400dp-wide window, for example, the card is 320dp
 * wide. Its height follows its content.
 */
@Composable
fun DDSDialog(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    dismissible: Boolean,
    content: @Composable (ColumnScope.() -> Unit)
) {
    // When dismissible is false, back press and outside taps do not call onDismissRequest. The
    // dialog can then only go away through whatever the button callbacks do.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible,
            usePlatformDefaultWidth = false,
        ),
        content = {
            DDSTheme {
                // Card already gives its content a ColumnScope, so the caller's ColumnScope lambda
                // is passed to it unchanged.
                Card(
                    modifier = modifier
                        .fillMaxWidth(0.8f)
                        .wrapContentHeight(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    content = content
                )
            }
        },
    )
}

// The cancel button is only shown when enabled; the submit button is always shown.
@Composable
private fun DialogButton(
    enabled: Boolean,
    cancelText: String = "",
    submitText: String,
    onClickCancelText: () -> Unit = { },
    onClickSubmitText: () -> Unit,
) {
    // spacedBy with Alignment.End packs the buttons against the right edge with a 10dp gap between
    // them. When both are present, cancel sits to the left of submit.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End),
    ) {
        if (enabled) {
            Text(
                text = cancelText,
                modifier = Modifier
                    .clickable { onClickCancelText() }
                    .padding(10.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.colors.text,
            )
        }
        // The end padding is applied before clickable, so those 8dp form a margin outside the
        // touch target. The inner 10dp padding comes after clickable and is part of the tappable
        // area.
        Text(
            text = submitText,
            modifier = Modifier
                .padding(end = 8.dp)
                .clickable { onClickSubmitText() }
                .padding(10.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.colors.text,
        )
    }
}

/**
 * Shows a description followed by both cancel and submit buttons. The description has 24dp padding
 * on every side.
 */
@Composable
fun OnlyDescriptionDoubleButtonDDSDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    dismissible: Boolean,
    description: String,
    submitText: String,
    onClickSubmitText: () -> Unit,
    cancelText: String,
    onClickCancelText: () -> Unit,
) {
    DDSDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        dismissible = dismissible,
    ) {
        Column {
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                style = AppTheme.colors.text,
            )
            // enabled = true is what makes the cancel text and its callback appear.
            DialogButton(
                enabled = true,
                cancelText = cancelText,
                submitText = submitText,
                onClickCancelText = onClickCancelText,
                onClickSubmitText = onClickSubmitText,
            )
        }
    }
}

/**
 * Shows a description with only the submit button.
 */
@Composable
fun OnlyDescriptionSingleButtonDDSDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    dismissible: Boolean,
    description: String,
    submitText: String,
    onClickSubmitText: () -> Unit,
) {
    DDSDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        dismissible = dismissible,
    ) {
        Column {
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                style = AppTheme.colors.text,
            )
            // Because enabled is false, the cancel parameters keep their defaults and are never
            // drawn.
            DialogButton(
                enabled = false,
                submitText = submitText,
                onClickSubmitText = onClickSubmitText,
            )
        }
    }
}

/**
 * Shows a title above the description, followed by both buttons.
 */
@Composable
fun TitleDescriptionDoubleButtonDDSDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    dismissible: Boolean,
    title: String,
    description: String,
    submitText: String,
    onClickSubmitText: () -> Unit,
    cancelText: String,
    onClickCancelText: () -> Unit,
) {
    DDSDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        dismissible = dismissible,
    ) {
        Column {
            // The title has no bottom padding, and the description below has 8dp of top padding.
            // The gap between them is therefore exactly 8dp, while the outer edges keep 24dp.
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                style = AppTheme.colors.title,
            )
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, bottom = 24.dp, end = 24.dp),
                style = AppTheme.colors.text,
            )
            // The named arguments here are in a different order than in the other variants. Since
            // they are named, the order has no effect.
            DialogButton(
                enabled = true,
                submitText = submitText,
                cancelText = cancelText,
                onClickSubmitText = onClickSubmitText,
                onClickCancelText = onClickCancelText,
            )
        }
    }

}

/**
 * Uses the same title and description layout as the two-button title variant, but shows only the
 * submit button.
 */
@Composable
fun TitleDescriptionSingleButtonDDSDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    dismissible: Boolean,
    title: String,
    description: String,
    submitText: String,
    onClickSubmitText: () -> Unit,
) {
    DDSDialog(
        modifier = modifier,
        onDismissRequest = onDismissRequest,
        dismissible = dismissible,
    ) {
        Column {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                style = AppTheme.colors.title,
            )
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 8.dp, bottom = 24.dp, end = 24.dp),
                style = AppTheme.colors.text,
            )
            // Because enabled is false, no cancel text or cancel callback is supplied.
            DialogButton(
                enabled = false,
                submitText = submitText,
                onClickSubmitText = onClickSubmitText,
            )
        }
    }
}
