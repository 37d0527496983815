/*
 * Wraps one optional Disease, which is null unless one is given.
 */
package com.valdevio.dallalia.presentation.model.search.disease

data class DiseaseResult(
    val disease: Disease? = null
)
