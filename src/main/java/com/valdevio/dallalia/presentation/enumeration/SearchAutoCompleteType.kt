/*
 * Kinds of hospital search autocomplete entries: care tag, title, category.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class SearchAutoCompleteType {
    HOSPITAL_CARE_TAG, HOSPITAL_TITLE, HOSPITAL_CATEGORY
}
