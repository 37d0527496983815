/*
 * Forwards each State's nextTransactionAmount downstream, sending 0.0 when the State carries no
 * transaction at all.
 */
package app.membership.signup

import app.membership.payment.SubscribeContract.State
import kotlinx.coroutines.flow.FlowCollector

class DoubleFieldMapCollector(
	private val downstream: FlowCollector<Double>,
) : FlowCollector<State> {
	override suspend fun emit(value: State) {
		downstream.emit(value.transaction?.nextTransactionAmount ?: 0.0)
	}
}
