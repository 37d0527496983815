/*
 * Stores one call's nine arguments so a two-argument function can replay it. invoke appends the
 * given Composer and Integer flag and forwards everything, in constructor order, to
 * FoldableCheckbox.FoldableCheckbox.
 */
package app.designsystem.compose;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

public final class StringArrayLambda implements Function2 {
    public final boolean enabled;
    public final boolean selected;
    public final Function1 shape;
    public final Function0 colors;
    public final String text;
    /**
     * The array reference is kept as passed, so later changes its owner makes to the elements are
     * seen on each replay.
     */
    public final String[] items;
    public final Modifier modifier;
    public final int minWidth;
    public final int minHeight;

    public StringArrayLambda(boolean enabled, boolean selected, Function1 shape, Function0 colors, String text, String[] items, Modifier modifier, int minWidth, int minHeight) {
        this.enabled = enabled;
        this.selected = selected;
        this.shape = shape;
        this.colors = colors;
        this.text = text;
        this.items = items;
        this.modifier = modifier;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        return FoldableCheckbox.FoldableCheckbox(this.enabled, this.selected, this.shape, this.colors, this.text, this.items, this.modifier, this.minWidth, this.minHeight, (Composer)$composer, (Integer)$changed);
    }
}
