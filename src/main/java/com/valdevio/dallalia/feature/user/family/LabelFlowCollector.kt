/*
 * Forwards each State's birthDate field to the wrapped collector, suspending until that downstream
 * emit returns.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class LabelFlowCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        collector.emit(value.birthDate)
    }
}
