/*
 * Draws a single icon as a composable body. render skips when the composer allows it and $changed
 * reports nothing new; otherwise it draws the icon between trace events that are emitted only
 * while tracing is on. invoke adapts the generic Function2 call to render.
 */
package app.password.events;

import B0.Composer;

import B0.ComposerKt;

import Kp.Unit;

import Zp.Function2;

import com.valdevio.dallalia.R;

import n1.PainterResources_androidKt;

import z0.IconKt;

public final class DocumentPasswordScreenContent implements Function2 {
  public static final DocumentPasswordScreenContent INSTANCE = new DocumentPasswordScreenContent();

  public final void render(Composer $composer, int $changed) {
    // As in the other renderers, ($changed & 3) == 2 with a skipping composer reuses the previous
    // output instead of drawing again.
    if (($changed & 3) == 2 && $composer.getSkipping()) {
      $composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1466606751, $changed, -1, "com.valdevio.dallalia.feature.document.password.ComposableSingletons$DocumentPasswordScreenKt.lambda-1.<anonymous> (DocumentPasswordScreen.kt:296)");
      }

      // The escaped string is passed as the icon's content description. The painter comes from
      // R.drawable.ic_close.
      IconKt.Icon(PainterResources_androidKt.painterResource(R.drawable.ic_close, $composer, 0), "\ub2eb\uae30", null, 0L, $composer, 48, 12);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // p2 must be a Number; its intValue becomes $changed.
    this.render((Composer) p1, ((Number) p2).intValue());
    return Unit.INSTANCE;
  }
}
