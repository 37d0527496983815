/*
 * Forwards each State's isPolicyExpanded value to the wrapped collector. The static type is lost,
 * so downstream sees Any?.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class FirstFlagFlowCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        collector.emit(value.isPolicyExpanded)
    }
}
