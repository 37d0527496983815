/*
 * Calls formatBounds on LatLngBounds, and MapGeometry's isOutsideBounds and pointToRect, directly.
 * The inside checks share one fixed box from latitude 37.4 to 37.7 and longitude 126.8 to 127.2.
 */
package app.helpers

import android.graphics.PointF
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The map's bounds rules: the query text of the visible area, the inside test, the marker box. */
class MapBoundsTest {
    private val seoul = LatLngBounds(LatLng(37.4, 126.8), LatLng(37.7, 127.2))

    @Test
    fun boundsAreWrittenSouthWestFirstWithFourDecimals() {
        val bounds = LatLngBounds(LatLng(37.56789, 126.97801), LatLng(37.61234, 127.00005))
        // Each coordinate rounds to four decimals and drops trailing zeros: 126.97801 gives
        // 126.978, and 127.00005 rounds up to 127.0001.
        assertEquals("37.5679,126.978,37.6123,127.0001", bounds.formatBounds())
    }

    @Test
    fun aZeroSouthWestLatitudeMeansNoBounds() {
        assertNull(LatLngBounds(LatLng(0.0, 126.9), LatLng(37.6, 127.0)).formatBounds())
    }

    @Test
    fun pointsOnTheEdgeAreInsideAndPointsBeyondAreOutside() {
        assertFalse(MapGeometry.isOutsideBounds(LatLng(37.5, 127.0), seoul))
        // A corner of seoul counts as inside. 37.8 lies north of the box and 126.7 lies west of
        // it.
        assertFalse(MapGeometry.isOutsideBounds(LatLng(37.4, 127.2), seoul))
        assertTrue(MapGeometry.isOutsideBounds(LatLng(37.8, 127.0), seoul))
        assertTrue(MapGeometry.isOutsideBounds(LatLng(37.5, 126.7), seoul))
    }

    @Test
    fun theMarkerBoxHalvesItsSizeWithIntegerDivision() {
        // Width 5 halves to 2 and height 8 halves to 4, so the box spans 100±2 by 50±4.
        val box = MapGeometry.pointToRect(PointF(100f, 50f), 5, 8)
        assertEquals(98f, box.left)
        assertEquals(102f, box.right)
        assertEquals(46f, box.top)
        assertEquals(54f, box.bottom)
    }
}
