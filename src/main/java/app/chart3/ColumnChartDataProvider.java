package app.chart3;

import app.chart.model.SeriesConfig;

/**
 * 막대 차트 데이터를 제공하는 구현체의 계약.
 */
public interface ColumnChartDataProvider
{
    /**
     * @return 막대 차트 데이터
     */
    SeriesConfig getColumnChartData();
}
