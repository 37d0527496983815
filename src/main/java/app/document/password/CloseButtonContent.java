/*
 * Singleton function object whose two-argument invoke casts its arguments to m_2 and int, runs the
 * typed invoke and returns J_2.a. The typed invoke passes the icClose drawable and the label "닫기"
 * to n0_2.a unless it takes the early exit.
 */
package app.document.password;

import B0.m_2;

import Kp.J_2;

import Zp.p_2;

import design.Drawables;

import n1.e_2;

import z0.n0_2;

public final class CloseButtonContent implements p_2 {
    public static final CloseButtonContent instance = new CloseButtonContent();

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((m_2) obj, ((Number) obj2).intValue());
        return J_2.a;
    }

    public final void invoke(m_2 $composer, int $changed) {
        // Exits early only when the low two bits of $changed equal 2 and $composer.i() is true;
        // for example, $changed 6 can exit here, while $changed 0 or 1 never does.
        if (($changed & 3) == 2 && $composer.i()) {
            $composer.K();
            return;
        }
        if (B0.p_2.H()) {
            B0.p_2.Q(879664962, $changed, -1, "com.valdevio.dallalia.feature.document.password.browser.ComposableSingletons$DocumentBrowerPasswordScreenKt.lambda-1.<anonymous> (DocumentBrowerPasswordScreen.kt:392)");
        }
        n0_2.a(e_2.d(Drawables.icClose, $composer, 0), "닫기", null, 0L, $composer, 48, 12);
        if (B0.p_2.H()) {
            B0.p_2.P();
        }
    }
}
