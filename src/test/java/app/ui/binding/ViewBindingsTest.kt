package app.ui.binding

import org.junit.Assert.assertEquals
import org.junit.Test

/** The hospital rows' distance text: kilometres with one decimal above 1000 m, whole metres otherwise. */
class ViewBindingsTest {

    @Test
    fun formatDistance_switchesToKilometresOnlyAbove1000m() {
        assertEquals("1.5km", formatDistance(1500f))
        assertEquals("1,000m", formatDistance(1000f))
        assertEquals("350m", formatDistance(349.6f))
    }
}
