// Stand-in for ML Kit's barcode scanning (com.google.mlkit:barcode-scanning): its detector is a native model
// that can't run on the JVM, so this scanner hands the frame's luma plane to ZXing's QR reader
// (com.google.zxing:core, served), which finds and decodes the code in the picture. Only QR codes (the one
// format the app asks for); a frame without a readable code gives an empty list, as ML Kit's does. Only the
// members the QR reader calls.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.NotFoundException
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

class BarcodeScannerOptions private constructor(val formats: Set<Int>) {
    class Builder {
        private val formats = LinkedHashSet<Int>()
        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply {
            formats += format
            formats += moreFormats.toList()
        }
        fun build() = BarcodeScannerOptions(formats.toSet())
    }
}

class BarcodeScanner internal constructor(private val options: BarcodeScannerOptions) : AutoCloseable {
    fun process(image: InputImage): Task<List<Barcode>> {
        val wantsQr = options.formats.isEmpty() || Barcode.FORMAT_QR_CODE in options.formats ||
            Barcode.FORMAT_ALL_FORMATS in options.formats
        return Tasks.forResult(if (wantsQr) readQr(image) else emptyList())
    }

    private fun readQr(image: InputImage): List<Barcode> {
        val luma = image.mediaImage.planes[0]
        val data = ByteArray(luma.buffer.remaining()).also { luma.buffer.get(it) }
        val source = PlanarYUVLuminanceSource(data, luma.rowStride, image.height, 0, 0, image.width, image.height, false)
        return try {
            val result = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true))
            listOf(Barcode(Barcode.FORMAT_QR_CODE, result.text))
        } catch (e: NotFoundException) {
            emptyList()
        } catch (e: ChecksumException) {
            emptyList()
        } catch (e: FormatException) {
            emptyList()
        }
    }

    override fun close() {}
}

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions) = BarcodeScanner(options)
}
