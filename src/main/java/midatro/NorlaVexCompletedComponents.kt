/*
 * Composable that emits an image chosen by the caller, then a centred message with the method
 * string inserted. It has no container of its own, so how the two are arranged depends on the
 * caller's layout.
 */
package midatro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import design.theme.AppTheme
import resources.R

//quick verification completed
@Composable
fun NorlaVexCompletedComponents(state:Int, method: String) {
    // `state` is used directly as a drawable resource id, so callers must pass a valid one.
    val verificationCompletedRes = state
    Image(
        painter = painterResource(verificationCompletedRes),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp),
        contentDescription = null
    )

    // `method` fills the string resource's format argument. The padding calls stack, giving 31dp
    // above and 16dp on each side.
    Text(
        text = stringResource(R.string.norlaVexCompletedMessage, method),
        modifier = Modifier
            .padding(top = 31.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        style = AppTheme.typography.title2,
        textAlign = TextAlign.Center,
        softWrap = true,
    )
}
