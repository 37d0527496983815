/*
 * Renders DdsTheme.Theme with contentOne as its content argument, so DocumentPasswordScreen is
 * drawn inside the theme; invoke unpacks the generic Function2 call into render, and a p2 that is
 * not a Number fails with ClassCastException.
 */
package app.password.events;

import B0.Composer;

import B0.ComposerKt;

import Kp.Unit;

import Zp.Function2;

import design.theme.DdsTheme;

// Wraps contentOne in the app theme.
public final class DocumentPasswordContentTwo implements Function2 {
  public static final DocumentPasswordContentTwo INSTANCE = new DocumentPasswordContentTwo();

  public final void render(Composer $composer, int $changed) {
    if (($changed & 3) == 2 && $composer.getSkipping()) {
      $composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-1614842923, $changed, -1, "com.valdevio.dallalia.feature.document.password.ComposableSingletons$DocumentPasswordActivityKt.lambda-2.<anonymous> (DocumentPasswordActivity.kt:20)");
      }

      // contentOne comes from the static holder, so every recomposition hands Theme the same
      // lambda instance.
      DdsTheme.Theme(null, null, DocumentPasswordComposables.INSTANCE.getContentOne(), $composer, 384, 3);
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
