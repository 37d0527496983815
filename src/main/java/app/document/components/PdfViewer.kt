/*
 * Shows bitmap pages in a vertical lazy list and loads each one through Coil. The available width
 * is read from the layout constraints and converted to pixels. That width sets the decode size
 * and, through the 1:√2 ratio, the height, so the requested size matches the displayed box.
 */
package app.document.components

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import coil.compose.AsyncImage
import coil.memory.MemoryCache
import coil.request.ImageRequest
import kotlin.math.sqrt

@Composable
fun PdfViewer(
    modifier: Modifier = Modifier,
    bitmaps: List<Bitmap>,
) {
    val context = LocalContext.current
    BoxWithConstraints(modifier.fillMaxWidth()) {
        val width = with(LocalDensity.current) { maxWidth.toPx() }.toInt()
        // Pages are rendered with an A4-like 1:√2 ratio
        val height = (width * sqrt(2f)).toInt()
        LazyColumn {
            itemsIndexed(
                items = bitmaps,
                contentType = { _, _ -> null },
                key = { index, item -> "${item.config?.name}-${index}" }
            ) { index, item ->
                AsyncImage(
                    ImageRequest.Builder(context)
                        .size(width, height)
                        .memoryCacheKey(MemoryCache.Key("${item.config?.name}-${index}-${System.identityHashCode(item)}"))
                        .data(item)
                        .build(),
                    contentDescription = "",
                    modifier = Modifier
                        .background(Color.White)
                        .aspectRatio(1f / sqrt(2f))
                        .fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}
