/*
 * Holds one composable wrapper around BackButtonLambda, created at class load with the same key
 * number that BackButtonLambda traces with.
 */
package app.dialog3;

import J0.ComposableLambdaKt;

import Zp.Function2;

public final class PaymentListSingletons {

    public static final PaymentListSingletons INSTANCE = new PaymentListSingletons();

    public static Function2 backButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1735060311, false,
            BackButtonLambda.INSTANCE);

    public final Function2 getBackButtonLambda() {
        return backButtonLambda;
    }
}
