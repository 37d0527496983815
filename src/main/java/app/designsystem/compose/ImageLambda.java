/*
 * Holds one call's fifteen arguments so a two-argument function can replay it later. invoke
 * receives a Composer and a change flag and passes them, after the stored values in constructor
 * order, to MultiInputFieldKt.multiInputField. Fields are final and set once, so every replay uses
 * identical arguments.
 */
package app.designsystem.compose;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

import w1.f0_2;

import androidx.compose.runtime.Composer;

public final class ImageLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final String description;
    public final String contentDescription;
    public final DisplayMode scaleMode;
    public final Function1 alignment;
    public final Function2 painter;
    public final q1.K_2 colorFilter;
    public final int alpha;
    public final f0_2 contentScale;
    public final boolean visible;
    public final boolean clipToBounds;
    public final int width;
    public final int height;
    public final int rotation;

    /**
     * Copies each argument into its same-named field without any check, so null references are
     * stored exactly as given.
     */
    public ImageLambda(Modifier modifier, String title, String description, String contentDescription, DisplayMode scaleMode, Function1 alignment, Function2 painter, q1.K_2 colorFilter, int alpha, f0_2 contentScale, boolean visible, boolean clipToBounds, int width, int height, int rotation) {
        this.modifier = modifier;
        this.title = title;
        this.description = description;
        this.contentDescription = contentDescription;
        this.scaleMode = scaleMode;
        this.alignment = alignment;
        this.painter = painter;
        this.colorFilter = colorFilter;
        this.alpha = alpha;
        this.contentScale = contentScale;
        this.visible = visible;
        this.clipToBounds = clipToBounds;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        return MultiInputFieldKt.multiInputField(this.modifier, this.title, this.description, this.contentDescription, this.scaleMode, this.alignment, this.painter, this.colorFilter, this.alpha, this.contentScale, this.visible, this.clipToBounds, this.width, this.height, this.rotation, (Composer)$composer, (Integer)$changed);
    }
}
