/*
 * Lazy-list row that draws the header for the given family add type by delegating to
 * FamilyAddHeaderWrapper.
 */
package family.add

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType

class FamilyCardTypeItem(
    private val type: FamilyAddType,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        FamilyAddHeaderWrapper(type)
    }
}
