/*
 * Holds the route's single lambda, built once at class load by J0.c_2.c from key 580185926 and
 * MembershipUnsubscribeFinishedRouteLambda1.INSTANCE.
 */
package membership2;

import Zp.p_2;

public final class MembershipUnsubscribeFinishedRouteComposableSingletons {
    public static final MembershipUnsubscribeFinishedRouteComposableSingletons INSTANCE = new MembershipUnsubscribeFinishedRouteComposableSingletons();

    public static p_2 lambda1 = J0.c_2.c(
            580185926, false, MembershipUnsubscribeFinishedRouteLambda1.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }
}
