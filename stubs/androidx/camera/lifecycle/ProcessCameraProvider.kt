// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle): a camera is a device, and
// there is none here. Its "camera" looks at one image file, named by the system property `dallalia.camera`
// (or, for runs whose properties can't be set, the environment variable DALLALIA_CAMERA): while use cases are
// bound, it reads that file about every 200 ms and hands it as a YUV frame to the bound ImageAnalysis's analyzer,
// one frame at a time (the next once the last is closed), as the keep-only-latest strategy does. With no file
// named, or none readable, no frames come, as from a covered lens. Only the members the QR reader calls.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.core.YuvFrame
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.File

class ProcessCameraProvider private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val bound = LinkedHashSet<UseCase>()
    private var frameInFlight = false

    private val nextFrame = object : Runnable {
        override fun run() {
            if (bound.isEmpty()) return
            if (!frameInFlight) deliverFrame()
            handler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        val wasIdle = bound.isEmpty()
        bound += useCases
        useCases.filterIsInstance<Preview>().forEach { it.requestSurface() }
        if (wasIdle) handler.postDelayed(nextFrame, FRAME_INTERVAL_MS)
        return Camera()
    }

    fun unbindAll() {
        bound.clear()
        handler.removeCallbacks(nextFrame)
    }

    private fun deliverFrame() {
        val analysis = bound.filterIsInstance<ImageAnalysis>().firstOrNull { it.analyzer != null } ?: return
        val frame = readFrame() ?: return
        frameInFlight = true
        val proxy = object : ImageProxy {
            override val image = frame
            override val imageInfo = object : ImageInfo {
                override val rotationDegrees = 0
                override val timestamp = frame.getTimestamp()
            }
            override val width = frame.getWidth()
            override val height = frame.getHeight()
            override fun close() {
                frameInFlight = false
            }
        }
        val analyzer = analysis.analyzer!!
        analysis.executor!!.execute { analyzer.analyze(proxy) }
    }

    private fun readFrame(): YuvFrame? {
        val path = System.getProperty(SETTING) ?: System.getenv(ENV_SETTING) ?: return null
        if (!File(path).canRead()) return null
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return YuvFrame(bitmap.width, bitmap.height, pixels, SystemClock.elapsedRealtimeNanos())
    }

    companion object {
        /** The system property naming the image file the camera sees. */
        const val SETTING = "dallalia.camera"
        const val ENV_SETTING = "DALLALIA_CAMERA"
        private const val FRAME_INTERVAL_MS = 200L

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            Futures.immediateFuture(ProcessCameraProvider())
    }
}
