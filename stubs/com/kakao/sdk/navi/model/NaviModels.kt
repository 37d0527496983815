// Stand-in for the Kakao navi SDK's models (com.kakao.sdk:v2-navi, not served here): the
// destination and route options that NaviClient.navigateIntent puts into its intent.
package com.kakao.sdk.navi.model

enum class CoordType { WGS84, KATEC }

enum class VehicleType { FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, TWO_WHEEL }

enum class RpOption { FAST, FREE, SHORTEST, NO_AUTO, WIDE, HIGHWAY, NORMAL, RECOMMENDED }

data class Location(val name: String, val x: String, val y: String)

data class NaviOption(
    val coordType: CoordType? = null,
    val vehicleType: VehicleType? = null,
    val rpOption: RpOption? = null,
)
