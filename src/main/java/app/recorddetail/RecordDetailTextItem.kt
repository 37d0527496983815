/*
 * Renders the reception info block of the record detail list from six string states and passes its
 * actions straight to viewModel.onAction.
 */
package app.recorddetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * Reception info section of the record detail list.
 */
internal class RecordDetailTextItem(
    private val viewModel: RecordDetailViewModel,
    private val textFirst: State<String>,
    private val stringEighteenth: State<String>,
    private val textSecond: State<String>,
    private val textThird: State<String>,
    private val textFourth: State<String>,
    private val textFifth: State<String?>,
) {
    @Composable
    internal
    fun Content(item: LazyItemScope) {

        // The inputs are not in name order: stringEighteenth fills text2, so textSecond through
        // textFifth fill text3 through text6. textFifth is the only nullable one, and a null shows
        // as an empty string.
        TextComponent.ReceptionInfo(
            text1 = readTextFirst(textFirst),
            text2 = readStringEighteenth(stringEighteenth),
            text3 = readTextSecond(textSecond),
            text4 = readTextThird(textThird),
            text5 = readTextFourth(textFourth),
            text6 = readTextFifth(textFifth) ?: "",
            onAction = viewModel::onAction
        )
    }
}
