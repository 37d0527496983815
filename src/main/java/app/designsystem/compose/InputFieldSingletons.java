/*
 * Wraps InputFieldLambda once in a composable lambda keyed -257297147, the same key its render
 * passes to traceEventStart. getContent hands out that one shared object.
 */
package app.designsystem.compose;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class InputFieldSingletons {
    public static final InputFieldSingletons INSTANCE = new InputFieldSingletons();

    public static Function2 content = ComposableLambdaKt.composableLambdaInstance(-257297147, false, InputFieldLambda.INSTANCE);

    public final Function2 getContent() {
        return content;
    }
}
