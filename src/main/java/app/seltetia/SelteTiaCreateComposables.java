package app.seltetia;

import Zp.p_2;

/* compiled from: SelteTiaCreateActivity.kt */
public final class SelteTiaCreateComposables {
    public static final SelteTiaCreateComposables INSTANCE = new SelteTiaCreateComposables();

    /**
     * Both are created once when the class loads. Their keys match the ones the lambdas pass to
     * their trace start calls.
     */
    public static p_2 lambda1 = J0.c_2.c(-1822603256, false, ReviewCreateLambda1.INSTANCE);

    public static p_2 lambda2 = J0.c_2.c(-1741330803, false, ReviewCreateLambda2.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }

    public final p_2 getLambda2() {
        return lambda2;
    }
}
