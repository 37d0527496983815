/*
 * Composable body that shows SelteTiaCreateRoute and skips work when the composer allows it. The
 * two-argument invoke unboxes its arguments and returns J_2.a.
 */
package app.seltetia;

import Kp.J_2;

import Zp.p_2;

/* compiled from: SelteTiaCreateActivity.kt */
public final class ReviewCreateLambda1 implements p_2 {
    public static final ReviewCreateLambda1 INSTANCE = new ReviewCreateLambda1();

    public final void invoke(B0.m_2 composer, int i) {
        // Skips only when the low two bits of i equal 2 and composer.i() is true. For example, i =
        // 6 gives 6 & 3 = 2 and may skip, while i = 3 gives 3 and always runs.
        if ((i & 3) == 2 && composer.i()) {
            composer.K();
            return;
        }
        // Trace start and end sit under the same H() check, so they are paired.
        if (B0.p_2.H()) {
            B0.p_2.Q(-1822603256, i, -1, "com.valdevio.dallalia.feature.medicalRecord.review.create.ComposableSingletons$SelteTiaCreateActivityKt.lambda-1.<anonymous> (SelteTiaCreateActivity.kt:17)");
        }
        SelteTiaCreateScreenKt.SelteTiaCreateRoute(null, composer, 0, 1);
        if (B0.p_2.H()) {
            B0.p_2.P();
        }
    }

    @Override // Zp.p_2
    public Object invoke(Object composer, Object changed) {
        invoke((B0.m_2) composer, ((Number) changed).intValue());
        return J_2.a;
    }
}
