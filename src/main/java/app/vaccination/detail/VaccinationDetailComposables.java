package app.vaccination.detail;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * 예방접종 상세 화면의 Compose 싱글톤 람다 모음.
 */
public final class VaccinationDetailComposables
{
    /** 싱글톤 인스턴스. */
    public static final VaccinationDetailComposables INSTANCE = new VaccinationDetailComposables();

    /**
     * 키 -202652054 — 상세 화면 콘텐츠.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(
            -202652054,
            false,
            VaccinationDetailComposableLambda1.INSTANCE);

    /**
     * 키 -1376559675 — lambda1 을 테마로 감싼 블록.
     */
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(
            -1376559675,
            false,
            VaccinationDetailComposableLambda2.INSTANCE);

    /**
     * Private so INSTANCE stays the only instance; the static lambdas initialize in declaration
     * order, lambda1 before lambda2.
     */
    private VaccinationDetailComposables() {}

    public final Function2 getLambda1()
    {
        return lambda1;
    }

    /**
     * Lambda2 fetches lambda1 through this getter on every invocation, not when it is built.
     */
    public final Function2 getLambda2()
    {
        return lambda2;
    }
}
