/*
 * Wraps Compose's Image around painterResource so callers pass a drawable id rather than a
 * painter; scaling defaults to Fit and the modifier to the empty one.
 */
package image

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/** Draws a drawable resource. */
@Composable
fun ResourceImage(
    @DrawableRes id: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Image(painter = painterResource(id), contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
}
