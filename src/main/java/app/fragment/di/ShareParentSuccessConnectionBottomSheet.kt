/*
 * Shows a full-height modal bottom sheet confirming a connection for the given name: a Lottie
 * animation, a title built from the name, two bulleted lines and one button. A single sheet state
 * is shared by the sheet and the button. The button hides the sheet inside a coroutine and reports
 * dismissal only afterwards. Dismissals raised by the sheet itself go straight to onDismissRequest
 * without that hide step.
 */
package app.fragment.di

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.text.toAnnotatedString
import app.designsystem.compose.DDSModalBottomSheet
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.LargePadding
import app.designsystem.compose.SelectionState
import app.navigation6.StringIds
import app.resources.RawIds
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * The opt-in is required because the modal bottom sheet state API is marked experimental in
 * Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareParentSuccessConnectionBottomSheet(modifier: Modifier = Modifier, name: String, onDismissRequest: () -> Unit) {
    // hide() is a suspending animation, so it needs a scope; this one is tied to the composition
    // and is cancelled when the sheet leaves it.
    val scope = rememberCoroutineScope()
    // The composition stays null until the raw resource has loaded. Reading it through the
    // delegate recomposes the animation once it arrives, and nothing is drawn before then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawIds.connectionSuccess))
    // With the partial stop skipped, the sheet opens straight to expanded and hide() goes straight
    // to hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // wrapContentHeight lets the sheet size itself to the column instead of filling the screen.
    DDSModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier
            .wrapContentHeight(),
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    ) {
        // Navigation bar padding keeps the bottom button clear of the system navigation bar.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .navigationBarsPadding(),
        ) {
            // Applying wrapContentWidth after fillMaxWidth centres the animation horizontally
            // within the full width.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp)
                    .wrapContentWidth(),
            )
            // The name is passed as the format argument of the title string resource.
            Text(
                text = stringResource(StringIds.ChaseTruthAfternoon, name),
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, top = 16.dp),
                style = AppTheme.typography.title,
            )
            // The bullet glyph is added in code rather than stored in the string resource.
            Text(
                text = "\u2022 ${stringResource(StringIds.HookVacuumLinen)}".toAnnotatedString(),
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, top = 16.dp),
                style = AppTheme.typography.body.copy(color = AppColors.text),
            )
            Text(
                text = "\u2022 ${stringResource(StringIds.ValueArgueAcross)}".toAnnotatedString(),
                modifier = Modifier
                    .padding(start = 24.dp, end = 24.dp, top = 16.dp),
                style = AppTheme.typography.body.copy(color = AppColors.text),
            )

            DDSYellowButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 48.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                text = stringResource(StringIds.ChillFailInvade),
                padding = LargePadding(),
                state = SelectionState.SELECTED,
                onClick = {
                    // Dismiss only after the hide animation has finished
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion also fires when the hide coroutine is cancelled, so
                        // the caller is still notified in that case.
                        onDismissRequest()
                    }
                },
            )
        }
    }
}
