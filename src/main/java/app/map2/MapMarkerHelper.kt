/*
 * Helpers for map markers that format a distance from the location source as text, pick a region
 * name for a zoom level from a geocode region, and compute marker rectangles on screen.
 * markerBounds projects a marker's map position to screen pixels and grows it by half the icon
 * bitmap size. findOverlapping uses those bounds to collect markers that intersect a target. The
 * context is used only to load icon bitmaps.
 */
package app.map2

import android.content.Context
import app.config.LocationSource
import geometry.ScreenBounds
import com.valdevio.dallalia.shared.model.address.geocoding.GeoCode
import com.naver.maps.map.Projection
import com.naver.maps.map.overlay.Marker

class MapMarkerHelper(private val context: Context, private val locationManager: LocationSource) {
    /**
     * The distance is shown in m below 1000, otherwise rounded to whole km. For example, 1499
     * gives Math.round(1.499) = "1km", and 999.6 stays under the threshold and gives "1000m".
     */
    fun formatDistance(latitude: Double, longitude: Double): String {
        val distance = locationManager.distanceTo(latitude, longitude)
        return if(distance >= 1000) "${Math.round(distance / 1000.0)}km" else "${Math.round(distance)}m"
    }

    /**
     * Missing area levels become empty strings, so every later check works on non-null text.
     */
    fun formatRegion(level: Double, region: GeoCode.Region): String {
        var area1 = region.area1?.name ?: ""
        val area2 = region.area2?.name ?: ""
        val area3 = region.area3?.name ?: ""
        var regionName = ""

        // Nine full area1 names are replaced with shorter forms; any other name passes through
        // unchanged.
        when(area1) {
            "제주특별자치도" -> area1 = "제주도"
            "부산광역시" -> area1 = "부산시"
            "광주광역시" -> area1 = "광주시"
            "서울특별시" -> area1 = "서울시"
            "대구광역시" -> area1 = "대구시"
            "대전광역시" -> area1 = "대전시"
            "세종특별자치시" -> area1 = "세종시"
            "울산광역시" -> area1 = "울산시"
            "인천광역시" -> area1 = "인천시"
        }

        // 레벨(소수점 버림)에 따라 표시할 지역 이름을 고른다
        when(level.toInt()) {
            6 -> regionName = "대한민국"
            in 7..8 -> regionName = area1
            in 9..11 -> regionName = if(area2.isEmpty()) area3 else area2
            else -> {
                regionName = if(area2.isEmpty()) {
                    area1
                } else {
                    area3
                }
            }
        }

        // Catches blank results such as level 7 with no area1, or level 10 where both area2 and
        // area3 are empty.
        if (regionName.trim().isEmpty()) {
            regionName = "대한민국"
        }
        return regionName
    }

    // 마커 아이콘 크기로 화면상의 영역을 계산한다
    fun markerBounds(marker: Marker, projection: Projection): ScreenBounds {
        // The !! throws if the icon gives no bitmap. Integer halving drops odd pixels, so a 31 px
        // wide icon gets a half width of 15f.
        val markerIcon = marker.icon.getBitmap(context)!!
        val point = projection.toScreenLocation(marker.position)
        val halfWidth = (markerIcon.width / 2).toFloat()
        val halfHeight = (markerIcon.height / 2).toFloat()
        // Passes the x range first (left, right), then the y range, centred on the projected
        // point.
        return ScreenBounds(
            point.x - halfWidth,
            point.x + halfWidth,
            point.y - halfHeight,
            point.y + halfHeight
        )
    }

    /**
     * The target's bounds are recomputed for every marker in the loop. Matches keep their input
     * order, and an empty list gives an empty result.
     */
    fun findOverlapping(currentMarkers: List<Marker>, targetMarker: Marker, projection: Projection): List<Marker> {
        val overlappingMarkers = mutableListOf<Marker>()
        currentMarkers.forEach { marker ->
            if (markerBounds(marker, projection).intersects(markerBounds(targetMarker, projection))) {
                overlappingMarkers.add(marker)
            }
        }
        return overlappingMarkers
    }
}
