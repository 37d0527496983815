/*
 * Holds map geometry helpers on a companion object: a default zoom, a screen rectangle centred on
 * a point, and an inclusive latitude/longitude containment test.
 */
package app.helpers

import android.graphics.PointF
import com.naver.maps.geometry.LatLng
import com.naver.maps.geometry.LatLngBounds
import geometry.ScreenBounds

abstract class MapGeometry {

    companion object {

        val defaultZoom = 6.5F

        /**
         * Point를 기준으로한 width height 넓이의 사각형 좌표 생성
         */
        fun pointToRect(p: PointF, width: Int, height: Int): ScreenBounds {
            // width / 2 is integer division, so an odd width of 5 gives a span of 4 around p.x.
            return ScreenBounds(
                p.x - width / 2, p.x + width / 2,
                p.y - height / 2, p.y + height / 2,
            )
        }

        /**
         * 영역밖에 있는지 체크
         */
        fun isOutsideBounds(latLng: LatLng, latLngBounds: LatLngBounds): Boolean {
            // Points lying exactly on an edge count as inside.
            if (!(latLngBounds.southWest.latitude <= latLng.latitude && latLng.latitude <= latLngBounds.northEast.latitude)) return true
            if (!(latLngBounds.southWest.longitude <= latLng.longitude && latLng.longitude <= latLngBounds.northEast.longitude)) return true
            return false
        }
    }
}
