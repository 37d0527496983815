/*
 * Composable body that applies DdsTheme around the content held in ComposableSingletons.lambda1.
 * invoke casts its two arguments and returns Unit, and ComposableSingletons stores this body as
 * lambda2.
 */
package intelligence;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import design.theme.DdsTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntelligenceLambda2 implements Function2 {
    public static final IntelligenceLambda2 INSTANCE = new IntelligenceLambda2();

    public final void render(Composer composer, int x) {


        // Same skip rule as lambda1: when x & 3 is 2 and the composer is skipping, the whole theme
        // call is skipped. For example, x = 6 gives 6 & 3 = 2.
        if ((x & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Tracing uses the same key as this lambda's registration in ComposableSingletons.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-516571219, x, -1, "com.valdevio.dallalia.feature.home.intelligence.ComposableSingletons$IntelligenceFragmentKt.lambda-2.<anonymous> (IntelligenceFragment.kt:51)");
            }

            DdsTheme.theme(null, null, ComposableSingletons.INSTANCE.getLambda1(), composer, 384, 3);


            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
