/*
 * Draws one lazy-list item that holds the saving-time component, taken from the current view
 * state, followed by a 32 dp spacer. It renders with optional trace events around it, unless the
 * composer can skip the item's group.
 */
package app.recorddetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class RecordDetailSpacerRenderer(private val state: State<RecordDetailModel>) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // Renders unless i and 0x11 equals 16 while the composer is skipping.
        if ((i and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1121786437,
                    i,
                    -1,
                    "com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RecordDetailScreen.kt:349)"
                )
            }
            savingTimeComponent(state.readViewState().savingTime, composer, 0)
            // Leaves 32 dp of empty height below the saving-time component.
            Spacer(Modifier.Companion.height(32.dp), composer, 6)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
