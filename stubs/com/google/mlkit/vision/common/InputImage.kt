// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): the image handed to a detector. Only the
// members the QR reader calls: a camera frame (android.media.Image) with its rotation.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val mediaImage: Image, val rotationDegrees: Int) {
    val width: Int get() = mediaImage.width
    val height: Int get() = mediaImage.height

    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int) = InputImage(image, rotationDegrees)
    }
}
