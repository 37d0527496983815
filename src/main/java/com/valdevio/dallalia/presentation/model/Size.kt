package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.shared.model.size.SizeEntity

/**
 * Copies width and height only, so the two mappings round-trip each other.
 */
fun SizeEntity.Response.mapToPresentation(): Size = Size(
    width = width,
    height = height
)

fun Size.mapToSizeEntity(): SizeEntity.Response = SizeEntity.Response(
    width = width,
    height = height
)
