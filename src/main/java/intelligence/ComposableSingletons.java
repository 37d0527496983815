/*
 * Holds two composable lambdas, created once when the class loads. lambda2 renders the theme
 * around lambda1 and fetches it through INSTANCE at render time. Each key passed here matches the
 * key that lambda uses for tracing.
 */
package intelligence;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public static Function2 lambda1;
    public static Function2 lambda2;

    static {
        lambda1 = ComposableLambdaKt.composableLambdaInstance(-1819289880, false, IntelligenceLambda1.INSTANCE);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(-516571219, false, IntelligenceLambda2.INSTANCE);
    }

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function2 getLambda2() {
        return lambda2;
    }
}
