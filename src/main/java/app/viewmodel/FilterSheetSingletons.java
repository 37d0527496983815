/*
 * Holds one composable lambda, built once when the class loads around FilterSheetContent.INSTANCE
 * with the same key its trace uses and tracking off; getFilterSheetContent returns it.
 */
package app.viewmodel;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class FilterSheetSingletons {

    public static final FilterSheetSingletons INSTANCE = new FilterSheetSingletons();

    public static Function2 filterSheetContent = ComposableLambdaKt.composableLambdaInstance(
            -998136433,
            false,
            FilterSheetContent.INSTANCE
    );

    public final Function2 getFilterSheetContent() {
        return filterSheetContent;
    }
}
