// Stand-in for the Naver map SDK's overlay (not served here): something placed on a map, with a
// tag the app sets and a click listener.
package com.naver.maps.map.overlay

import com.naver.maps.map.NaverMap

abstract class Overlay {
    fun interface OnClickListener {
        fun onClick(overlay: Overlay): Boolean
    }

    var tag: Any? = null
    var zIndex: Int = 0
    var onClickListener: OnClickListener? = null
        @JvmName("assignOnClickListener") set

    /** The SDK's Java setter, as Kotlin callers of the real SDK write it. */
    fun setOnClickListener(listener: OnClickListener?) {
        onClickListener = listener
    }

    /** The map it is shown on; null takes it off. */
    var map: NaverMap? = null
        @JvmName("assignMap") set

    /** The SDK's Java setter, as Kotlin callers of the real SDK write it. */
    fun setMap(map: NaverMap?) {
        this.map = map
    }

    /** A tap on it: its listener decides whether the tap is handled. */
    fun performClick(): Boolean = onClickListener?.onClick(this) ?: false
}
