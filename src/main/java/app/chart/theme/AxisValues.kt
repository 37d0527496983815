package app.chart.theme

/**
 * 축 눈금 값들을 담는 가변 컨테이너 (할당 방지용 클래스).
 * 차트 축 틱 계산(computeTicks)에서 매번 배열을 새로 만들지 않기 위해 재사용된다.
 */
class AxisValues {
    var values: FloatArray = FloatArray(0)
    /**
     * Only the first count entries of values are valid. The array may be longer because it is
     * reused.
     */
    var count: Int = 0
    var decimals: Int = 0
}
