/*
 * Binds a list-header item that shows a child's latest height or weight, its percentile, the peer
 * average, recent growth and a line chart, choosing between the two measures by GrowthListType.
 * setData casts the item to RecentGrowth, picks the dates for the selected measure, then calls
 * each setter in turn and passes chart data to GrowthViewModel only when both the baselines and
 * the viewport are present. One SkipTime instance is shared by the switch-guide methods, which all
 * query SWITCH_GUIDE_OPEN to decide whether the guide overlay shows. In init, the graph
 * container's width is watched so that its height stays at 1.07 times the width.
 */
package com.valdevio.dallalia.ui.view.pediatric.growth.list

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.common.local.db.realm.disk.SkipTime
import com.valdevio.dallalia.presentation.common.view.graphframework.core.listener.LineChartOnValueSelectListener
import com.valdevio.dallalia.presentation.common.view.graphframework.core.model.PointValue
import com.valdevio.dallalia.presentation.common.view.graphframework.core.view.LineChartView
import com.valdevio.dallalia.presentation.enumeration.GrowthListType
import com.valdevio.dallalia.presentation.enumeration.SkipTimeType
import com.valdevio.dallalia.presentation.model.Child
import com.valdevio.dallalia.presentation.model.pediatric.growth.GraphGrowth
import com.valdevio.dallalia.presentation.model.pediatric.growth.RecentGrowth
import com.valdevio.dallalia.presentation.model.pediatric.growth.StringGrowthData
import databinding.GrowthHeaderBinding
import items.ItemData
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.roundToInt
import org.joda.time.DateTime
import spans.SpanHelper
import utils.DateFormatter
import utils.DensityUtils
import utils.GraphWidthProvider
import utils.JodaDateFormatter
import utils.NumberFormatter
import viewmodel.GrowthViewModel

/**
 * Suppresses the lint check on the subscription result from widthChanges().subscribe in init,
 * which is not kept.
 */
@SuppressLint("CheckResult")
class GrowthHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    ItemView(context, attributeSet) {

    /**
     * Shared by updateSwitchGuide, hideGuideIfNotShown, dismissSwitchGuide and
     * saveSwitchGuideShown, so they all agree on whether the switch guide is still due.
     */
    val skipTime = SkipTime()
    val binding = GrowthHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private var chartView: LineChartView? = null
    /**
     * Assigned in init only when a chart view exists; setGraphData reads it, so calling that
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: GrowthViewModel

    init {
        applyDefaultLayoutParams()
        chartView = binding.lineChart
        chartView?.onValueTouchListener = ValueSelectListener()
        chartView?.let { viewModel = GrowthViewModel(it) }

        val graphWidthProvider = GraphWidthProvider(binding.graphView)
        // Each new width resizes the container with height = width × 1.07, truncated to Int, so a
        // width of 1000 px gives a height of 1070 px.
        graphWidthProvider.widthChanges().subscribe({ awidth: Int ->
            val params = binding.graphView.layoutParams
            params.width = awidth
            params.height = (awidth * 1.07).toInt()
            binding.graphView.layoutParams = params
        }, { _ -> })
        // Runs once at construction, so the guide can appear before any data is bound.
        updateSwitchGuide()

        binding.switchGuideCloseButton.setOnClickListener {
            dismissSwitchGuide()
        }
        binding.infoButton.setOnClickListener {
            binding.infoLayout.visibility = View.VISIBLE
        }
        binding.infoLayout.setOnClickListener {
            binding.infoLayout.visibility = View.GONE
        }
    }

    /**
     * Runs after setRecentGrowthHint in setData, so for a non-child it replaces the
     * register-prompt hint with a plain no-history title; for a child it leaves the hint in place.
     */
    private fun setEmptyViewTitleWhenUserNonChild(isChild: Boolean) {
        if (!isChild)
            binding.emptyTitleText.text = "내역이 없습니다."
    }

