/*
 * Holds an image URL with an optional size and link that can be changed after creation.
 */
package com.valdevio.dallalia.presentation.model

data class ImageResponseData(
    val imageUrl: String, var size: Size? = null, var link: Link? = null
)
