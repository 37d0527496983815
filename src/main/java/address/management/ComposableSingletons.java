/*
 * Holds one shared p_2, built once when the class loads by passing
 * ComposableSingletonsLambda1.INSTANCE to c_2.c and exposed through getLambda1.
 */
package address.management;

import J0.c_2;

import Zp.p_2;

public final class ComposableSingletons {

    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public static p_2 lambda1 = c_2.c(1707730482, false, ComposableSingletonsLambda1.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }
}
