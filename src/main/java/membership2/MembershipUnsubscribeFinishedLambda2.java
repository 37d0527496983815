/*
 * Body registered as lambda2. Unless it is skipped, it passes lambda1 of the same singletons
 * holder to DdsTheme.theme, so lambda2 nests lambda1 instead of calling the route itself.
 */
package membership2;

import Kp.J_2;

import Zp.p_2;

import design.theme.DdsTheme;

public final class MembershipUnsubscribeFinishedLambda2 implements p_2 {
    public static final MembershipUnsubscribeFinishedLambda2 INSTANCE = new MembershipUnsubscribeFinishedLambda2();

    public final void renderLambda2(B0.m_2 composer, int changed) {
        if ((changed & 3) == 2 && composer.i()) {
            composer.K();
        } else {
            if (B0.p_2.H()) {
                B0.p_2.Q(1594410030, changed, -1, "com.valdevio.dallalia.feature.membership.unsubscribe.finished.ComposableSingletons$MembershipUnsubscribeFinishedActivityKt.lambda-2.<anonymous> (MembershipUnsubscribeFinishedActivity.kt:18)");
            }
            // lambda1 is read from the non-final static field on each call, so it uses whatever
            // that field holds at that moment, not a captured copy.
            DdsTheme.theme(null, null,
                    MembershipUnsubscribeFinishedComposableSingletons.INSTANCE.getLambda1(),
                    composer, 384, 3);
            if (B0.p_2.H()) {
                B0.p_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        renderLambda2((B0.m_2) p1, ((Number) p2).intValue());
        return J_2.a;
    }
}
