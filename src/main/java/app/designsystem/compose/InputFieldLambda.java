/*
 * Draws a single icon from the ic_input_field drawable as composable content. INSTANCE is the
 * shared stateless object, and invoke unpacks the Composer and Number flag before delegating to
 * render.
 */
package app.designsystem.compose;

import design.R;
import kotlin.Unit;

import T0.n0_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class InputFieldLambda implements Function2 {
    public static final InputFieldLambda INSTANCE = new InputFieldLambda();

    public final void render(Composer $composer, int $changed) {
        // Skips only when bit 0 of $changed is clear and bit 1 is set (for example $changed = 2)
        // and the composer reports that it may skip. Any other mask draws again.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Tracing brackets the drawing call so that every start has a matching end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-257297147, $changed, -1, "com.valdevio.dallalia.core_design.component.compose.ComposableSingletons$DDSInputFieldKt.lambda-1.<anonymous> (DDSInputField.kt:128)");
            }

            z0.n0_2.a(PainterResources_androidKt.painterResource(R.drawable.ic_input_field, $composer, 0), "", null, n0_2.b.e(), $composer, 3120, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        this.render((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
