/*
 * Pairs a display title and URL with its SelectedUrlType.
 */
package com.valdevio.dallalia.shared.model.developer

import com.valdevio.dallalia.shared.enumeration.developer.SelectedUrlType

data class DomainUrlItem(
    val title: String,
    val url: String,
    val selectedUrlType: SelectedUrlType
)
