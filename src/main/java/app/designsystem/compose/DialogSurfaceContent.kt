/*
 * Builds the body of a list dialog as a white rounded card holding a lazy column with three parts
 * in order: an optional title, one tappable text row per string, and a cancel text at the end.
 * DialogSurfaceContent passes its four constructor values unchanged to LazyColumnContent, whose
 * companion populateList registers those parts on the LazyListScope. Each part is drawn by a small
 * holder class created anew on every composition. Taps come back only through onClickItem and
 * onClickCancel, and a row reports its position in items rather than its string.
 */
package app.designsystem.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import design.theme.AppTheme

internal class DialogSurfaceContent(
    private val title: String?,
    private val items: List<String>,
    private val onClickItem: (Int) -> Unit,
    private val onClickCancel: () -> Unit,
) {
    /**
     * The card fills the parent's width while its height wraps the list, so a short list gives a
     * short card.
     */
    @Composable
    fun drawSurface() = Card(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        LazyColumnContent(title, items, onClickItem, onClickCancel).drawCard()
    }

    private class LazyColumnContent(
        private val title: String?,
        private val items: List<String>,
        private val onClickItem: (Int) -> Unit,
        private val onClickCancel: () -> Unit,
    ) {
        /**
         * drawCard：タイトル・項目一覧・キャンセルボタンを並べたリストを描画する。
         */
        @Composable
        fun drawCard() = LazyColumn(modifier = Modifier.fillMaxWidth()) {
            populateList(items, title, onClickItem, onClickCancel, this)
        }

        private class TextItemContent(private val title: String?) {
            @Composable
            fun drawTextItem(scope: LazyItemScope) {
                // drawTextItem: タイトルが指定された場合のみ表示する。
                if (title != null) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(
                            start = 24.dp, top = 24.dp,
                        ),
                        style = AppTheme.textStyles.title,
                    )
                }
                // The 16.dp gap is drawn even when title is null, so with no title the first entry
                // is just a gap above the rows.
                Spacer(Modifier.height(16.dp))
            }
        }

        private class ItemRowContent(
            private val items: List<String>,
            private val onClickItem: (Int) -> Unit,
        ) {
            @Composable
            fun drawRow(scope: LazyItemScope, index: Int) {
                // The index comes from the items block in populateList, which counts 0 until
                // items.size, so this lookup stays in range.
                val item = items[index]
                // Because clickable comes before padding, the tap area covers the full width plus
                // the 24.dp sides and the 12.dp top and bottom.
                Text(
                    text = item,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { ItemClickAction(onClickItem, index).runAction() }
                        .padding(horizontal = 24.dp, vertical = 12.dp),
                    style = AppTheme.textStyles.body,
                )
            }
        }

        private class CancelButtonContent(
            private val onClickCancel: () -> Unit,
        ) {
            @Composable
            fun drawCancelButton(scope: LazyItemScope) = Box(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The outer 8.dp top and end padding lies outside the tap area, while the inner
                // 16.dp lies inside it and enlarges the touch target; the text sits at the end of
                // the full-width box.
                Text(
                    text = "취소",
                    modifier = Modifier
                        .padding(top = 8.dp, end = 8.dp)
                        .clickable { invokeAction(onClickCancel) }
                        .padding(16.dp)
                        .align(Alignment.CenterEnd),
                    style = AppTheme.textStyles.button,
                )
            }

            private fun invokeAction(action: () -> Unit) = action()
        }

        /**
         * Holds the row's index from composition, so tapping the third row calls onClickItem(2).
         */
        private class ItemClickAction(
            private val onClickItem: (Int) -> Unit,
            private val index: Int,
        ) {
            fun runAction() = onClickItem(index)
        }

        /**
         * Returns null for every index, so all item rows share one content type.
         */
        private class ItemTypeKey(private val items: List<String>) : (Int) -> Any? {
            override fun invoke(index: Int): Any? = when (val item = items[index]) {
                else -> null
            }
        }

        /**
         * Adapts a (position, string) key function to the (Int) -> Any key lambda that LazyColumn
         * expects.
         */
        private class IndexedItemKey(
            private val items: List<String>,
            private val keyFn: (Int, String) -> Any,
        ) : (Int) -> Any {
            override fun invoke(index: Int): Any = keyFn(index, items[index])
        }

        companion object {
            /**
             * Ignores the index and returns the string, so a row keeps its key when its position
             * shifts.
             */
            private fun itemIdentity(index: Int, item: String): Any = when (item) {
                else -> item
            }

            /**
             * populateList: タイトル > 項目一覧 > キャンセルボタンの順でアイテムを登録する。
             * 項目のキーには項目の文字列そのものを使う。
             */
            fun populateList(
                items: List<String>,
                title: String?,
                onClickItem: (Int) -> Unit,
                onClickCancel: () -> Unit,
                scope: LazyListScope,
            ) {
                scope.item { TextItemContent(title).drawTextItem(this) }
                // Each key is the row's string, so items must not hold the same string twice,
                // because LazyColumn rejects repeated keys.
                scope.items(
                    count = items.size,
                    key = IndexedItemKey(items, ::itemIdentity),
                    contentType = ItemTypeKey(items),
                ) { index ->
                    ItemRowContent(items, onClickItem).drawRow(this, index)
                }
                // The cancel entry is the last item, so it scrolls with the list.
                scope.item {
                    CancelButtonContent(onClickCancel).drawCancelButton(this)
                }
            }
        }
    }
}
