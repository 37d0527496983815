/*
 * Singleton body for the login screen's lambda1. Unless the skip branch applies, it hands the
 * DesignDrawables.icBack resource, via e_2.d, to n0_2.a with a null second argument.
 */
package app.login.compose2;

import Kp.J_2;

import B0.m_2;

import design.res.DesignDrawables;

import n1.e_2;

import z0.n0_2;

public final class LoginScreenLambda1 implements Zp.p_2 {
    public static final LoginScreenLambda1 INSTANCE = new LoginScreenLambda1();

    public final void renderLambda1(m_2 composer, int changed) {
        // Example: changed 6 gives 6 & 3 = 2, so if composer.i() is true only composer.K() runs,
        // while changed 1 or 3 always takes the else branch.
        if ((changed & 3) == 2 && composer.i()) {
            composer.K();
        } else {
            if (B0.p_2.H()) {
                B0.p_2.Q(355220711, changed, -1, "com.valdevio.dallalia.feature.login.screen.ComposableSingletons$LoginScreenKt.lambda-1.<anonymous> (LoginScreen.kt:231)");
            }

            n0_2.a(e_2.d(DesignDrawables.icBack, composer, 0),
                    null, null, 0L, composer, 48, 12);
            if (B0.p_2.H()) {
                B0.p_2.P();
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        renderLambda1((m_2) p1, ((Number) p2).intValue());
        return J_2.a;
    }
}
