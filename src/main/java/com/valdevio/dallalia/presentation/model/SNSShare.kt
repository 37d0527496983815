/*
 * The data for sharing content: a title, a link, an image URL and an optional description, with
 * image sizes that default to zero.
 */
package com.valdevio.dallalia.presentation.model

data class SNSShare(
    val title: String,
    val link: String,
    val imageURL: String,
    val desc: String?,
    val imageWidth: Int = 0,
    val imageHeight: Int = 0
)
