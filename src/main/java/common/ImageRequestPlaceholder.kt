package common

import androidx.annotation.DrawableRes
import coil.request.ImageRequest

/** Shows the drawable while the image loads and when it fails. */
fun ImageRequest.Builder.withPlaceholder(@DrawableRes id: Int): ImageRequest.Builder = placeholder(id).error(id)
