/*
 * Renders DocumentPasswordScreen, passing null for its first two arguments, as the body that
 * ContentTwo places inside the theme.
 */
package app.password.events;

import B0.Composer;

import B0.ComposerKt;

import Kp.Unit;

import Zp.Function2;

public final class DocumentPasswordContentOne implements Function2 {
  public static final DocumentPasswordContentOne INSTANCE = new DocumentPasswordContentOne();

  public final void render(Composer $composer, int $changed) {
    // Skips when the low two bits of $changed equal 2 and the composer allows skipping: $changed 6
    // gives 6 & 3 = 2 and skips, while 1 gives 1 and renders.
    if (($changed & 3) == 2 && $composer.getSkipping()) {
      $composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1398452720, $changed, -1, "com.valdevio.dallalia.feature.document.password.ComposableSingletons$DocumentPasswordActivityKt.lambda-1.<anonymous> (DocumentPasswordActivity.kt:21)");
      }

      DocumentPasswordScreenKt.DocumentPasswordScreen(null, null, $composer, 0, 3);
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    this.render((Composer) p1, ((Number) p2).intValue());
    return Unit.INSTANCE;
  }
}
