package com.valdevio.dallalia.presentation.enumeration

/**
 * Three hospital list variants; a when over this must handle all three.
 */
enum class HospitalListType {
    HOSPITAL,
    LIKE_HOSPITAL,
    CONTENT_HOSPITAL
}
