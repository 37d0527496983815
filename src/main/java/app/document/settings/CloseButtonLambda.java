/*
 * Composable body that draws the close icon. The singleton's invoke unboxes the Composer and the
 * int flags and calls render. When nothing has changed, render skips; otherwise it draws
 * R.drawable.ic_close through n0_2.a with a fixed content description. Trace events surround the
 * drawing only while tracing is on.
 */
package app.document.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.R;

import z0.n0_2;

public final class CloseButtonLambda implements Function2 {
    public static final CloseButtonLambda INSTANCE = new CloseButtonLambda();

    public final void render(Composer composer, int i) {
        // Low two bits equal to 2 mean no parameter changed, so a skipping composer can keep its
        // previous output.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                // This key is the same one that ComposableSingletons registers for this lambda.
                ComposerKt.traceEventStart(-332024383, i, -1, "com.valdevio.dallalia.feature.document.automatic.ComposableSingletons$DocumentAutomaticSettingsScreenKt.lambda-1.<anonymous> (DocumentAutomaticSettingsScreen.kt:213)");
            }
            n0_2.a(PainterResources_androidKt.painterResource(R.drawable.ic_close, composer, 0), "\ub2eb\uae30", null, 0L, composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Function2 must return a value, so Unit is returned after rendering.
        render((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
