/*
 * Holds one lambda, built at class load by J0.c_2.c from key 355220711 and
 * LoginScreenLambda1.INSTANCE, and getLambda1 returns that shared object.
 */
package app.login.compose2;

public final class LoginScreenComposableSingletons {
    public static final LoginScreenComposableSingletons INSTANCE = new LoginScreenComposableSingletons();

    public static Zp.p_2 lambda1 =
            J0.c_2.c(
            355220711, false, LoginScreenLambda1.INSTANCE);

    public final Zp.p_2 getLambda1() {
        return lambda1;
    }
}
