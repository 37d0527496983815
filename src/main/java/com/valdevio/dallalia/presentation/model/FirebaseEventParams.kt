/*
 * Pairs a Firebase event property with a value, defaulting to TITLE and "".
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.enumeration.FirebaseEventProperty

data class FirebaseEventParams(
    val type: FirebaseEventProperty = FirebaseEventProperty.TITLE,
    val value: Any? = ""
)
