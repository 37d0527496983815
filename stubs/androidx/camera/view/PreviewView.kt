// Stand-in for CameraX's PreviewView (androidx.camera:camera-view): the view a camera preview is drawn into.
// There is no camera here, so it stays a plain black view; only the members the QR reader calls.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView(context: Context) : FrameLayout(context) {
    /** Counts the preview's surface requests (the stand-in camera makes one when it binds). */
    var surfaceRequests = 0
        private set

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { surfaceRequests++ }

    init {
        setBackgroundColor(Color.BLACK)
    }
}
