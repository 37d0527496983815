/*
 * Wraps badge values in a List<Any>, which accepts elements of any type.
 */
package com.valdevio.dallalia.presentation.model.search

class HospitalListBadgeInfo(
    val resIdList: List<Any>,
)
