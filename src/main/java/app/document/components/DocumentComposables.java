/*
 * Holds one composable lambda, created once when the class loads from the PapersHospitalLambda
 * singleton, with the same number that lambda uses in its trace call.
 */
package app.document.components;

import J0.ComposableLambdaKt;

import Zp.Function2;

public final class DocumentComposables {
    public static final DocumentComposables INSTANCE = new DocumentComposables();

    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1653628385, false, PapersHospitalLambda.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
