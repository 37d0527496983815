package com.valdevio.dallalia.presentation.model.search.disease

/**
 * A disease's treatment cost at a clinic and at a hospital; either may be missing.
 */
data class Fee(
    val clinic: Int? = null,
    val hospital: Int? = null
)
