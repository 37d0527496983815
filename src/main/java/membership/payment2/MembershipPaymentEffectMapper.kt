/*
 * Turns events into effects: only Complete yields an effect, while FetchData and Select map to
 * None.
 */
package membership.payment2

class MembershipPaymentEffectMapper {

    fun toEffect(
        event: MembershipPaymentEvent
    ): MembershipPaymentEffect = when (event) {
        is MembershipPaymentEvent.Complete -> MembershipPaymentEffect.Complete(event.paymentMethodType)
        else -> MembershipPaymentEffect.None
    }
}
