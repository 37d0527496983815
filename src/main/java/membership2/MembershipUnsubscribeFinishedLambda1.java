/*
 * Body registered as lambda1 in MembershipUnsubscribeFinishedComposableSingletons. Unless it is
 * skipped, it calls MembershipUnsubscribeFinishedRoute with null, the composer, 0 and 1.
 */
package membership2;

import Kp.J_2;

import Zp.p_2;

public final class MembershipUnsubscribeFinishedLambda1 implements p_2 {
    public static final MembershipUnsubscribeFinishedLambda1 INSTANCE = new MembershipUnsubscribeFinishedLambda1();

    public final void renderLambda1(B0.m_2 composer, int changed) {
        // Skipping needs both (changed & 3) == 2 and composer.i(). For example, changed 2 with i()
        // false still calls the route.
        if ((changed & 3) == 2 && composer.i()) {
            composer.K();
        } else {
            if (B0.p_2.H()) {
                B0.p_2.Q(-1334409367, changed, -1, "com.valdevio.dallalia.feature.membership.unsubscribe.finished.ComposableSingletons$MembershipUnsubscribeFinishedActivityKt.lambda-1.<anonymous> (MembershipUnsubscribeFinishedActivity.kt:19)");
            }
            MembershipUnsubscribeFinishedRouteKt.MembershipUnsubscribeFinishedRoute(null, composer, 0, 1);
            if (B0.p_2.H()) {
                B0.p_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A null p2 throws NullPointerException on intValue.
        renderLambda1((B0.m_2) p1, ((Number) p2).intValue());
        return J_2.a;
    }
}
