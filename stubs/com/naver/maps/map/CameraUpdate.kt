// Stand-in for the Naver map SDK's camera move (not served here): a new target, or a whole new
// camera position, and a callback to run once the move is done.
package com.naver.maps.map

import com.naver.maps.geometry.LatLng

class CameraUpdate private constructor(
    private val target: LatLng?,
    private val position: CameraPosition?,
) {
    fun interface FinishCallback {
        fun onCameraUpdateFinish()
    }

    var finishCallback: FinishCallback? = null
        private set

    fun finishCallback(callback: FinishCallback?): CameraUpdate = apply { finishCallback = callback }

    internal fun applyTo(current: CameraPosition): CameraPosition =
        position ?: current.copy(target = target ?: current.target)

    companion object {
        /** The reason a move that the app asked for is reported with. */
        const val REASON_DEVELOPER = -1

        @JvmStatic
        fun scrollTo(target: LatLng): CameraUpdate = CameraUpdate(target, null)

        @JvmStatic
        fun toCameraPosition(position: CameraPosition): CameraUpdate = CameraUpdate(null, position)
    }
}
