/*
 * Draws a growth chart for one child. bindGrowthData parses reference series from strings and
 * appends the child's own weight or height values for a window of up to thirteen months. It then
 * fixes the X and Y bounds, and applyViewport locks the chart view and calls renderChart to build
 * one line per series. The month window and the start month both come from the value that
 * host.referenceDate.joinValues returns for the child's birth date. baseLines, startMonth and
 * growthValues are rewritten on each bindGrowthData call.
 */
package app.growth

import app.click.findActivity
import dagger.hilt.EntryPoints
import android.app.Activity
import android.content.Context
import app.chart.model.Axis
import app.chart.model.AxisValue
import app.chart.model.ChartConfig
import app.chart.model.ChartShape
import app.chart.model.LineChartData
import app.chart.model.PointValue
import app.chart.theme.ThemeDefaults
import app.config.StringFormatter
import com.valdevio.dallalia.feature.growth.chart.model.Viewport
import com.valdevio.dallalia.feature.growth.chart.view.LineChartView
import com.valdevio.dallalia.shared.model.kids.GraphData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.user.FamilyEntity

class GrowthChartController(
    context: Context,
    private val chartView: LineChartView
) {

    /**
     * Resolved once at construction from the application of the activity behind context; the cast
     * throws unless findActivity yields an Activity.
     */
    private val host: ChartHost =
        EntryPoints.get((context.findActivity() as Activity).application, ChartHost::class.java)

    /**
     * First month plotted on the X axis; renderChart places point j of every series at startMonth
     * + j.
     */
    private var startMonth = 0
    private var labelsEnabled = false
    private var pointsFilled = false
    private var hasArea = false
    private var cubicCurve = false
    private var pointShape: ChartShape = ChartShape.CIRCLE
    private val growthValues = HashMap<String, String>()
    /**
     * Every series to draw, with the reference rows first and the child's series or its
     * placeholder last.
     */
    private var baseLines: MutableList<List<Float>> = ArrayList()

    interface ChartHost {
        val referenceDate: StringFormatter
    }

    /**
     * Builds one value per month from max(0, nowMonth - 12) through nowMonth inclusive, so at most
     * 13 values. nowMonth 15 covers months 3 to 15, nowMonth 5 covers months 0 to 5, and a
     * negative nowMonth yields an empty list.
     */
    private fun buildValueSeries(
        items: List<GraphData.Growth>,
        child: FamilyEntity.Response
    ): List<Float> {
        val nowMonth = host.referenceDate.joinValues(child.birthDate, null)
        val startIndex = if (nowMonth >= 12) nowMonth - 12 else 0
        growthValues.clear()
        for (item in items) {
            // Months are matched as strings, and a later item for the same month replaces an
            // earlier one.
            growthValues[item.month.toString()] = item.value.toString()
        }
        val values = ArrayList<Float>()
        if (startIndex <= nowMonth) {
            var month = startIndex
            while (true) {
                // -1 marks a month without a recorded value
                if (growthValues[month.toString()] != null) {
                    values.add(growthValues[month.toString()]!!.toFloat())
                } else {
                    values.add(-1.0f)
                }
                if (month == nowMonth) break
                month++
            }
        }
        return values
    }

    /**
     * Makes 11 Y-axis ticks across ten equal steps, each capped at maxY and the last pinned to it;
     * labels after the first are floored to one decimal. For minY 0 and maxY 25 the step is 2.5
     * and the labels read 0.0, 2.5, 5.0 up to 25.0.
     */
    private fun buildYLabels(minY: Float, maxY: Float): List<AxisValue> {
        val values = ArrayList<AxisValue>()
        val step = (maxY - minY) / 10f
        var value = minY
        var label = minY
        for (i in 0 until 11) {
            val boundedValue = if (i == 10) maxY else minOf(maxY, value)
            val labelValue = if (i == 10) maxY else minOf(maxY, label)
            values.add(AxisValue(boundedValue, labelValue.toString()))
            value = boundedValue + step
            label = (Math.floor((value * 10).toDouble()) / 10.0).toFloat()
        }
        return values
    }

    /**
     * Placeholder of 13 missing-value markers, the most buildValueSeries can return, kept when the
     * child has no readings of the chosen type.
     */
    private fun emptyValueSeries(): List<Float> {
        val values = ArrayList<Float>()
        for (i in 0 until 13) values.add(-1.0f)
        return values
    }

    /**
     * The child's series is last, so it gets the highlighted style at index 9 only when
     * baseLineList held exactly nine rows; every other series takes the ThemeDefaults.lineColors
     * entry at its own index.
     */
    private fun renderChart(minY: Float, maxY: Float) {
        val chartConfigs = ArrayList<ChartConfig>()
        for (i in 0 until baseLines.size) {
            val values = ArrayList<PointValue>()
            for (j in baseLines[i].indices) {
                values.add(PointValue((startMonth + j).toFloat(), baseLines[i][j]))
            }
            // the series at index 9 is drawn as the highlighted line
            if (i == 9) {
                chartConfigs.add(createHighlightLine(values))
            } else {
                chartConfigs.add(createLine(values, i))
            }
        }

        val chartData = LineChartData(chartConfigs)
        val xAxis = Axis(hasLines = true)
        val yAxis = Axis(hasLines = true)
        xAxis.maxLabelChars = 12
        yAxis.maxLabelChars = 10
        yAxis.values = buildYLabels(minY, maxY)
        chartData.axisX = xAxis
        chartData.axisY = yAxis
        chartView.setLineChartData(chartData)
    }

    /**
     * Returns without changing the chart when baseLineList is empty. Each string must parse as a
     * float, and minMaxViewPort needs at least two entries: the viewport minimum, then the
     * maximum.
     */
    fun bindGrowthData(
        type: KidsGrowthType,
        child: FamilyEntity.Response,
        minMaxViewPort: List<String>,
        graphList: GraphData,
        baseLineList: List<List<String>>
    ) {
        val datas = ArrayList<List<Float>>()
        if (baseLineList.isEmpty()) return

        for (groupValue in baseLineList) {
            val values = ArrayList<Float>()
            for (value in groupValue) {
                values.add(value.toFloat())
            }
            datas.add(values)
        }
        baseLines = datas
        // The placeholder keeps the series count the same whether or not the child has readings;
        // it is swapped out below when readings exist.
        baseLines.add(emptyValueSeries())

        if (type == KidsGrowthType.Weight) {
            if (graphList.weight.isNotEmpty()) {
                baseLines.removeAt(baseLines.size - 1)
                baseLines.add(buildValueSeries(graphList.weight, child))
            }
        } else {
            if (graphList.height.isNotEmpty()) {
                baseLines.removeAt(baseLines.size - 1)
                baseLines.add(buildValueSeries(graphList.height, child))
            }
        }

        val maxBaseLineY = if (type == KidsGrowthType.Height) {
            graphList.heightRange.maxY
        } else {
            graphList.weightRange.maxY
        }
        val minBaseLineY = if (type == KidsGrowthType.Height) {
            graphList.heightRange.minY
        } else {
            graphList.weightRange.minY
        }

        // The Y range only widens. The minimum drops to the reference minimum when that is
        // positive and lower, and the maximum rises to the reference maximum unless the viewport
        // maximum is already above it. With viewport 2 to 20 and reference 1 to 22, the chart
        // spans 1 to 22.
        var minY = minMaxViewPort[0].toFloat()
        if (minY > minBaseLineY.toFloat() && minBaseLineY.toFloat() > 0) {
            minY = minBaseLineY.toFloat()
        }
        var maxY = minMaxViewPort[1].toFloat()
        if (!(maxY > maxBaseLineY.toFloat())) {
            maxY = maxBaseLineY.toFloat()
        }

        // The X range spans max(0, nowMonth - 12) to max(nowMonth, 12), so it is at least twelve
        // months wide. nowMonth 20 gives 8 to 20, and nowMonth 5 gives 0 to 12 with the child's
        // values ending at 5; startMonth matches the range start.
        val nowMonth = host.referenceDate.joinValues(child.birthDate, null)
        val startIndex = if ((nowMonth - 12) >= 0) nowMonth - 12 else 0
        val start = startIndex.toFloat()
        val end = if ((nowMonth.toFloat()) >= 12) nowMonth.toFloat() else 12f
        startMonth = if (nowMonth >= 12) startIndex else 0
        applyViewport(start, maxY, end, minY)
    }

    private fun createLine(values: ArrayList<PointValue>, index: Int): ChartConfig {
        val line = ChartConfig(values).apply {
            color = ThemeDefaults.lineColors[index]
            shape = pointShape
            isCubicCurve = cubicCurve
            isFilled = pointsFilled
            setHasLines(true)
            setHasArea(hasArea)
            setHasLabels(labelsEnabled)
            setHasPoints(true)
            setHighlight(false)
        }
        return line
    }

    /**
     * Unlike createLine, it draws no connecting lines or points, sets the area color to the
     * highlight color and uses a stroke width of 2.
     */
    private fun createHighlightLine(values: ArrayList<PointValue>): ChartConfig {
        val line = ChartConfig(values).apply {
            color = ThemeDefaults.highlightColor
            shape = pointShape
            isCubicCurve = cubicCurve
            isFilled = pointsFilled
            setHasLines(false)
            setHasArea(hasArea)
            setHasLabels(labelsEnabled)
            setHasPoints(false)
            setHighlight(true)
            setAreaColor(ThemeDefaults.highlightColor)
            strokeWidth = 2
        }
        return line
    }

    /**
     * The Viewport is built as minX, maxY, maxX, minY, that is left, top, right, bottom. Maximum
     * and current viewport are the same fixed box, automatic calculation is off so the box is
     * kept, and zoom, scroll and touch selection are disabled. renderChart runs last with the same
     * Y bounds for the axis labels.
     */
    private fun applyViewport(minX: Float, maxY: Float, maxX: Float, minY: Float) {
        val maximumViewport = Viewport(minX, maxY, maxX, minY)
        chartView.maximumViewport = maximumViewport
        chartView.currentViewport = maximumViewport
        chartView.isViewportCalculationEnabled = false
        chartView.setZoomEnabled(false)
        chartView.isValueTouchEnabled = false
        chartView.setValueSelectionEnabled(false)
        chartView.setScrollEnabled(false)
        renderChart(minY, maxY)
    }
}
