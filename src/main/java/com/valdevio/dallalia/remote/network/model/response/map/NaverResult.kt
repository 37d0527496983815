/*
 * Generic wrapper holding a list of results of any element type T.
 */
package com.valdevio.dallalia.remote.network.model.response.map

data class NaverResult<T>(val results : List<T>)
