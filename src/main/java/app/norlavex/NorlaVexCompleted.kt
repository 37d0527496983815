/*
 * Draws a full-width column with 24dp of padding on each side and its children centred: the
 * instruction text on top, then the method's image.
 */
package app.norlavex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import design.theme.AppTheme

/**
 * The quick verification's waiting body: the chosen method's image and the request to finish the
 * verification in that app before confirming.
 */
@Composable
fun norlaVexCompleted(methodResource: Int, method: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The method name is spliced into the start of the first line, and the newline puts the
        // request to press the confirm button on a second line.
        Text(
            text = "${method}에서 인증을 마친 뒤\n확인 버튼을 눌러주세요.",
            modifier = Modifier.fillMaxWidth(),
            style = AppTheme.typography.title2,
        )
        // The method name doubles as the image's content description, so screen readers announce
        // it; a 32dp gap separates the image from the text.
        Image(
            painter = painterResource(methodResource),
            contentDescription = method,
            modifier = Modifier.padding(top = 32.dp),
        )
    }
}
