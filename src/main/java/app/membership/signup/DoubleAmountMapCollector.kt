/*
 * Forwards each State's transaction amount to the downstream collector, substituting 0.0 when the
 * transaction is null.
 */
package app.membership.signup

import app.membership.payment.SubscribeContract.State
import kotlinx.coroutines.flow.FlowCollector

class DoubleAmountMapCollector(
	private val downstream: FlowCollector<Double>,
) : FlowCollector<State> {
	override suspend fun emit(value: State) {
		downstream.emit(value.transaction?.amount ?: 0.0)
	}
}
