/*
 * Wraps the shared VaccinateCloseButtonLambda in a single composable when the class is
 * initialized, using the key that lambda traces with.
 */
package app.ui.relation;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class InfantVaccinateRelationComposables {
    public static final InfantVaccinateRelationComposables INSTANCE;
    /**
     * Set only by the static block below; getComposable returns it unchanged.
     */
    public static Function2 composable;

    public final Function2 getComposable() {
        return composable;
    }

    static {
        InfantVaccinateRelationComposables relationComposables = new InfantVaccinateRelationComposables();
        INSTANCE = relationComposables;
        composable = ComposableLambdaKt.composableLambdaInstance(1160860846, false, app.ui.relation.VaccinateCloseButtonLambda.instance);
    }
}
