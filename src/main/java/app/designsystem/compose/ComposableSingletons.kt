/*
 * Holds two shared composable lambdas. `loadingContent` shows the loading indicator, and when it
 * is hosted in a dialog window it starts that window undimmed, then animates the dim amount in.
 * `cardContent` draws a small, padded circular progress indicator inside a column.
 */
package app.designsystem.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import app.designsystem.theme.ProgressColor

internal object ComposableSingletons {
    val loadingContent: @Composable () -> Unit = {
        val view = LocalView.current
        val dialogWindowProvider = view.parent as? DialogWindowProvider
        if (dialogWindowProvider != null) {
            val window = dialogWindowProvider.window
            // The dim is cleared right away, so the background stays undimmed until the animator
            // below starts.
            window.setDimAmount(0f)
            // Fades the dialog's dim in after a short delay
            LaunchedEffect(Unit) {
                // The dim goes from 0 to 0.4 over 300 ms after a 300 ms delay, so full dim is
                // reached about 600 ms after the effect launches; the Unit key runs the effect
                // once per entry into composition.
                val animator = android.animation.ValueAnimator.ofFloat(0f, 0.4f)
                animator.duration = 300
                animator.startDelay = 300
                animator.addUpdateListener {
                    val dimValue = it.animatedValue as Float
                    dialogWindowProvider.window.setDimAmount(dimValue)
                }
                animator.start()
            }
        }
        showLoadingIndicator()
    }
    val cardContent: @Composable ColumnScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier.padding(12.dp),
            color = ProgressColor,
            strokeWidth = 2.dp
        )
    }
}
