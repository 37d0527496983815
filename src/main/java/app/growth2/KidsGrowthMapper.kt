package app.growth2

import app.chart.theme.Statistics
import app.config.StringFormatter
import app.config.UserSession
import app.kids.format.formatAgeMonths
import app.kids.format.toGender
import app.kids.growth.KidsGrowthManagementState
import app.shared.datetime.toYyyyMmDdSlash
import com.valdevio.dallalia.shared.model.kids.GrowthChartData
import com.valdevio.dallalia.shared.model.kids.GrowthLMSData
import com.valdevio.dallalia.shared.model.kids.GrowthResult
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.kids.PediatricResponse.Growth
import com.valdevio.dallalia.shared.model.user.FamilyEntity.Response
import org.joda.time.DateTime
import resources.R

/**
 * Builds growth screen content for one kid from GrowthResult. Chart and LMS lookups use first,
 * which throws NoSuchElementException when no row matches the type, gender and month.
 */
class KidsGrowthMapper(
    private val userManagerInterceptor: UserSession,
    private val birthDateManager: StringFormatter,
) {
    private fun buildPercentileCurves(
        type: KidsGrowthType,
        selectedKid: Response,
        chartData: List<GrowthChartData>,
    ): List<List<String>> {
        // The window covers twelve months ending at this value, or 0..12 when the value is under
        // 12. For example, 30 gives 18..30 and 5 gives 0..12. getStandardRange uses the same
        // window, so change both together.
        val birthMonth = birthDateManager.joinValues(selectedKid.birthDate, null)
        val startMonth = if (birthMonth >= 12) birthMonth - 12 else 0
        val endMonth = if (birthMonth >= 12) birthMonth else 12

        // One curve is returned for each percentile, in this order. Each curve keeps chartData's
        // order.
        val percentiles = listOf(3, 5, 10, 25, 50, 75, 90, 95, 97)

        return percentiles.map { percentile ->
            chartData
                .filter { it.type == type && it.percentile == percentile && it.gender == selectedKid.gender.toGender() }
                .filter { it.month in startMonth..endMonth }
                .map { it.value.toString() }
        }
    }

    /**
     * Returns the 1st, 15th, 85th and 99th percentile values in that order. Callers destructure by
     * position. The month comes from the given record, not from the kid's age.
     */
    private fun findBoundaryValues(
        type: KidsGrowthType,
        selectedKid: Response,
        firstHistoryData: Growth,
        chartData: List<GrowthChartData>,
    ): List<Number> =
        listOf(1, 15, 85, 99).map { percentile ->
            chartData.first {
                it.type == type &&
                    it.percentile == percentile &&
                    it.gender == selectedKid.gender.toGender() &&
                    it.month == firstHistoryData.month
            }.value
        }

    fun buildGrowthHistoryItems(
        type: KidsGrowthType,
        kid: Response,
        historyItems: List<Growth>,
        chart: List<GrowthChartData>,
        chartDetail: List<GrowthLMSData>,
    ): List<GrowthHistory> =
        historyItems.map { history ->
            val lms = chartDetail.first { it.type == type && it.month == history.month && it.gender == kid.gender.toGender() }
            // Only the 1st and 99th values are needed here, as the bounds passed to the
            // conversion.
            val (percentile1, _, _, percentile99) = findBoundaryValues(type, kid, history, chart)
            val transformResult =
                Statistics.toPercentileScore(
                    lms.l.value,
                    lms.m.value,
                    lms.s.value,
                    history.currentValue,
                    percentile1.toDouble(),
                    percentile99.toDouble(),
                )

            GrowthHistory(
                id = history.id,
                type = type,
                date = DateTime(history.measurementDate).toYyyyMmDdSlash(),
                value = history.currentValue,
                age = history.month.formatAgeMonths(),
                percentile = transformResult,
            )
        }

    /**
     * If there are no members or no member with kidId, everything is hidden and no results are
     * returned.
     */
    fun buildLayoutAndResults(
        kidId: String,
        data: GrowthResult,
        type: KidsGrowthType,
    ): GrowthMessage.ViewUpdate.UpdateLayoutAndResults {
        // 1. 선택된 자녀 정보 가져오기
        val myChildren = userManagerInterceptor.getMembers() ?: return GrowthMessage.ViewUpdate.UpdateLayoutAndResults(false, false, false, false, emptyList())
        val kid = myChildren.firstOrNull { it.id == kidId } ?: return GrowthMessage.ViewUpdate.UpdateLayoutAndResults(false, false, false, false, emptyList())
        // The first item is treated as the latest record. The growth difference below also uses
        // items[0] minus items[1], so history is read newest first.
        val latestGrowthRecord = data.history.items.firstOrNull()

        // 2. 화면 표시 여부 결정
        val shouldShowEmptyLayout: Boolean
        val shouldShowOverAgeLayout: Boolean
        val shouldShowResults: Boolean
        val shouldShowRegisterButton: Boolean

        // 3. 결과 상태 생성
        val resultState: List<GrowthState> =
            when {
                // 연령이 12 이상이고 기록이 없는 경우
                birthDateManager.lengthOf(kid.birthDate) >= 12 && latestGrowthRecord == null -> {
                    shouldShowEmptyLayout = false
                    shouldShowOverAgeLayout = true
                    shouldShowResults = false
                    shouldShowRegisterButton = false
                    emptyList()
                }
                // 기록이 없는 경우
                latestGrowthRecord == null -> {
                    shouldShowEmptyLayout = true
                    shouldShowOverAgeLayout = false
                    shouldShowResults = false
                    shouldShowRegisterButton = false
                    emptyList()
                }
                // 연령이 12 이상이고 기록이 있는 경우
                birthDateManager.lengthOf(kid.birthDate) >= 12 -> {
                    shouldShowEmptyLayout = false
                    shouldShowOverAgeLayout = false
                    shouldShowResults = true
                    shouldShowRegisterButton = false
                    buildList {
                        add(GrowthState.OverAgeInfo(kid.name))
                        add(
                            GrowthState.History(
                                buildGrowthHistoryItems(type, kid, data.history.items, data.chart, data.chartDetail),
                            ),
                        )
                        // Idle is added only when more records exist beyond this page. For
                        // example, totalCount 25, skip 0 and limit 10 gives 25 > 10, so Idle is
                        // added.
                        if (data.history.totalCount > data.history.skip + data.history.limit) {
                            add(GrowthState.Idle)
                        }
                    }
                }
                // 일반적인 경우
                else -> {
                    shouldShowEmptyLayout = false
                    shouldShowOverAgeLayout = false
                    shouldShowResults = true
                    shouldShowRegisterButton = true
                    buildList {
                        // LMS 데이터 찾기
                        // 최신 기록과 일치하는 LMS 데이터를 찾아서 백분위 계산에 필요한 값 확보
                        // 동일한 월령, 성별, 측정 유형에 해당하는 데이터를 찾음
                        val lms =
                            data.chartDetail.first {
                                // latestGrowthRecord is non-null here because both null cases are
                                // handled in earlier branches.
                                it.type == type && it.month == latestGrowthRecord.month && it.gender == kid.gender.toGender()
                            }
                        // 1. 차트 데이터에서 1번째, 15번째, 85번째, 99번째 백분위수 값 추출
                        // 2. 현재 측정값을 백분위수로 변환하여 성장 상태를 판단
                        val (percentile1, percentile15, percentile85, percentile99) = findBoundaryValues(type, kid, latestGrowthRecord, data.chart)
                        // 3. StatisticsUtils를 사용하여 백분위수 변환
                        //    변환된 값은 아이의 성장 상태(저체중/정상/과체중) 판단의 기준이 됨
                        val transformResult =
                            Statistics.toPercentileScore(
                                lms.l.value,
                                lms.m.value,
                                lms.s.value,
                                latestGrowthRecord.currentValue,
                                percentile1.toDouble(),
                                percentile99.toDouble(),
                            )

                        // 백분위수 기반 성장 상태 판단:
                        // - 15 이하: 저체중 - 백분위수가 15% 이하로 또래 아이들 대비 성장이 더딘 상태
                        // - 15~85: 정상 - 정상 성장 범위 내에 있는 상태
                        // - 85 이상: 과체중 - 백분위수가 85% 이상으로 또래 대비 빠른 성장을 보이는 상태
                        val status =
                            when {
                                // Both edges are inclusive. Exactly 15 counts as under and exactly
                                // 85 counts as over, because the lower check runs first.
                                transformResult <= 15 -> GrowthState.Result.Status2.Under // 15% 이하: 저체중
                                transformResult >= 85 -> GrowthState.Result.Status2.Over // 85% 이상: 과체중
                                else -> GrowthState.Result.Status2.Normal // 15~85% 사이: 정상
                            }
                        // 성장 결과 정보 추가 - 측정 유형, 측정 날짜, 측정값, 성장 상태 포함
                        add(
                            GrowthState.Result(
                                type,
                                DateTime(latestGrowthRecord.measurementDate).toYyyyMmDdSlash(),
                                latestGrowthRecord.currentValue,
                                status,
                            ),
                        )

                        // The 15th and 85th values are passed with the result so the view can show
                        // the normal band next to the bounds.
                        add(
                            GrowthState.Percentile(
                                transformResult,
                                type,
                                percentile1.toDouble(),
                                percentile15.toDouble(),
                                percentile85.toDouble(),
                                percentile99.toDouble(),
                                KidsGrowthManagementState.Image(
                                    kid.profileImage?.url,
                                    // 프로필 이미지가 없을 때 성별에 따른 기본 이미지
                                    when (kid.gender) {
                                        "M" -> R.drawable.kidProfileMale
                                        "F" -> R.drawable.kidProfileFemale
                                        else -> R.drawable.kidProfileDefault
                                    },
                                ),
                            ),
                        )
                        // 성장 추이 그래프를 위한 성장 변화(성장 또는 감소) 데이터 처리
                        val growthDifference = if (data.history.items.size > 1) {
                            // 현재 측정값과 이전 측정값 사이의 차이를 계산
                            GrowthState.Graph.Description.Growth(data.history.items[0].currentValue - data.history.items[1].currentValue)
                        } else {
                            // 비교할 이전 기록이 없는 경우 빈 상태로 처리
                            GrowthState.Graph.Description.Empty
                        }

                        // 성장 추이 그래프 데이터 추가
                        // 그래프에는 사용자 정보, 성장 변화 상태, 측정 타입, 기록 데이터,
                        // 백분위수 데이터, 표준 범위, 백분위수 곡선 등의 정보를 표시
                        add(
                            GrowthState.Graph(
                                kid, // 선택된 아이 정보
                                growthDifference, // 성장/감소/비어있음 상태
                                type, // 측정 타입
                                data.graphData, // 성장 기록 데이터 포인트
                                data.chart, // 백분위수 차트 데이터
                                getStandardRange(type, kid, data.chart), // 표준 범위 데이터
                                buildPercentileCurves(type, kid, data.chart), // 백분위수에 따른 곡선 데이터
                            ),
                        )
                        // History comes after the graph in both branches. Idle stays last so it
                        // follows the list it pages.
                        add(
                            GrowthState.History(
                                buildGrowthHistoryItems(type, kid, data.history.items, data.chart, data.chartDetail),
                            ),
                        )
                        if (data.history.totalCount > data.history.skip + data.history.limit) {
                            add(GrowthState.Idle)
                        }
                    }
                }
            }

        // 4. 화면 정보 생성
        return GrowthMessage.ViewUpdate.UpdateLayoutAndResults(
            shouldShowEmptyLayout,
            shouldShowOverAgeLayout,
            shouldShowResults,
            shouldShowRegisterButton,
            resultState,
        )
    }

    /**
     * 특정 아이의 연령별 표준 성장 범위를 계산합니다.
     *
     * 시작 월령의 1백분위수 값(표준 범위 시작)과 끝 월령의 99백분위수 값(표준 범위 끝)을 반환합니다.
     *
     * @param type 측정 유형
     * @param selectedKid 아이 정보
     * @param chartData 성장 차트 데이터
     * @return [하한값, 상한값] 형태의 문자열 리스트
     */
    private fun getStandardRange(
        type: KidsGrowthType,
        selectedKid: Response,
        chartData: List<GrowthChartData>,
    ): List<String> {
        // 기준 월령 계산
        val birthMonth = birthDateManager.joinValues(selectedKid.birthDate, null)
        // This must match the window in buildPercentileCurves so the range lines up with the
        // curves.
        val startMonth = if (birthMonth >= 12) birthMonth - 12 else 0
        val endMonth = if (birthMonth >= 12) birthMonth else 12

        // The lower bound uses the window's first month and the upper bound uses its last month,
        // so the range spans the whole window.
        val percentile1 =
            chartData.first {
                it.type == type && it.gender == selectedKid.gender.toGender() && it.month == startMonth && it.percentile == 1
            }.value.toString()

        val percentile99 =
            chartData.first {
                it.type == type && it.gender == selectedKid.gender.toGender() && it.month == endMonth && it.percentile == 99
            }.value.toString()

        return listOf(
            percentile1,
            percentile99,
        )
    }
}
