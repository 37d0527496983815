/*
 * Banner states. Only NONE hides the banner; the three document-automatic states show it.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class MedicalBannerType(val visibleBanner: Boolean) {
    DOCUMENT_AUTOMATIC_NULL(true), DOCUMENT_AUTOMATIC_OFF(true), DOCUMENT_AUTOMATIC_ON(true), NONE(false)
}
