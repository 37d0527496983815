/*
 * Renders the Korean text asking for an email address as a shared composable body. It is styled
 * with the theme's current text color and a copy of the gray color made with 0.4f. Its trace key
 * 629436922 is the same key EmailLoginAccountComposables uses to wrap it. The untyped invoke casts
 * its arguments and forwards them to the typed one.
 */
package app.login2;

import lang.Unit;

import graphics.ColorOps;

import functions.Function2;

import text.TextStyles;

import design.theme.AppColors;
import design.theme.AppTheme;

import widgets.AppText;

import runtime.Composer;
import runtime.ComposerKt;

public final class EmailAddressFieldLambda implements Function2 {
    public static final EmailAddressFieldLambda INSTANCE = new EmailAddressFieldLambda();

    public final void invoke(Composer composer, int changed) {
        // The draw is skipped only when (changed & 3) == 2 and the composer reports skipping; any
        // other combination, such as changed 7, always draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(629436922, changed, -1, "com.valdevio.dallalia.feature.login.screen.component.ComposableSingletons$EmailLoginAccountComponentKt.lambda-1.<anonymous> (EmailLoginAccountComponent.kt:51)");
            }
            String str = "이메일 주소 입력";
            int dirty = 6;
            // Colors are read from AppTheme.LOCAL_COLORS through the composer on every run, so the
            // text color follows whichever theme is in effect where the body is drawn.
            AppText.Text(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.create(AppTheme.Colors.current(composer, AppTheme.LOCAL_COLORS).getText(), ColorOps.copy$default(AppColors.getGray(), 0.4f, 0.0f, 0.0f, 0.0f, 14, null), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), composer, dirty, 0, 65534);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Casting fails with ClassCastException if the first argument is not a Composer or the
        // second is not a Number.
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
