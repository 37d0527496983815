// Stand-in for the video-call SDK's video surface (WebRTC's SurfaceViewRenderer): a plain
// SurfaceView that records whether it mirrors; no frames are ever drawn into it.
package com.draroria.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class SurfaceViewRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SurfaceView(context, attrs) {

    var isMirrored: Boolean = false
        private set

    fun setMirror(mirror: Boolean) {
        isMirrored = mirror
    }
}
