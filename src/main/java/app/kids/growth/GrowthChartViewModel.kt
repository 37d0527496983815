/*
 * Turns a child's height and weight entry into one analytics event. saveGrowth collects the growth
 * chart use case's flow in viewModelScope and reads each Success payload as reference percentile
 * rows plus LMS rows. It then grades and scores each entered measurement against the rows that
 * match its type, gender and measured month. gradeMeasurement and percentileValue both read the
 * reference rows through referencePercentiles, and the results go to the EventTracker.
 * trackGrowthListCompleted is a separate call that sends a fixed event to AnalyticsManager.
 */
package app.kids.growth

import analytics.AnalyticsManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.theme.Statistics
import com.valdevio.dallalia.domain.usecase.growth.GetGrowthChartUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.kids.GrowthChartData
import com.valdevio.dallalia.shared.model.kids.GrowthLMSData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import app.config.StringFormatter
import app.kids.format.toGender
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.growth2.GrowthState
import app.analytics2.EventTracker

/**
 * The use case supplies the chart data. birthDateManager turns the birth and measurement dates
 * into the month key used for row matching. dfineryManager receives the detailed event and
 * analyticsManager the plain completion event.
 */
class GrowthChartViewModel(
    private val getGrowthChartUseCase: GetGrowthChartUseCase,
    private val dfineryManager: EventTracker,
    private val birthDateManager: StringFormatter,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    // Reference values at the 1st, 15th, 85th and 99th percentiles, in that order.
    private fun referencePercentiles(
        type: KidsGrowthType,
        referenceList: List<GrowthChartData>,
        gender: String,
        measuredMonth: Int
    ) = listOf(1, 15, 85, 99).map { percentile ->
        referenceList.first { it.type == type && it.percentile == percentile && it.gender == gender.toGender() && it.month == measuredMonth }.value
    }

    /**
     * Grades against the 15th and 85th percentile rows, with both bounds inclusive: with P15 =
     * 80.0 and P85 = 90.0, a value of 80.0 is Under, 85.0 is Normal and 90.0 is Over. Rows for all
     * four percentiles must exist, or NoSuchElementException is thrown.
     */
    private fun gradeMeasurement(
        type: KidsGrowthType,
        referenceList: List<GrowthChartData>,
        gender: String,
        measuredMonth: Int,
        measurementValue: Double
    ): GrowthState.Result.Status2 {
        val percentiles = referencePercentiles(type, referenceList, gender, measuredMonth)
        val szP15 = percentiles[1]
        val szP85 = percentiles[2]
        return when {
            measurementValue <= szP15 -> GrowthState.Result.Status2.Under
            measurementValue >= szP85 -> GrowthState.Result.Status2.Over
            else -> GrowthState.Result.Status2.Normal
        }
    }

    /**
     * Finds the LMS row for the same type, month and gender. It then passes that row's L, M and S
     * values, the measurement, and the P1 and P99 reference values to Statistics.toPercentileScore
     * and returns its Int result as is. A missing LMS or reference row throws
     * NoSuchElementException.
     */
    private fun percentileValue(
        type: KidsGrowthType,
        referenceList: List<GrowthChartData>,
        lmsList: List<GrowthLMSData>,
        gender: String,
        measuredMonth: Int,
        measurementValue: Double
    ): Int {
        lmsList.first {
            it.type == type && it.month == measuredMonth
                    && it.gender == gender.toGender()
        }.let {
            val percentiles = referencePercentiles(type, referenceList, gender, measuredMonth)
            val szP1 = percentiles[0]
            val szP99 = percentiles[3]
            return Statistics.toPercentileScore(
                it.l.value,
                it.m.value,
                it.s.value,
                measurementValue,
                szP1,
                szP99
            )
        }
    }

    /**
     * Each call starts a new collection in viewModelScope, so every Success emission logs one
     * event; states other than Success are ignored. Pass -1.0 for a measurement that was not
     * taken: its grade is logged as null and its percentile as -1, while the raw -1.0 is still
     * logged as its value.
     */
    fun saveGrowth(birthdate: String, gender: String, height: Double, weight: Double, measuredDate: String) {
        getGrowthChartUseCase.invoke().onEach {
            if (it is UiState.Success) {
                // The Success payload is taken as (reference percentile rows, LMS rows), in that
                // order.
                val (referenceList, lmsList) = @Suppress("UNCHECKED_CAST") (it.data as Pair<List<GrowthChartData>, List<GrowthLMSData>>)
                // The month value from joinValues is the key that every row lookup below matches
                // on.
                val measuredMonth = birthDateManager.joinValues(birthdate, measuredDate)
                // -1.0 marks a measurement that was not entered
                val isHeight = height != -1.0
                val isWeight = weight != -1.0
                val gradeHeight = if (isHeight) {
                    gradeMeasurement(
                        KidsGrowthType.Height,
                        referenceList,
                        gender,
                        measuredMonth,
                        height
                    )
                } else null
                val percentHeight = if (isHeight) {
                    percentileValue(
                        KidsGrowthType.Height,
                        referenceList, lmsList,
                        gender, measuredMonth, height
                    )
                } else -1
                val gradeWeight = if (isWeight) {
                    gradeMeasurement(
                        KidsGrowthType.Weight,
                        referenceList,
                        gender,
                        measuredMonth,
                        weight
                    )
                } else null
                val percentWeight = if (isWeight) {
                    percentileValue(
                        KidsGrowthType.Weight,
                        referenceList, lmsList,
                        gender, measuredMonth, weight
                    )
                } else -1
                // The two birth keys are the first six and first four characters of birthdate
                // parsed as numbers, so birthdate must start with at least six digits for toLong
                // to succeed.
                val eventParam = mapOf(
                    EventTracker.EventParam.COMPLETE_HEIGHT.key to isHeight,
                    EventTracker.EventParam.COMPLETE_WEIGHT.key to isWeight,
                    EventTracker.EventParam.CHILDREN_BIRTH.key to birthdate.substring(0, 6).toLong(),
                    EventTracker.EventParam.CHILDREN_BIRTHYEAR.key to birthdate.substring(0, 4)
                        .toLong(),
                    EventTracker.EventParam.GRADE_HEIGHT.key to gradeHeight?.label,
                    EventTracker.EventParam.GRADE_WEIGHT.key to gradeWeight?.label,
                    EventTracker.EventParam.PERCENT_HEIGHT.key to percentHeight,
                    EventTracker.EventParam.PERCENT_WEIGHT.key to percentWeight,
                    EventTracker.EventParam.VALUE_HEIGHT.key to height,
                    EventTracker.EventParam.VALUE_WEIGHT.key to weight
                )

                dfineryManager.logEvent(EventTracker.EventName.GROWTHLIST_CREATE_COMPLETE.eventName, eventParam)
            }
        }.catch { e ->
            // A measured month with no matching reference or LMS row logs no event.
            if (e !is NoSuchElementException) throw e
        }.launchIn(viewModelScope)
    }

    /**
     * Independent of saveGrowth: sends one fixed-name event to AnalyticsManager with no
     * parameters, so the caller decides when it fires.
     */
    fun trackGrowthListCompleted() {
        analyticsManager.track(AnalyticsManager.AnalyticsEvent.of("키몸무게 등록완료"))
    }
}
