package app.vaccination.information;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HeaderContentLambda implements Function2 {

    public static final HeaderContentLambda INSTANCE = new HeaderContentLambda();

    public final void render(Composer composer, int i) {
        // When the low two bits of the change flags equal 2 and composer.getSkipping() holds, the body is
        // skipped via composer.K().
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace start and end are both guarded by ComposerKt.isTraceInProgress(), so they stay paired. This key
        // matches headerContent's.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-335678333, i, -1,
                    "com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.ComposableSingletons$VaccinationInformationActivityKt.lambda-1.<anonymous> (VaccinationInformationActivity.kt:18)");
        }
        // The route is called with zero change flags.
        VaccinationInformationRouteKt.VaccinationInformationRoute(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
