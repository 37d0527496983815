/*
 * Creates the composable wrapper for ToolbarLambda once, under key 1012130750, which matches the
 * key its render traces. getContent returns that same shared instance.
 */
package app.designsystem.compose;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class ToolbarSingletons {
    public static final ToolbarSingletons INSTANCE = new ToolbarSingletons();

    public static Function2 content = ComposableLambdaKt.composableLambdaInstance(1012130750, false, ToolbarLambda.INSTANCE);

    public final Function2 getContent() {
        return content;
    }
}
