/*
 * Wraps the list of prediction entries, each an AutoCompleteResponse.
 */
package com.valdevio.dallalia.remote.network.model.response.map

data class MapAutoCompleteResponse(
    val predictions:List<AutoCompleteResponse>
)
