/*
 * Wraps a bottom sheet's state so that invoking it suspends until the sheet has been hidden.
 */
package app.community.write

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
internal class FeedWriteCoroutine(private val sheetState: SheetState) {
  suspend operator fun invoke(scope: CoroutineScope) {
    sheetState.hide()
  }
}
