/*
 * Maps a map zoom value to a coarse level and picks a region label for it, ranging from the whole
 * country down to area3. getLocationByZoomLevel classifies the zoom through getZoomLevelState,
 * then chooses among the region's area1, area2 and area3 names.
 */
package com.valdevio.dallalia.presentation.enumeration

import com.valdevio.dallalia.shared.model.address.geocoding.GeoCode

enum class ZoomLevelState(val value: Float) {
    DEFAULT(16f), START_LEVEL(6f), LEVEL_7(7f), LEVEL_9(9f), LEVEL_12(12f), LEVEL_16(16f), LEVEL_18(
        18f
    );

    companion object {
        /**
         * Shortens the listed full province names to their short form. Any other value, including
         * null, comes back unchanged.
         */
        private fun getShortSido(sido: String?): String? {
            return when (sido) {
                "서울특별시" -> "서울시"
                "대구광역시" -> "대구시"
                "인천광역시" -> "인천시"
                "광주광역시" -> "광주시"
                "대전광역시" -> "대전시"
                "울산광역시" -> "울산시"
                "세종특별자치시" -> "세종시"
                "부산광역시" -> "부산시"
                "제주특별자치도" -> "제주도"
                else -> sido
            }
        }

        fun getLocationByZoomLevel(zoomLevel: Float, region: GeoCode.Region): String {
            val sido = region.area1?.name
            val gugun = region.area2?.name
            val dong = region.area3?.name

            val str = when (getZoomLevelState(zoomLevel)) {
                START_LEVEL -> "대한민국"
                LEVEL_7 -> getShortSido(sido)
                // Example: zoom 10.2 falls in LEVEL_9 and shows area2, or area3 when area2 is null
                // or empty.
                LEVEL_9 -> (if (gugun.isNullOrEmpty()) dong else gugun)
                else -> (if (gugun.isNullOrEmpty()) getShortSido(sido) else dong)
            }

            // 공백뿐인 값은 기본값으로 대체
            return if (str?.trim().isNullOrEmpty()) {
                "대한민국"
            } else {
                str!!
            }
        }

        fun getZoomLevelState(mapZoom: Float): ZoomLevelState {
            // toInt truncates toward zero, so 8.9 becomes 8 and maps to LEVEL_7. Values below 6 or
            // above 25 fall to DEFAULT.
            return when (mapZoom.toInt()) {
                6 -> START_LEVEL
                in 7..8 -> LEVEL_7
                in 9..11 -> LEVEL_9
                in 12..17 -> LEVEL_12
                in 18..21 -> LEVEL_18
                in 22..25 -> LEVEL_18
                else -> DEFAULT
            }
        }
    }
}
