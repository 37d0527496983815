/*
 * Holds the close-button composable, built once with ComposableLambdaKt under key -332024383.
 * Every caller therefore gets the same lambda instance.
 */
package app.document.settings;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    /**
     * The false argument creates the lambda untracked, and the key matches the trace key in
     * CloseButtonLambda.
     */
    public static Function2 closeButtonLambda = ComposableLambdaKt.composableLambdaInstance(-332024383, false, CloseButtonLambda.INSTANCE);

    public final Function2 closeButtonLambda() {
        return closeButtonLambda;
    }
}
