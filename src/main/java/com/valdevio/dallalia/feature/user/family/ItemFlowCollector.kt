/*
 * Calls getProfileOrDefault() on every received State and emits the result, so that method runs
 * once per upstream emission.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class ItemFlowCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        collector.emit(value.getProfileOrDefault())
    }
}
