/*
 * Wraps a list of items of any type T in one response object.
 */
package com.valdevio.dallalia.remote.network.model.response.survey

data class SurveyResult<T>(
    val items: List<T>,
)
