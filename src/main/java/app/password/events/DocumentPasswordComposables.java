/*
 * Builds two composable lambdas once, at class initialisation, from the singleton renderers, each
 * under the same integer key that its renderer passes to traceEventStart. ContentTwo reads
 * contentOne back through getContentOne, so both share one instance.
 */
package app.password.events;

import J0.ComposableLambdaKt;

import Zp.Function2;

public final class DocumentPasswordComposables {
  public static final DocumentPasswordComposables INSTANCE = new DocumentPasswordComposables();

  public static Function2 contentOne = ComposableLambdaKt.composableLambdaInstance(-1398452720, false, DocumentPasswordContentOne.INSTANCE);

  public static Function2 contentTwo = ComposableLambdaKt.composableLambdaInstance(-1614842923, false, DocumentPasswordContentTwo.INSTANCE);

  public final Function2 getContentOne() {
    return contentOne;
  }

  public final Function2 getContentTwo() {
    return contentTwo;
  }
}
