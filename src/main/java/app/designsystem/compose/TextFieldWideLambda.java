/*
 * Holds the eighteen arguments of one DDSInputFieldKt.createSingleInputField call so it can be
 * rerun through the two-argument Function2 interface. The constructor fills final fields in
 * parameter order, and invoke supplies the Composer and the Integer change flag as the last two
 * arguments, returning the callee's result. Since nothing is reassigned, every rerun sees
 * identical inputs.
 */
package app.designsystem.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import l0.v_2;
import l0.w_2;

import tr.m_2;

import w1.f0_2;

import androidx.compose.runtime.Composer;

public final class TextFieldWideLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final String contentDescription;
    /**
     * Function values such as this one are stored and passed on, never invoked in this class.
     */
    public final Function1 onValueChange;
    public final Function0 colors;
    public final int maxLines;
    public final w_2 textStyle;
    public final v_2 shape;
    public final f0_2 fontFamily;
    public final m_2 border;
    public final Function2 trailingContent;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean singleLine;
    public final int minLines;
    public final int visualTransformationMode;
    public final int imeAction;

    /**
     * The call in invoke lists the fields in exactly this parameter order, so adding a parameter
     * means updating the constructor, a field and that call together.
     */
    public TextFieldWideLambda(Modifier modifier, String title, String subtitle, String contentDescription, Function1 onValueChange, Function0 colors, int maxLines, w_2 textStyle, v_2 shape, f0_2 fontFamily, m_2 border, Function2 trailingContent, boolean enabled, boolean readOnly, boolean singleLine, int minLines, int visualTransformationMode, int imeAction) {
        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.contentDescription = contentDescription;
        this.onValueChange = onValueChange;
        this.colors = colors;
        this.maxLines = maxLines;
        this.textStyle = textStyle;
        this.shape = shape;
        this.fontFamily = fontFamily;
        this.border = border;
        this.trailingContent = trailingContent;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.visualTransformationMode = visualTransformationMode;
        this.imeAction = imeAction;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        return DDSInputFieldKt.createSingleInputField(this.modifier, this.title, this.subtitle, this.contentDescription, this.onValueChange, this.colors, this.maxLines, this.textStyle, this.shape, this.fontFamily, this.border, this.trailingContent, this.enabled, this.readOnly, this.singleLine, this.minLines, this.visualTransformationMode, this.imeAction, (Composer)$composer, (Integer)$changed);
    }
}
