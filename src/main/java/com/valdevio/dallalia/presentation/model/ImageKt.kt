/*
 * Converts between Image and ImageEntity.Response, carrying only url and size; link and bitmap are
 * dropped going out and come back as null.
 */
@file:JvmName("ImageKt")

package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.shared.model.image.ImageEntity

fun Image.mapToImageEntity() = ImageEntity.Response(
    url,
    size?.run { mapToSizeEntity() }
)

fun ImageEntity.Response.mapToPresentation(): Image =
    Image(
        url,
        size?.run { mapToPresentation() }
    )
