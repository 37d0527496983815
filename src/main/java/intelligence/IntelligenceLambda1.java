/*
 * Composable body that shows IntelligenceRoute, wrapped in optional trace events. invoke adapts
 * the Function2 call by casting its two arguments and returning Unit. ComposableSingletons stores
 * it as lambda1, which IntelligenceLambda2 places inside the theme.
 */
package intelligence;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntelligenceLambda1 implements Function2 {
    public static final IntelligenceLambda1 INSTANCE = new IntelligenceLambda1();

    public final void render(Composer composer, int x) {


        // Skips only when the low two bits of x equal 2 and the composer allows skipping. For
        // example, x = 2 while skipping jumps to the group end, while x = 0 renders.
        if ((x & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1819289880, x, -1, "com.valdevio.dallalia.feature.home.intelligence.ComposableSingletons$IntelligenceFragmentKt.lambda-1.<anonymous> (IntelligenceFragment.kt:52)");
            }

            IntelligenceScreenKt.IntelligenceRoute(null, composer, 0, 1);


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
