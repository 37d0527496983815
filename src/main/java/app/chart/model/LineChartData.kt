/*
 * Holds a list of chart lines and passes animation steps and the finish signal to each one in list
 * order. The Factory companion builds a sample data set through nested builder lambdas: buildAxis
 * calls lineData, which calls lines, which calls line, which calls pointValues. Each helper is an
 * extension on the receiver that the builder before it supplies. Four point setters then give each
 * shape its width and height.
 */
package app.chart.model

import app.builder.AxisBuilder
import app.builder.AxisListBuilder
import app.builder.buildAxis
import app.builder.ConfigBuilder
import app.builder.ConfigListBuilder
import app.builder.ShapeBuilder

class LineChartData(
    var lines: MutableList<ChartConfig> = mutableListOf(),
    var progress: Float = 0f
) : ChartData() {
    /**
     * Passes the fraction unchanged to every line, and nothing here limits its range; an empty
     * list makes this a no-op.
     */
    override fun animate(fraction: Float) {
        for (line in lines) {
            line.update(fraction)
        }
    }

    /**
     * Calls finish on every line in list order, after any animate calls the caller made.
     */
    override fun finish() {
        for (line in lines) {
            line.finish()
        }
    }

    companion object Factory {
        // 점 네 개로 된 라인 하나를 가진 샘플 데이터
        fun create(): LineChartData {
            return buildAxis {
                lineData()
            }
        }

        /**
         * Each extension below only works inside the lambda of the builder that provides its
         * receiver, so the chain has to stay nested in this order.
         */
        private fun AxisBuilder.lineData() {
            addAxes { lines() }
        }

        private fun ConfigListBuilder.lines() {
            addConfig { line() }
        }

        private fun ConfigBuilder.line() {
            addEntries { pointValues()}
        }

        /**
         * The four addAxis calls give width/height pairs (0,2), (1,4), (2,3) and (3,4) in call
         * order.
         */
        private fun AxisListBuilder.pointValues() {
            addAxis { pointZeroTwo(this) }
            addAxis { pointOneFour(this) }
            addAxis { pointTwoThree(this) }
            addAxis { pointThreeFour(this) }
        }

        private fun pointZeroTwo(point: ShapeBuilder) {
            point.setWidth(0f)
            point.setHeight(2f)
        }

        private fun pointOneFour(point: ShapeBuilder) {
            point.setWidth(1f)
            point.setHeight(4f)
        }

        private fun pointTwoThree(point: ShapeBuilder) {
            point.setWidth(2f)
            point.setHeight(3f)
        }

        private fun pointThreeFour(point: ShapeBuilder) {
            point.setWidth(3f)
            point.setHeight(4f)
        }
    }
}
