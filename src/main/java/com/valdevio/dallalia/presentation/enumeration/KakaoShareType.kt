/*
 * Maps each kind of shared content to its share template id string.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class KakaoShareType(val templateId: String) {
    HOSPITAL(templateId = "7547"),
    DRUGSTORE(templateId = "8391"),
    PROMOTION_EVENT(templateId = "9823"),
    FEED_SHARE(templateId = "16898")
}
