/*
 * Renders the upload image at an index in a lazy grid. Its remove callback captures that index, so
 * onRemove receives the position the cell was drawn for.
 */
package app.community.write

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.valdevio.dallalia.domain.entity.community.ImageForUpload

internal class UploadImageGridItem(
    private val items: List<ImageForUpload>,
    private val onRemove: (Int) -> Unit,
) {
  @Composable
  fun renderContent(scope: LazyGridItemScope, index: Int) {
    val upload = this.items[index]
    renderImageUpload(upload) { this.onRemove(index) }
  }
}
