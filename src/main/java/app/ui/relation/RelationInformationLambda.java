/*
 * Draws a title text as the body of a Compose lambda. The string comes from StyleIds.title, and
 * the style is the theme's large title typography recolored with the neutrals-0 color.
 * InfantParentRelationComposables wraps the shared instance under the key used for tracing here.
 */
package app.ui.relation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import text.TextStyles;

import design.theme.AppColors;
import design.theme.AppTheme;

import material.AppText;

import app.resources2.StyleIds;

public final class RelationInformationLambda implements Function2 {
    public static final RelationInformationLambda instance = new RelationInformationLambda();

    public final void renderContent(Composer composer, int changed) {
        // Uses the same skip rule as the close-icon lambdas: if changed & 3 equals 2 and the
        // composer is skipping, the group is left untouched.
        if (((changed & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1569157230, changed, -1, "com.valdevio.dallalia.feature.childScheduleCare.relation.ui.screen.ComposableSingletons$InfantParentRelationInformationScreenKt.lambda-1.<anonymous> (InfantParentRelationInformationScreen.kt:474)");
            }
            // Typography is read from AppTheme through the composer, so the style follows the
            // current theme. The copy takes getTextTitleL as its base and passes
            // AppColors.getNeutrals0 as the new color.
            AppText.text(StringResources_androidKt.stringResource(StyleIds.title, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyles.copy(AppTheme.INSTANCE.getTypography(composer, AppTheme.$stable).getTextTitleL(), AppColors.getNeutrals0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), composer, 0, 0, 65534);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        renderContent((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
