/*
 * Wraps the lazy-list row that shows the add-family line button, which is always enabled and never
 * selected; a tap goes straight to the onClick lambda given at construction, so the owner decides
 * what adding a family does.
 */
package family.add

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extension.withViewIdSemantics
import com.valdevio.dallalia.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton

class AddFamilyButtonItem(
    private val onClick: () -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // The large checkbox padding preset is passed as the button's size argument rather than
        // used as a modifier.
        val modifier = CheckBoxPadding.LargePadding()
        DDSLineButton(
            modifier = Modifier
                .withViewIdSemantics(viewId = "가족추가 버튼")
                .padding(start = 16.dp, end = 16.dp, bottom = 20.dp)
                .fillMaxWidth(),
            text = "가족추가",
            selected = false,
            enabled = true,
            size = modifier,
            leadingIcon = R.drawable.ic_add,
            onClick = onClick
        )
    }

}
