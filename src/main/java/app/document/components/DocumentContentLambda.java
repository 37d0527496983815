/*
 * Function object that captures sixteen arguments for the document papers screen and forwards them
 * to DocumentPapersHospitalKt.showDocumentPapers when invoked. The composer and changed arguments
 * arrive as plain Objects and are cast before the call, and the callee's result is returned
 * unchanged.
 */
package app.document.components;

import B0.Composer;

import Zp.Function1;
import Zp.Function2;

import java.util.Map;

import x0.g_2;

public final class DocumentContentLambda implements Function2 {
    public final Function1 $content;
    public final String $ctaText;
    public final Zp.a_2 $onCancel;
    public final Zp.a_2 $onClick;
    public final Zp.a_2 $onConfirm;
    public final Zp.a_2 $onDismiss;
    public final g_2 $theme;
    public final String $title;
    public final int $$changed;
    public final int $$changed1;
    public final int $$default;
    public final Function2 $confirmText;
    public final boolean $enabled;
    public final Map $extras;
    public final androidx.compose.ui.d_2 $modifier;
    public final boolean $titleVisible;

    /**
     * Parameter order differs from field order only in naming; each value is stored as given,
     * including the three int flag values, which are handed back to the callee untouched.
     */
    public DocumentContentLambda(androidx.compose.ui.d_2 modifier, g_2 theme, boolean enabled, Map extras, boolean titleVisible, String title, String ctaText, Zp.a_2 onDismiss, Zp.a_2 onClick, Zp.a_2 onConfirm, Function1 content, Function2 confirmText, Zp.a_2 onCancel, int changed, int changed1, int defaults) {
        this.$modifier = modifier;
        this.$theme = theme;
        this.$enabled = enabled;
        this.$extras = extras;
        this.$titleVisible = titleVisible;
        this.$title = title;
        this.$ctaText = ctaText;
        this.$onDismiss = onDismiss;
        this.$onClick = onClick;
        this.$onConfirm = onConfirm;
        this.$content = content;
        this.$confirmText = confirmText;
        this.$onCancel = onCancel;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return DocumentPapersHospitalKt.showDocumentPapers(this.$modifier, this.$theme, this.$enabled, this.$extras, this.$titleVisible, this.$title, this.$ctaText, this.$onDismiss, this.$onClick, this.$onConfirm, this.$content, this.$confirmText, this.$onCancel, this.$$changed, this.$$changed1, this.$$default, (Composer) composer, (Integer) changed);
    }
}
