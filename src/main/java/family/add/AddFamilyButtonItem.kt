package family.add

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extension.withViewIdSemantics
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSToggleLineButton

/**
 * The button is always enabled and never loading, and each tap goes straight to onClick.
 */
class AddFamilyButtonItem(
    private val onClick: () -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        val modifier = CheckBoxPadding.LargePadding()
        DDSToggleLineButton(
            modifier = Modifier
                .withViewIdSemantics(viewId = "가족추가 버튼")
                .padding(start = 16.dp, end = 16.dp, bottom = 20.dp)
                .fillMaxWidth(),
            title = "가족추가",
            enable = true,
            buttonSize = modifier,
            isLoading = false,
            icon = null,
            iconRes = R.drawable.ic_add,
            onClick = onClick
        )
    }

}
