/*
 * Generic holder for a list of results of element type T.
 */
package com.valdevio.dallalia.shared.model.address

data class NaverResult<T>(val results: List<T>)
