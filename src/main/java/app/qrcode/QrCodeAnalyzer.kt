/*
 * Scans camera frames for QR codes with the ML Kit barcode scanner and passes the decoded text to
 * onSendReadData through a throttled shared flow. analyze sends each frame to the scanner and
 * closes it when processing finishes. Successful results are joined into one comma-separated
 * string and emitted. A coroutine started at construction collects the flow on the default
 * dispatcher, so the callback runs off the main thread.
 */
package app.qrcode

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.flow.throttle
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class QrCodeAnalyzer(
    private val onSendReadData: (String) -> Unit
) : ImageAnalysis.Analyzer {
    private val scannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
        .build()

    private val scanner = BarcodeScanning.getClient(scannerOptions)
    private val scope = CoroutineScope(Dispatchers.Default)

    // A buffer slot lets tryEmit succeed while the collector is subscribed
    private val barcodeFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        // Forward scanned values at most once per 500 ms
        scope.launch {
            barcodeFlow.asSharedFlow().throttle(500L).collect {
                onSendReadData(it)
            }
        }
    }

    private fun handleBarcodes(barcodes: List<Barcode>?) {
        // Null or empty results emit nothing, but if no result is a QR code with a raw value, an
        // empty string is still emitted.
        if (barcodes.isNullOrEmpty()) return
        val barcodeJoinRawString = barcodes
            .filter { it.format == Barcode.FORMAT_QR_CODE }
            .filter { !it.rawValue.isNullOrEmpty() }
            .mapNotNull { it.rawValue }
            .joinToString(",")

        // tryEmit drops the value instead of suspending when the single buffer slot is still full.
        barcodeFlow.tryEmit(barcodeJoinRawString)
    }

    override fun analyze(imageProxy: ImageProxy) {
        imageProxy.image?.let { image ->
            val scannerInputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)
            scanner.process(scannerInputImage)
                .addOnSuccessListener(::handleBarcodes)
                .addOnCompleteListener { imageProxy.close() }
        }
    }
}
