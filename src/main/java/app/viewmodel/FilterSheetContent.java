/*
 * Compose lambda body that loads R.drawable.sheetIcon as a painter and passes it, with fixed
 * arguments, to n0_2.a. The two-argument invoke unboxes the changed flags and returns Unit, so
 * FilterSheetSingletons can wrap the single INSTANCE as a composable lambda.
 */
package app.viewmodel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import resources.R;

import z0.n0_2;

public final class FilterSheetContent implements Function2 {
    public static final FilterSheetContent INSTANCE;

    public final void invoke(Composer composer, int i) {
        // When the low two bits of the flags equal 2 (for example i = 2 or i = 6) and the composer
        // allows skipping, the call jumps to the group end without drawing.
        if ((i & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Tracing runs only while a trace is in progress, and the same key is used for the lambda
        // in FilterSheetSingletons.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-998136433, i, -1, "com.valdevio.dallalia.feature.document.papers.dialog.filter.user.ComposableSingletons$DocumentPapersUserFilterBottomSheetKt.lambda-1.<anonymous> (DocumentPapersUserFilterBottomSheet.kt:84)");
        }
        n0_2.a(PainterResources_androidKt.painterResource(R.drawable.sheetIcon, composer, 0), "", null, 0L, composer, 48, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    static {
        INSTANCE = new FilterSheetContent();
    }
}
