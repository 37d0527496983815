/*
 * Builds the single composable wrapper for the close icon body once, at class load, and getLambda1
 * returns it. Its key -2074733521 matches the key in that body's trace event.
 */
package app.login2;

import functions.Function2;

import lambdas.ComposableLambdaKt;

public final class EmailLoginTopComposables {
    public static final EmailLoginTopComposables INSTANCE;
    public static Function2 lambda1;

    public final Function2 getLambda1() {
        return lambda1;
    }

    static {
        EmailLoginTopComposables emailLoginTopComposables = new EmailLoginTopComposables();
        INSTANCE = emailLoginTopComposables;
        lambda1 = ComposableLambdaKt.composableLambdaInstance(-2074733521, false, CloseButtonLambda.INSTANCE);
    }
}