    /**
     * A null or empty date falls back to today, so the date label is never blank.
     */
    private fun setMeasurementDate(date: String?) {
        val text =
            if (date.isNullOrEmpty()) {
                JodaDateFormatter.format(DateTime.now())
            } else {
                JodaDateFormatter.format(DateTime(date))
            }
        binding.measurementDateText.text = text
    }

    /**
     * Despite the name, this changes only visibility and padding: a non-child loses the switch and
     * percentile sections and gets 24 dp of bottom padding, and a child gets zero padding.
     */
    private fun setSwitchButtonGravity(isChild: Boolean) {
        if (isChild) {
            binding.switchLayout.visibility = VISIBLE
            binding.percentileTitle.visibility = VISIBLE
            binding.percentileLayout.visibility = VISIBLE
            binding.headerLayout.setPadding(0, 0, 0, 0)
        } else {
            binding.switchLayout.visibility = GONE
            binding.percentileTitle.visibility = GONE
            binding.percentileLayout.visibility = GONE
            binding.percentBar.visibility = GONE
            binding.headerLayout.setPadding(0, 0, 0, DensityUtils.DpDimension.toPx(24))
        }
    }

    /**
     * Only ever shows the guide; hiding is left to hideGuideIfNotShown and dismissSwitchGuide.
     */
    fun updateSwitchGuide() {
        if (skipTime.showItNow(SkipTimeType.SWITCH_GUIDE_OPEN)) {
            binding.switchGuideLayout.visibility = View.VISIBLE
            binding.growthSwitch.showGuide()
        }
    }

    /**
     * With no measurement date the text prompts for a weight or height reading that includes the
     * child's name; otherwise it shows the formatted date.
     */
    fun setGuideText(type: GrowthListType, date: String?, child: Child?) {
        val guideText = if (date.isNullOrEmpty()) {
            if (type == GrowthListType.WEIGHT) {
                "%s의 몸무게를 재주세요.".format(child?.name)
            } else {
                "%s의 키를 재주세요.".format(child?.name)
            }
        } else {
            DateFormatter.formatDate(date, true)
        }

        binding.guideText.text = guideText
    }

    /**
     * Each StringGrowthData.list must be non-null, because the !! unwrap throws
     * NullPointerException on the first null list.
     */
    fun setGraphData(
        type: GrowthListType,
        child: Child?,
        widthPort: List<String>,
        graphList: GraphGrowth,
        baseLineList: List<StringGrowthData>
    ) {
        val newBaseLineList: MutableList<List<String>> = mutableListOf<List<String>>()
        baseLineList.forEach { data ->
            newBaseLineList.add(data.list!!)
        }
        viewModel.bindGraph(type, child, widthPort, graphList, newBaseLineList)
    }

    @SuppressLint("SetTextI18n")
    fun setChildNameTitle(type: GrowthListType, child: Child?) {
        if (type == GrowthListType.WEIGHT) {
            binding.titleText.text = "${child?.name}의 몸무게"
        } else {
            binding.titleText.text = "${child?.name}의 키"
        }
    }

    /**
     * A missing value or percentile is shown as "? " in the text. For any type other than HEIGHT
     * or WEIGHT, the text is left unchanged.
     */
    fun setPercentileText(
        type: GrowthListType,
        currentHeight: Double?,
        currentWeight: Double?,
        percentileHeight: Int?,
        percentileWeight: Int?
    ) {
        val currentHeightText = if (currentHeight != null) NumberFormatter.format(
            currentHeight
        ) else null
        val currentWeightText = if (currentWeight != null) NumberFormatter.format(
            currentWeight
        ) else null
        if (GrowthListType.HEIGHT == type) {
            binding.percentileText.text = "%scm (%s백분위)".format(currentHeightText ?: "? ", percentileHeight ?: "? ")
        } else if (GrowthListType.WEIGHT == type) {
            binding.percentileText.text = "%skg (%s백분위)".format(currentWeightText ?: "? ", percentileWeight ?: "? ")
        }
    }

