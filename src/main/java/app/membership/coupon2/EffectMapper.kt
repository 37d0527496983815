/*
 * Turns each coupon page event into a one-shot flow that emits the matching navigation effect:
 * back press to Back, register click to OpenCouponRegister.
 */
package app.membership.coupon2

import app.coupon.CouponPageEffect
import app.coupon.event.CouponPageEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EffectMapper {
    fun mapEffect(action: CouponPageEvent): Flow<CouponPageEffect> = flow {
        when (action) {
            CouponPageEvent.OnClickBack -> emit(CouponPageEffect.Back)
            CouponPageEvent.OnClickCouponRegister -> emit(CouponPageEffect.OpenCouponRegister)
        }
    }
}
