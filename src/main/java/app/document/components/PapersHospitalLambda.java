/*
 * Composable body that draws the ic_medical drawable with an empty content description, wrapped in
 * optional trace start and end calls keyed by the same number DocumentComposables uses.
 */
package app.document.components;

import B0.Composer;
import B0.ComposerKt;

import Kp.Unit;

import Zp.Function2;

import design.Drawables;

public final class PapersHospitalLambda implements Function2 {
    public static final PapersHospitalLambda INSTANCE = new PapersHospitalLambda();

    public final void invoke(Composer composer, int i) {
        // When the low two bits of i equal 2 and composer.i() returns true, it calls composer.K()
        // and draws nothing.
        if ((i & 3) == 2 && composer.i()) {
            composer.K();
            return;
        }
        if (ComposerKt.H()) {
            ComposerKt.traceEventStart(1653628385, i, -1, "com.valdevio.dallalia.feature.document.components.ComposableSingletons$DocumentPapersHospitalKt.lambda-1.<anonymous> (DocumentPapersHospital.kt:140)");
        }
        z0.n0_2.a(n1.e_2.d(Drawables.ic_medical, composer, 0), "", null, 0L, composer, 48, 12);
        if (ComposerKt.H()) {
            ComposerKt.P();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
