/*
 * Supplies the themed wrapper of the vaccination detail screen as a singleton Compose lambda: when
 * not skipped, invoke hands VaccinationDetailComposables' lambda1, the instance built around
 * VaccinationDetailComposableLambda1, to DdsTheme.theme as content, bracketed by trace events when
 * tracing is on.
 */
package app.vaccination.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import design.theme.DdsTheme;

/**
 * 키 -1376559675 싱글톤 람다 — {@code lambda1}을 {@link DdsTheme}으로 감싼다.
 */
public final class VaccinationDetailComposableLambda2 implements Function2
{
    public static final VaccinationDetailComposableLambda2 INSTANCE = new VaccinationDetailComposableLambda2();

    private VaccinationDetailComposableLambda2() {}

    @Override
    public Object invoke(Object p1, Object p2)
    {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();

        // Skipping happens only for changed with low bits 2 on a skipping composer.
        if ((changed & 3) != 2 || !composer.getSkipping())
        {
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(
                        -1376559675, changed, -1,
                        "com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail.ComposableSingletons$VaccinationDetailActivityKt.lambda-2.<anonymous> (VaccinationDetailActivity.kt:19)"
                );
            }

            // lambda1 is a mutable static read at each invocation, so a reassigned value is used
            // on the next run.
            DdsTheme.theme(null, null, VaccinationDetailComposables.INSTANCE.getLambda1(), composer, 384, 3);

            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventEnd();
            }
        }
        else
        {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
