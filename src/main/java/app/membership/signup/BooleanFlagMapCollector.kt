/*
 * Forwards whether each State's transaction is free, sending false when the State holds no
 * transaction.
 */
package app.membership.signup

import app.membership.payment.SubscribeContract.State
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlagMapCollector(
	private val downstream: FlowCollector<Boolean>,
) : FlowCollector<State> {
	override suspend fun emit(value: State) {
		downstream.emit(value.transaction?.isFree ?: false)
	}
}