    /**
     * The nullable percentile is passed to the bar as is, and other list types leave the bar
     * unchanged.
     */
    fun setPercentBar(type: GrowthListType, percentileHeight: Int?, percentileWeight: Int?) {
        if (GrowthListType.HEIGHT == type) {
            binding.percentBar.setPercent(percentileHeight)
        } else if (GrowthListType.WEIGHT == type) {
            binding.percentBar.setPercent(percentileWeight)
        }
    }

    /**
     * Averages are rounded to the nearest whole number (98.6 becomes 99). The highlight starts
     * right after the label, so it covers the number and the unit. A null average still appends
     * text, but isShow becomes false and the line is hidden. Any other type shows only the prefix.
     */
    fun setAverageText(type: GrowthListType, averageHeight: Double?, averageWeight: Double?) {
        val sb = SpannableStringBuilder("• 또래 평균 ")
        val isShow =
            when (type) {
                GrowthListType.HEIGHT -> {
                    sb.append("키 : 약 ")
                    val start = sb.length
                    sb.append(averageHeight?.roundToInt().toString())
                    sb.append("cm")
                    SpanHelper.applyHighlight(sb, start)
                    averageHeight != null
                }
                GrowthListType.WEIGHT -> {
                    sb.append("몸무게 : 약 ")
                    val start = sb.length
                    sb.append(averageWeight?.roundToInt().toString())
                    sb.append("kg")
                    SpanHelper.applyHighlight(sb, start)
                    averageWeight != null
                }
                else -> true
            }

        binding.averageText.text = sb
        binding.averageText.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The empty-state layout shows only while there is no reading for the selected measure, e.g.
     * WEIGHT with growth.weight == null.
     */
    @SuppressLint("SetTextI18n")
    fun setRecentGrowthHint(type: GrowthListType, growth: RecentGrowth) {
        if (type == GrowthListType.WEIGHT) {
            binding.emptyTitleText.text =
                "플러스 버튼을 눌러\n몸무게를 등록해보세요~"
            binding.emptyLayout.visibility = if (growth.weight != null) View.GONE else View.VISIBLE
        } else {
            binding.emptyTitleText.text =
                "플러스 버튼을 눌러\n키를 등록해보세요~"
            binding.emptyLayout.visibility = if (growth.height != null) View.GONE else View.VISIBLE
        }
    }

    /**
     * The item must be a non-null RecentGrowth; anything else makes the cast throw.
     */
    override fun setData(data: ItemData?) {
        super.setData(data)
        val growth = data as RecentGrowth
        // WEIGHT reads the weight record and every other type reads the height record, so both
        // dates always come from the same measure.
        val measurementDate =
            if (growth.growthListType == GrowthListType.WEIGHT)
                growth.weight?.measurementDate
            else
                growth.height?.measurementDate
        val pastMeasurementDate =
            if (growth.growthListType == GrowthListType.WEIGHT)
                growth.weight?.pastMeasurementDate
            else
                growth.height?.pastMeasurementDate

        hideGuideIfNotShown()

        // The switch is synced to the type unless the user has just clicked it. In that case the
        // bind leaves the switch where it is and clears the flag, so the next bind syncs it again.
        if (growth.growthListType == GrowthListType.HEIGHT && !binding.growthSwitch.switchClicked)
            binding.growthSwitch.setLeft()
        else if (growth.growthListType == GrowthListType.WEIGHT && !binding.growthSwitch.switchClicked) {
            binding.growthSwitch.setRight()
        } else
            binding.growthSwitch.switchClicked = false

        setGuideText(growth.growthListType, measurementDate, growth.child)
        setMeasurementDate(measurementDate)
        setPercentileText(
            growth.growthListType,
            growth.height?.currentHeight,
            growth.weight?.currentWeight,
            growth.height?.percentHeight,
            growth.weight?.percentWeight
        )
        setGrowthSinceText(
            growth.growthListType,
            growth.height?.withInYearHeight,
            growth.weight?.withInYearWeight,
            measurementDate,
            pastMeasurementDate
        )
        setPercentBar(
            growth.growthListType,
            growth.height?.percentHeight,
            growth.weight?.percentWeight
        )
        setAverageText(
            growth.growthListType,
            growth.height?.ourAgePercentHeight,
            growth.weight?.ourAgePercentWeight
        )
        // The order matters because setEmptyViewTitleWhenUserNonChild, called next, may replace
        // the hint text written here.
        setRecentGrowthHint(growth.growthListType, growth)
        setEmptyViewTitleWhenUserNonChild(growth.child.birthDate.isChild)
        setChildNameTitle(growth.growthListType, growth.child)
        setSwitchButtonGravity(growth.child.birthDate.isChild)
        // The chart is rebound only when both lists are non-null; otherwise it keeps whatever it
        // showed before.
        growth.baseLineList?.let { baseLineList ->
            growth.minMaxViewPort?.let { widthPort ->
                setGraphData(
                    growth.growthListType,
                    growth.child,
                    widthPort,
                    growth.graphList,
                    baseLineList
                )
            }
        }
    }

    /**
     * Builds "over the last N days" text from the gap between the current and past measurement
     * dates, then appends the growth amount for the selected type.
     */
    fun setGrowthSinceText(
        type: GrowthListType,
        withInYearHeight: Double?,
        withInYearWeight: Double?,
        measurementDate: String?,
        pastMeasurementDate: String?
    ) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val startDate: Date =
            if (measurementDate != null) simpleDateFormat.parse(measurementDate) ?: Date() else Date()
        val endDate: Date =
            if (pastMeasurementDate != null) simpleDateFormat.parse(pastMeasurementDate) ?: Date() else Date()
        // Whole days, truncated by integer division. A 90-day gap gives the 90-day wording, and
        // 365 days or more switches to the one-year wording.
        val dateDiff = (startDate.time - endDate.time) / 1000 / 3600 / 24   //차이 (일)
        val dateText =
            if (dateDiff < 365L) "최근 %d일 동안 ".format(dateDiff) else "최근 1년 동안 "

        val sb = SpannableStringBuilder(dateText)
        // Marks the end of the date prefix, so any later growth in length means a number and unit
        // were appended.
        val start = sb.length
        if (GrowthListType.HEIGHT == type && withInYearHeight != null) {
            binding.growthSinceLayout.visibility = VISIBLE
            sb.append(NumberFormatter.format(withInYearHeight))
            sb.append("cm")
        } else if (GrowthListType.WEIGHT == type && withInYearWeight != null) {
            binding.growthSinceLayout.visibility = VISIBLE
            sb.append(NumberFormatter.format(withInYearWeight))
            sb.append("kg")
        } else {
            // The text view keeps its previous content here, but its layout is hidden.
            binding.growthSinceLayout.visibility = GONE
        }
        // only when a value for the selected type was appended
        if (sb.length > start) {
            SpanHelper.applyHighlight(sb, start)
            sb.append(" 성장했어요.")
            binding.growthSinceText.text = sb
        }
    }

    /**
     * Only hides the guide, once SkipTime no longer reports it as due; it never shows it.
     */
    fun hideGuideIfNotShown() {
        if (!skipTime.showItNow(SkipTimeType.SWITCH_GUIDE_OPEN)) {
            binding.switchGuideLayout.visibility = View.GONE
        }
    }

    /**
     * Records the skip only while the guide is still due, so a repeated tap after dismissal does
     * nothing.
     */
    fun dismissSwitchGuide() {
        if (skipTime.showItNow(SkipTimeType.SWITCH_GUIDE_OPEN)) {
            saveSwitchGuideShown()
            binding.switchGuideLayout.visibility = View.GONE
        }
    }

    fun saveSwitchGuideShown() {
        // Storing skip = true under SWITCH_GUIDE_OPEN is what the later showItNow checks read.
        skipTime.saveTime(SkipTimeType.SWITCH_GUIDE_OPEN, skip = true)
    }

    inner class ValueSelectListener : LineChartOnValueSelectListener {
        override fun onValueDeselected() {
        }

        override fun onValueSelected(lineIndex: Int, pointIndex: Int, value: PointValue) {
        }
    }
}
