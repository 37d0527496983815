// Stand-in for the Kakao navi SDK (com.kakao.sdk:v2-navi, not served here). It starts nothing itself:
// the route goes to the KakaoNavi app, which is looked up on the device like any app.
// Members: only those the app calls.
package com.kakao.sdk.navi

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption

class NaviClient private constructor() {
    /** True when the KakaoNavi app is installed. */
    fun isKakaoNaviInstalled(context: Context): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse("kakaonavi-sdk://navigate"))
            .resolveActivity(context.packageManager) != null

    /** The intent that hands the destination and options to the KakaoNavi app. */
    fun navigateIntent(location: Location, option: NaviOption): Intent {
        val uri = Uri.parse("kakaonavi-sdk://navigate").buildUpon()
            .appendQueryParameter("name", location.name)
            .appendQueryParameter("x", location.x)
            .appendQueryParameter("y", location.y)
            .appendQueryParameter("coord_type", (option.coordType ?: com.kakao.sdk.navi.model.CoordType.WGS84).name.lowercase())
            .appendQueryParameter("vehicle_type", ((option.vehicleType?.ordinal ?: 0) + 1).toString())
            .appendQueryParameter("rpoption", (option.rpOption ?: com.kakao.sdk.navi.model.RpOption.FAST).name)
            .build()
        return Intent(Intent.ACTION_VIEW, uri)
    }

    companion object {
        val instance: NaviClient by lazy { NaviClient() }
    }
}
