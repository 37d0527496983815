/*
 * Delegates to handleSignal with the wrapped collector; invoke is an operator, so instances are
 * callable like functions.
 */
package com.valdevio.dallalia.domain.handler.reception

import kotlinx.coroutines.flow.FlowCollector

internal class ProcessReservationFlowAlt(
	private val reservationState: ReceptionContainerState,
	private val collector: FlowCollector<ReceptionAction2>,
) {
	
	suspend operator fun invoke() =
		handleSignal(collector)
}
