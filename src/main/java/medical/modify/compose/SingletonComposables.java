/*
 * Builds one composable lambda around ModifyScreenContent.INSTANCE when the class loads, with key
 * 1540330366, and getContent returns that same object each time.
 */
package medical.modify.compose;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class SingletonComposables {
    public static final SingletonComposables INSTANCE = new SingletonComposables();
    public static Function2 contentLambda;

    static {
        contentLambda = ComposableLambdaKt.composableLambdaInstance(1540330366, false, ModifyScreenContent.INSTANCE);
    }

    public final Function2 getContent() {
        return contentLambda;
    }
}
