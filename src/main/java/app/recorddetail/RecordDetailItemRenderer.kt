/*
 * Draws one lazy-list item that shows PatientInfo, built from five Compose State holders. The
 * holders are read at render time, so the item follows their latest values. Each invoke either
 * renders, with optional trace events around it, or tells the composer to skip the item's group.
 */
package app.recorddetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class RecordDetailItemRenderer(
    private val state: State<String>,
    private val flag: State<Boolean>,
    private val text: State<String?>,
    private val optionalText: State<String?>,
    private val editState: State<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, composer: Composer, i: Int) {
        // Skips only when i masked with 0x11 equals 16 and the composer allows skipping. For
        // example, i = 16 with skipping true skips, while i = 17 gives 17 and renders.
        if ((i and 0x11) != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -176304033,
                    i,
                    -1,
                    "com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (RecordDetailScreen.kt:336)"
                )
            }
            PatientInfo(
                state.readStringSeventeenth(),
                text.readStringEighteenth(),
                flag.readFlagNineteenth(),
                optionalText.readStringTwentieth(),
                editState.readEditStateValue(),
                composer,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps the item's group as it was, without re-reading any State.
            composer.skipToGroupEnd()
        }
    }
}
