/*
 * Renders a string as a square QR code bitmap, with dark modules black and every other pixel fully
 * transparent.
 */
package app.ui

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import android.graphics.Bitmap
import android.graphics.Color
import java.util.Hashtable

fun generateQrBitmap(content: String?, size: Int): Bitmap? {
    // Null or empty content returns null without calling the encoder.
    if (content.isNullOrEmpty()) return null

    val hints = Hashtable<EncodeHintType, Any>()
    hints[EncodeHintType.QR_COMPACT] = true
    hints[EncodeHintType.MARGIN] = "0"

    val result = QRCodeWriter().encode(
        content,
        BarcodeFormat.QR_CODE,
        size,
        size,
        hints,
    )

    val pixels = IntArray(size * size)
    for (y in 0 until size) {
        for (x in 0 until size) {
            // Row-major index: with size 3, the pixel at x=1, y=2 lands at 2*3+1 = 7.
            pixels[y * size + x] = if (result.get(x, y)) {
                Color.BLACK
            } else {
                // fully transparent white
                0x00FFFFFF
            }
        }
    }

    return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
        setPixels(pixels, 0, size, 0, 0, size, size)
    }
}
