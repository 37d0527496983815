/*
 * Captures ten arguments for later replay. invoke, called with a Composer and an Integer flag,
 * passes them in constructor order to DDSDialogKt.OnlyDescriptionDoubleButtonDDSDialogUpdate and
 * returns its result.
 */
package app.designsystem.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class TextFieldLambda implements Function2 {
    public final Modifier modifier;
    public final Function0 leadingIcon;
    public final boolean enabled;
    public final String label;
    public final String placeholder;
    public final Function0 trailingIcon;
    public final String supportingText;
    public final Function0 colors;
    public final int minLines;
    public final int maxLines;

    /**
     * Assigns each argument to the field of the same name without checks. The three Function0
     * values are kept as references and are not called here.
     */
    public TextFieldLambda(Modifier modifier, Function0 leadingIcon, boolean enabled, String label, String placeholder, Function0 trailingIcon, String supportingText, Function0 colors, int minLines, int maxLines) {
        this.modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.enabled = enabled;
        this.label = label;
        this.placeholder = placeholder;
        this.trailingIcon = trailingIcon;
        this.supportingText = supportingText;
        this.colors = colors;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        return DDSDialogKt.OnlyDescriptionDoubleButtonDDSDialogUpdate(this.modifier, this.leadingIcon, this.enabled, this.label, this.placeholder, this.trailingIcon, this.supportingText, this.colors, this.minLines, this.maxLines, (Composer)$composer, (Integer)$changed);
    }
}
