/*
 * Holds the checkup detail composable lambdas as static singletons, each created with the same key
 * its body traces and marked untracked; lambda2 reaches lambda1 through getLambda1.
 */
package app.checkup;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1098198597, false, CheckupDetailLambda1.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(1432975360, false, CheckupDetailLambda2.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
