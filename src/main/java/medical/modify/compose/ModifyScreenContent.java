/*
 * Composable body that draws one icon from R.drawable.modifyIcon, with the
 * PharmacyModifyResourceIds.iconDescription text as its description; SingletonComposables wraps
 * its shared INSTANCE.
 */
package medical.modify.compose;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.medical.pharmacy.PharmacyModifyResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import resources.R;

public final class ModifyScreenContent implements Function2 {
    public static final ModifyScreenContent INSTANCE = new ModifyScreenContent();

    public final void content(Composer composer, int changed) {
        // Example: changed 6 gives 6 & 3 = 2, so while the composer is skipping, the group ends at
        // once; changed 1 or 3 always draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        // Both trace calls are guarded by isTraceInProgress, and the start uses the same key,
        // 1540330366, that SingletonComposables registers.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1540330366, changed, -1, "com.valdevio.dallalia.feature.medical.modify.screen.ComposableSingletons$PhamacyModifyScreenKt.lambda-1.<anonymous> (PhamacyModifyScreen.kt:149)");
        }
        IconKt.Icon(PainterResources_androidKt.painterResource(R.drawable.modifyIcon, composer, 0), StringResources_androidKt.stringResource(PharmacyModifyResourceIds.iconDescription, composer, 0), null, 0L, composer, 0, 12);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // obj2 may be any Number because only intValue is read; Unit is returned because the body
        // produces no value.
        content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }
}
