/*
 * Compresses the bitmap into an in-memory stream at the given format and quality, then returns the
 * bytes.
 */
package bitmap

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun Bitmap.compressToByteArray(
    compressFormat: Bitmap.CompressFormat,
    quality: Int
): ByteArray =
    ByteArrayOutputStream().also { outputStream ->
        this@compressToByteArray.compress(compressFormat, quality, outputStream)
    }.use { outputStream ->
        outputStream.toByteArray()
    }
