/*
 * invoke hands the wrapped collector to handleSignal and returns its result.
 */
package com.valdevio.dallalia.domain.handler.reception

import kotlinx.coroutines.flow.FlowCollector

internal class ProcessReservationFlow(
	private val reservationState: ReceptionContainerState,
	private val collector: FlowCollector<ReceptionAction2>,
) {
	
	suspend fun invoke() =
		handleSignal(collector)
}
