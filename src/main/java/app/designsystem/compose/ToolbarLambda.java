/*
 * Draws the ic_back drawable with a fixed non-empty description as composable content. The shared
 * INSTANCE is stateless, and invoke converts its Number flag to int before calling render.
 */
package app.designsystem.compose;

import design.R;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.PainterResources_androidKt;

import z0.n0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ToolbarLambda implements Function2 {
    public static final ToolbarLambda INSTANCE = new ToolbarLambda();

    public final void render(Composer $composer, int $changed) {
        // Same skip rule as InputFieldLambda: only a $changed with bit 0 clear and bit 1 set,
        // together with a skipping composer, avoids drawing.
        if (($changed & 3) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1012130750, $changed, -1, "com.valdevio.dallalia.core_design.component.compose.ComposableSingletons$ToolbarWithBackButtonKt.lambda-1.<anonymous> (ToolbarWithBackButton.kt:47)");
            }

            n0_2.a(PainterResources_androidKt.painterResource(R.drawable.ic_back, $composer, 0), "뒤로가기", null, 0L, $composer, 48, 12);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // A flag that is not a Number causes ClassCastException. invoke always returns Unit.
        this.render((Composer)composer, ((Number)changed).intValue());
        return Unit.INSTANCE;
    }
}
