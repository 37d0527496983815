/*
 * Forwards each State's next transaction start date downstream, passing null whenever the State
 * holds no transaction.
 */
package app.membership.signup

import app.membership.payment.SubscribeContract.State
import kotlinx.coroutines.flow.FlowCollector

class StringFieldMapCollector(
	private val downstream: FlowCollector<String?>,
) : FlowCollector<State> {
	override suspend fun emit(value: State) {
		downstream.emit(value.transaction?.nextTransactionStartDate)
	}
}
