/*
 * Renders one family form card in the lazy list. It looks the form up by position in items and
 * hands it, with every field callback unchanged, to FamilyCardContentWrapper.
 */
package family.add

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class IndexedItemContent(
    private val items: List<FamilyForm2>,
    private val onNameChange: (String) -> Unit,
    private val onBirthdateChange: (Int, String) -> Unit,
    private val onGenderChange: (Int, String) -> Unit,
    private val onNationalInfoChange: (String) -> Unit,
    private val onSsnChange: (Int, String) -> Unit,
    private val onSsnBackNumberChange: (Int, String) -> Unit,
    private val onFormAction: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items or this lookup throws, so the list's item count has to
        // stay in step with the list passed here.
        val itemState = items[index]
        // Only the first card gets top padding: index 0 gets 20dp, and index 1 and every later
        // card get 0dp.
        val modifier = Modifier.padding(start = 0.dp, end = 0.dp, top = if (index ==0) 20.dp else 0.dp, bottom = 0.dp)
        FamilyCardContentWrapper(
            modifier = modifier,
            index = index,
            state = itemState,
            onNameChange = onNameChange,
            onBirthdateChange = onBirthdateChange,
            onGenderChange = onGenderChange,
            onNationalInfoChange = onNationalInfoChange,
            onSsnChange = onSsnChange,
            onSsnBackNumberChange = onSsnBackNumberChange,
            onFormAction = onFormAction
        )
    }
}
