/*
 * Maps every upstream State to its membership type and emits it downstream, one value per State,
 * without dropping repeats.
 */
package app.membership.signup

import app.membership.payment.SubscribeContract.State
import com.valdevio.dallalia.shared.model.membership.type.MembershipType
import kotlinx.coroutines.flow.FlowCollector

class MembershipTypeMapCollector(
	private val downstream: FlowCollector<MembershipType>,
) : FlowCollector<State> {
	override suspend fun emit(value: State) {
		downstream.emit(value.type)
	}
}
