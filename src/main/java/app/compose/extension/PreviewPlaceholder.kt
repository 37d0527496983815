package app.compose.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import coil.request.ImageRequest

// Applies the placeholder only while rendering in inspection (preview) mode.
@Composable
fun ImageRequest.Builder.previewPlaceholder(index: Int): ImageRequest.Builder {
  val isPreviewMode = LocalInspectionMode.current
  if (isPreviewMode) {
    return placeholder(index)
  }
  // Outside preview the receiver is returned unchanged, so no placeholder applies.
  return this
}
