/*
 * Body registered as the route's lambda1. Unless it is skipped, it passes the
 * DesignDrawables.icBack resource, via e_2.d, to n0_2.a together with a fixed string literal.
 */
package membership2;

import Kp.J_2;

import Zp.p_2;

import design.res.DesignDrawables;

import n1.e_2;

import z0.n0_2;

public final class MembershipUnsubscribeFinishedRouteLambda1 implements p_2 {
    public static final MembershipUnsubscribeFinishedRouteLambda1 INSTANCE = new MembershipUnsubscribeFinishedRouteLambda1();

    public final void renderLambda1(B0.m_2 composer, int changed) {
        // With changed 2 the skip also needs composer.i() to be true, and with changed 0 the else
        // branch always runs.
        if ((changed & 3) == 2 && composer.i()) {
            composer.K();
        } else {
            if (B0.p_2.H()) {
                B0.p_2.Q(580185926, changed, -1, "com.valdevio.dallalia.feature.membership.unsubscribe.finished.ComposableSingletons$MembershipUnsubscribeFinishedRouteKt.lambda-1.<anonymous> (MembershipUnsubscribeFinishedRoute.kt:95)");
            }
            // The call has the same shape as in LoginScreenLambda1, except that this second
            // argument is a string instead of null.
            n0_2.a(e_2.d(DesignDrawables.icBack, composer, 0),
                    "\uB4A4\uB85C\uAC00\uAE30", null, 0L, composer, 48, 12);
            if (B0.p_2.H()) {
                B0.p_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        renderLambda1((B0.m_2) p1, ((Number) p2).intValue());
        return J_2.a;
    }
}
