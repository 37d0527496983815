/*
 * Composable body shared through DocumentPapersComposables.lambda1, with a key that matches its
 * trace call.
 */
package app.document.papers;

import B0.m_2;
import Kp.J_2;
import Zp.p_2;
import z0.n0_2;

public final class Lambda1Content implements p_2 {
    public static final Lambda1Content INSTANCE = new Lambda1Content();

    public final void content(m_2 composer, int changed) {
        // Skip recomposition when nothing changed and the composer allows skipping.
        if ((changed & 3) != 2 || !composer.i()) {
            // Q and P are both guarded by the same H() check, so the trace begin and end stay
            // paired.
            if (B0.p_2.H()) {
                B0.p_2.Q(2013167838, changed, -1, "com.valdevio.dallalia.feature.document.papers.ComposableSingletons$DocumentPapersScreenKt.lambda-1.<anonymous> (DocumentPapersScreen.kt:169)");
            }
            n0_2.a(n1.e_2.d(p4.d_2.H, composer, 0), "", null, 0L, composer, 48, 12);
            if (B0.p_2.H()) {
                B0.p_2.P();
            }
        } else {
            composer.K();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The boxed flag arrives as a Number and is unboxed with intValue; a non-Number throws
        // ClassCastException.
        content((m_2) composer, ((Number) changed).intValue());
        return J_2.a;
    }
}
