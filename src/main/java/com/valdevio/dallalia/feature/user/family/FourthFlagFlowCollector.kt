/*
 * Forwards each State's policyAgree value to the wrapped collector, suspending until the
 * downstream emit finishes before taking the next State.
 */
package com.valdevio.dallalia.feature.user.family

import kotlinx.coroutines.flow.FlowCollector
import family.FamilyManagementEditMutate as FamilyEditMutate

class FourthFlagFlowCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<FamilyEditMutate.State> {
    override suspend fun emit(value: FamilyEditMutate.State) {
        collector.emit(value.policyAgree)
    }
}
