/*
 * Draws the vaccination detail content as a stateless singleton Compose lambda: invoke receives
 * the Composer and change flags, then either calls VaccinationDetailScreen between optional trace
 * markers or skips the whole group.
 */
package app.vaccination.detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 키 -202652054 싱글톤 람다 — 예방접종 상세 콘텐츠를 그린다.
 *
 * <p>{@code VaccinationDetailScreenKt.VaccinationDetailScreen(null, composer, 0, 1)}에 위임한다.
 */
public final class VaccinationDetailComposableLambda1 implements Function2
{
    public static final VaccinationDetailComposableLambda1 INSTANCE = new VaccinationDetailComposableLambda1();

    private VaccinationDetailComposableLambda1() {}

    @Override
    public Object invoke(Object p1, Object p2)
    {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();

        // Draws unless the low two bits of changed equal 2 while the composer is skipping: changed
        // 2 with skipping true skips to the group end, whereas changed 0 or 3 always draws.
        if ((changed & 3) != 2 || !composer.getSkipping())
        {
            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventStart(
                        -202652054, changed, -1,
                        "com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail.ComposableSingletons$VaccinationDetailActivityKt.lambda-1.<anonymous> (VaccinationDetailActivity.kt:20)"
                );
            }

            VaccinationDetailScreenKt.VaccinationDetailScreen(null, composer, 0, 1);

            if (ComposerKt.isTraceInProgress())
            {
                ComposerKt.traceEventEnd();
            }
        }
        else
        {
            composer.skipToGroupEnd();
        }
        // Function2 must return an object, so Unit.INSTANCE stands for no value.
        return Unit.INSTANCE;
    }
}
