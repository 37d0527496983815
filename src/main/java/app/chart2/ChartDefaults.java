package app.chart2;

/**
 * 기본값 상수 정의
 */
public abstract class ChartDefaults {

    /**
     * 기본 애니메이션 시간 (ms)
     */
    public static final long DURATION_MILLIS = 200L;

    /**
     * Returns the same 200 ms; the static final field itself is inlined into callers at compile
     * time.
     */
    public static final long getDurationMillis() {
        return DURATION_MILLIS;
    }

}
