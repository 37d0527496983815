/*
 * Holds one composable wrapper around ReservationIconContent, built once at class load with the
 * same key number that ReservationIconContent traces with; getIconLambda returns it.
 */
package reception4;

import J0.ComposableLambdaKt;

import Zp.Function2;

public final class ReservationComposables {

    public static final ReservationComposables INSTANCE = new ReservationComposables();

    public static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(
            -1861819634,
            false,
            ReservationIconContent.INSTANCE
    );

    public final Function2 getIconLambda() {
        return iconLambda;
    }
}
