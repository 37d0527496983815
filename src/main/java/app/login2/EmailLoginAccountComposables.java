/*
 * Holds the shared composable wrappers for the email and password text bodies. Both are created
 * once in the static initializer, keyed by the same numbers the bodies use in their trace events.
 */
package app.login2;

import functions.Function2;

import lambdas.ComposableLambdaKt;

public final class EmailLoginAccountComposables {
    public static final EmailLoginAccountComposables INSTANCE;
    public static Function2 lambda1;
    public static Function2 lambda2;

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }

    static {
        EmailLoginAccountComposables emailLoginAccountComposables = new EmailLoginAccountComposables();
        INSTANCE = emailLoginAccountComposables;
        // lambda1 and lambda2 are public and not final, so they can be reassigned after class
        // load; the getters return whatever value is current at the time of the call.
        lambda1 = ComposableLambdaKt.composableLambdaInstance(629436922, false, EmailAddressFieldLambda.INSTANCE);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(1447694563, false, PasswordFieldLambda.INSTANCE);
    }
}
