// Stand-in for the Kakao share SDK's message templates (com.kakao.sdk:v2-template, not served
// here): plain values of what a share message holds. Members: only those the app uses.
package com.kakao.sdk.template.model

data class Link(
    val webUrl: String? = null,
    val mobileWebUrl: String? = null,
    val androidExecutionParams: Map<String, String>? = null,
    val iosExecutionParams: Map<String, String>? = null
)

data class Content(
    val title: String,
    val imageUrl: String? = null,
    val link: Link,
    val description: String? = null,
    val imageWidth: Int? = null,
    val imageHeight: Int? = null
)

/** A message template; [text] is what a plain-text share carries. */
sealed interface DefaultTemplate {
    fun text(): String
}

data class FeedTemplate(val content: Content, val buttonTitle: String? = null) : DefaultTemplate {
    override fun text(): String = listOfNotNull(
        content.title,
        content.description,
        content.link.mobileWebUrl ?: content.link.webUrl
    ).joinToString("\n")
}

/** A place's message: its address under the content. */
data class LocationTemplate(val address: String, val content: Content, val addressTitle: String? = null) : DefaultTemplate {
    override fun text(): String = listOfNotNull(
        content.title,
        content.description,
        addressTitle ?: address,
        content.link.mobileWebUrl ?: content.link.webUrl
    ).joinToString("\n")
}
