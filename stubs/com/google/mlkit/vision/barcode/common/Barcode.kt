// Stand-in for ML Kit's Barcode (com.google.mlkit:barcode-scanning): one code found in an image, with its
// format and raw text. Only the members the QR reader calls.
package com.google.mlkit.vision.barcode.common

class Barcode(val format: Int, val rawValue: String?) {
    companion object {
        const val FORMAT_UNKNOWN = -1
        const val FORMAT_ALL_FORMATS = 0
        const val FORMAT_QR_CODE = 256
    }
}
