package tracking

/** The map's device-location source under the name the hospital map imports. */
typealias LocationTracker = com.naver.maps.map.util.FusedLocationSource
