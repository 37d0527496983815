/*
 * Layout variants for the liked drugstore, liked hospital and home drugstore screens.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class LayoutType {
    DRUG_STORE_LIKE,

    HOSPITAL_LIKE,

    HOME_DRUG_STORE
}
