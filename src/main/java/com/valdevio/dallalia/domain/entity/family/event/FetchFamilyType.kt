/*
 * Tags why a FetchFamily event fetched the list; only Init carries state flags.
 */
package com.valdevio.dallalia.domain.entity.family.event

sealed class FetchFamilyType {
    object None: FetchFamilyType()
    data class Init(val isWaitingShareAccount: Boolean, val hasPartner: Boolean, val didShowCoachMark: Boolean): FetchFamilyType()
    object ConnectComplete: FetchFamilyType()
}
