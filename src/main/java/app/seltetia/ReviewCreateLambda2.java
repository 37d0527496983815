/*
 * Composable body that wraps lambda1, and through it the create route, in DdsTheme, using the same
 * skip test and trace markers as lambda1's body.
 */
package app.seltetia;

import Kp.J_2;

import Zp.p_2;

import design.theme.DdsTheme;

/* compiled from: SelteTiaCreateActivity.kt */
public final class ReviewCreateLambda2 implements p_2 {
    public static final ReviewCreateLambda2 INSTANCE = new ReviewCreateLambda2();

    public final void invoke(B0.m_2 composer, int i) {
        if ((i & 3) == 2 && composer.i()) {
            composer.K();
            return;
        }
        if (B0.p_2.H()) {
            B0.p_2.Q(-1741330803, i, -1, "com.valdevio.dallalia.feature.medicalRecord.review.create.ComposableSingletons$SelteTiaCreateActivityKt.lambda-2.<anonymous> (SelteTiaCreateActivity.kt:16)");
        }
        // Passes lambda1 from the holder as the theme's content, so the route renders inside the
        // theme; the first two arguments are left null.
        DdsTheme.theme(null, null, SelteTiaCreateComposables.INSTANCE.getLambda1(), composer, 384, 3);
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
