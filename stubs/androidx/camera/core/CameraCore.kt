// Stand-in for CameraX's core (androidx.camera:camera-core): a camera is a device, and none is here. Only the
// members the QR reader calls. The camera's frames come from an image file that a setting names (see
// androidx.camera.lifecycle.ProcessCameraProvider); the frames are YUV_420_888 images of that picture.
package androidx.camera.core

import android.graphics.ImageFormat
import android.media.Image
import android.media.Image.Plane
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/** A bound camera: its control keeps the torch state. */
class Camera internal constructor() {
    val cameraControl = CameraControl()
}

class CameraControl internal constructor() {
    var isTorchOn = false
        private set

    fun enableTorch(torch: Boolean): ListenableFuture<Void?> {
        isTorchOn = torch
        return Futures.immediateFuture(null)
    }
}

class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lensFacing = LENS_FACING_BACK
        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }
        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}

abstract class UseCase

/** The preview use case: the surface it is given shows the camera (the stand-in draws nothing). */
class Preview private constructor() : UseCase() {
    private var provider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        this.provider = provider
    }

    /** The camera asks the preview's surface for its frames once it is bound. */
    internal fun requestSurface() {
        provider?.onSurfaceRequested()
    }

    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    class Builder {
        fun build() = Preview()
    }
}

/** The analysis use case: hands the camera's frames to its analyzer on its executor. */
class ImageAnalysis private constructor(val backpressureStrategy: Int) : UseCase() {
    internal var executor: Executor? = null
    internal var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        executor = null
        analyzer = null
    }

    interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        private var strategy = STRATEGY_KEEP_ONLY_LATEST
        fun setBackpressureStrategy(strategy: Int) = apply { this.strategy = strategy }
        fun build() = ImageAnalysis(strategy)
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        const val STRATEGY_BLOCK_PRODUCER = 1
    }
}

interface ImageInfo {
    val rotationDegrees: Int
    val timestamp: Long
}

/** One frame; closing it lets the camera hand on the next (keep-only-latest). */
interface ImageProxy : AutoCloseable {
    val image: Image?
    val imageInfo: ImageInfo
    val width: Int
    val height: Int
    override fun close()
}

/**
 * A YUV_420_888 frame made from ARGB pixels: the luma plane from the pixels (BT.601), the two chroma planes
 * a flat grey, as a camera sensor's output of that picture would carry it.
 */
class YuvFrame(private val frameWidth: Int, private val frameHeight: Int, argb: IntArray, private val time: Long) : Image() {
    private val planes: Array<Plane>

    init {
        val luma = ByteArray(frameWidth * frameHeight) { i ->
            val c = argb[i]
            val r = c shr 16 and 0xff
            val g = c shr 8 and 0xff
            val b = c and 0xff
            ((66 * r + 129 * g + 25 * b + 128 shr 8) + 16).toByte()
        }
        val chromaWidth = (frameWidth + 1) / 2
        val chromaSize = chromaWidth * ((frameHeight + 1) / 2)
        planes = arrayOf(
            FramePlane(ByteBuffer.wrap(luma), frameWidth),
            FramePlane(ByteBuffer.wrap(ByteArray(chromaSize) { 128.toByte() }), chromaWidth),
            FramePlane(ByteBuffer.wrap(ByteArray(chromaSize) { 128.toByte() }), chromaWidth),
        )
    }

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = frameWidth
    override fun getHeight() = frameHeight
    override fun getTimestamp() = time
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes(): Array<Plane> = planes
    override fun close() {}

    private class FramePlane(private val data: ByteBuffer, private val stride: Int) : Plane() {
        override fun getRowStride() = stride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = data.duplicate()
    }
}
