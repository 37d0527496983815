/*
 * Holds one composable lambda built at class initialisation around DocumentPasswordScreenContent,
 * keyed -1466606751 just as that renderer's trace events are.
 */
package app.password.events;

import J0.ComposableLambdaKt;

import Zp.Function2;

public final class DocumentPasswordScreenComposables {
  public static final DocumentPasswordScreenComposables INSTANCE = new DocumentPasswordScreenComposables();

  public static Function2 content = ComposableLambdaKt.composableLambdaInstance(-1466606751, false, DocumentPasswordScreenContent.INSTANCE);

  public final Function2 getContent() {
    return content;
  }
}
