package app.chart3;

import app.chart.model.LineChartData;

/**
 * 라인 차트 데이터를 제공하는 구현체의 계약.
 */
public interface LineChartDataProvider
{
    /**
     * @return 라인 차트 데이터
     */
    LineChartData getLineChartData();
}
