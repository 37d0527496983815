/*
 * Keeps two shared lambdas, each built once at class load by J0.c_2.c from its own int key and
 * singleton body. The body of lambda2 reads lambda1 back through getLambda1 each time it runs.
 */
package membership2;

import Zp.p_2;

public final class MembershipUnsubscribeFinishedComposableSingletons {
    public static final MembershipUnsubscribeFinishedComposableSingletons INSTANCE = new MembershipUnsubscribeFinishedComposableSingletons();

    public static p_2 lambda1 = J0.c_2.c(
            -1334409367, false, MembershipUnsubscribeFinishedLambda1.INSTANCE);
    
    public static p_2 lambda2 = J0.c_2.c(
            1594410030, false, MembershipUnsubscribeFinishedLambda2.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }

    public final p_2 getLambda2() {
        return lambda2;
    }
}
