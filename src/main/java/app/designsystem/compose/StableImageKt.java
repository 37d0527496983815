/*
 * Draws a drawable resource as an image inside a restartable composition group. drawStableImage
 * folds per-parameter change bits into $dirty and skips when nothing changed; otherwise it fills
 * defaulted arguments and calls Image with a painter loaded from the resource id. When the group
 * ends with a restart scope, a lambda re-enters through drawStableImageWithDefaults, which sets
 * bit 0 and calls drawStableImage again.
 */
package app.designsystem.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.Unit;

import androidx.compose.ui.Alignment;

import androidx.compose.ui.graphics.ColorFilter;

import androidx.compose.ui.Modifier;

import androidx.compose.ui.layout.ContentScale;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.foundation.ImageKt;

public abstract class StableImageKt {
    public static final void drawStableImage(int idResId, String imageDescription, Modifier baseMod, Alignment imageAlignment, ContentScale imageContentFactor, float imageAlpha, ColorFilter sourceColor, Composer $composer, int $changed, final int $default) {
        // $dirty starts from the caller's flags. Each parameter owns a three-bit slot, with
        // parameter n at bits 3n+1 to 3n+3, so the masks 6, 48, 384 and onward step by a factor of
        // eight.
        int $dirty = $changed;
        Composer $composer2 = $composer.startRestartGroup(1899008660);
        // A defaulted slot is marked 6. Otherwise, if the caller left the slot empty, the composer
        // is asked: idResId unchanged since last time gives 2, and changed gives 4.
        if (($default & 1) != 0) {
            $dirty |= 6;
        } else if (($changed & 6) == 0) {
            $dirty |= $composer2.changed(idResId) ? 4 : 2;
        }

        if (($default & 2) != 0) {
            $dirty |= 48;
        } else if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(imageDescription) ? 32 : 16;
        }

        Modifier mod = baseMod;
        if (($default & 4) != 0) {
            $dirty |= 384;
        } else if (($changed & 384) == 0) {
            $dirty |= $composer2.changed(baseMod) ? 256 : 128;
        }

        Alignment align = imageAlignment;
        if (($default & 8) != 0) {
            $dirty |= 3072;
        } else if (($changed & 3072) == 0) {
            $dirty |= $composer2.changed(imageAlignment) ? 2048 : 1024;
        }

        ContentScale contentScale = imageContentFactor;
        if (($default & 16) != 0) {
            $dirty |= 24576;
        } else if (($changed & 24576) == 0) {
            $dirty |= $composer2.changed(imageContentFactor) ? 16384 : 8192;
        }

        float alpha = imageAlpha;
        if (($default & 32) != 0) {
            $dirty |= 196608;
        } else if (($changed & 196608) == 0) {
            $dirty |= $composer2.changed(imageAlpha) ? 131072 : 65536;
        }

        ColorFilter colorFilter = sourceColor;
        if (($default & 64) != 0) {
            $dirty |= 1572864;
        } else if (($changed & 1572864) == 0) {
            $dirty |= $composer2.changed(sourceColor) ? 1048576 : 524288;
        }

        // 599186 has bit 1 of each of the seven slots set and bit 0 clear. Skipping therefore
        // happens only when every parameter is marked 2 or 6 and bit 0 of $dirty is clear; a
        // single slot of 4 fails the test.
        if (($dirty & 599187) == 599186 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            // Defaults are filled only on this path. After a skip, the locals keep the raw
            // arguments.
            if (($default & 4) != 0) {
                mod = Modifier.Companion;
            }

            if (($default & 8) != 0) {
                align = Alignment.Companion.getCenter();
            }

            if (($default & 16) != 0) {
                contentScale = ContentScale.Companion.getFit();
            }

            if (($default & 32) != 0) {
                alpha = 1.0F;
            }

            if (($default & 64) != 0) {
                colorFilter = null;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1899008660, $dirty, -1, "com.valdevio.dallalia.core_design.component.compose.StableImage (StableImage.kt:21)");
            }

            // painterResource gets only idResId's slot (mask 14). Image receives the other six
            // slots unshifted, because description, modifier, alignment, scale, alpha and filter
            // sit in the same argument positions there.
            ImageKt.Image(PainterResources_androidKt.painterResource(idResId, $composer2, $dirty & 14), imageDescription, mod, align, contentScale, alpha, colorFilter, $composer2, $dirty & 112 | $dirty & 896 | $dirty & 7168 | $dirty & 57344 | $dirty & 458752 | $dirty & 3670016, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        ScopeUpdateScope scope = $composer2.endRestartGroup();
        // A null scope means no restart lambda is registered, so the method simply returns.
        if (scope == null) {
            return;
        }

        // The restart lambda captures the values resolved above, not the raw arguments
        Modifier scopeMod = mod;
        Alignment scopeAlign = align;
        ContentScale scopeContentScale = contentScale;
        float scopeAlpha = alpha;
        ColorFilter scopeColorFilter = colorFilter;
        // $default is passed on unchanged, so any defaulted slot has its default filled again on
        // the next run.
        scope.updateScope((composer, force) -> drawStableImageWithDefaults(idResId, imageDescription, scopeMod, scopeAlign, scopeContentScale, scopeAlpha, scopeColorFilter, $changed, $default, (Composer) composer, (Integer) force));
    }

    /**
     * Restart entry point: it ORs bit 0 into $changed before updateChangedFlags and returns Unit
     * so it matches the scope's function type.
     */
    public static final Unit drawStableImageWithDefaults(int idResId, String imageDescription, Modifier baseMod, Alignment imageAlignment, ContentScale imageContentFactor, float imageAlpha, ColorFilter sourceColor, int $changed, int $default, Composer $composer, int force) {
        drawStableImage(idResId, imageDescription, baseMod, imageAlignment, imageContentFactor, imageAlpha, sourceColor, $composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
        return Unit.INSTANCE;
    }
}
