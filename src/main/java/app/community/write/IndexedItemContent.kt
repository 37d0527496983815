/*
 * Renders one category row in a lazy list. It takes the item at index, marks it against the
 * selected category, passes onSelect through and adds 12dp of space above and below.
 */
package app.community.write

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import design.theme.AppColors

internal class IndexedItemContent(
    private val items: List<CommunityCategory>,
    private val selected: CommunityCategory,
    private val onSelect: (Int) -> Unit,
    private val dividers: List<*>,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    val item = this.items[index]
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
      Spacer(modifier = Modifier.height(12.dp))
      renderCommunityCategoryItem(
          selectedCategory = this.selected,
          thisCategory = item,
          onSelect = this.onSelect,
      )
      Spacer(modifier = Modifier.height(12.dp))
      // The divider check uses the dividers list, not items. If dividers has size 3, indices 0 and
      // 1 get a divider and index 2 does not. An empty dividers list has lastIndex -1, so every
      // row gets one.
      if (index != this.dividers.lastIndex) {
        HorizontalDivider(thickness = 1.dp, color = AppColors.divider)
      }
    }
  }
}
