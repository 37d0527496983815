/*
 * Builds one composable wrapper around the shared CloseButtonLambda when the class is initialized,
 * and returns it from getComposable. The key given to composableLambdaInstance matches the key
 * CloseButtonLambda traces with.
 */
package app.ui.relation;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class InfantNationalHealthCheckComposables {
    public static final InfantNationalHealthCheckComposables INSTANCE;
    public static Function2 closeButtonComposable;

    public final Function2 getComposable() {
        return closeButtonComposable;
    }

    static {
        InfantNationalHealthCheckComposables relationComposables = new InfantNationalHealthCheckComposables();
        INSTANCE = relationComposables;
        closeButtonComposable = ComposableLambdaKt.composableLambdaInstance(-1810203619, false, app.ui.relation.CloseButtonLambda.instance);
    }
}
