/*
 * Converts a saved national health-check payload into upload requests for a child's vaccination
 * schedule or infant check-ups, sends them, and then reloads the stored list. createRequestFlow
 * reads the payload from the SavedStateHandle and picks the vaccination or infant branch from its
 * type. It parses each raw response string with Gson and passes the output of buildVaccinationData
 * or buildInfantData to the matching put use case. The nested classes turn loading, error and
 * UiState results into FamilyRegisterContract updates and navigation events, which they emit to a
 * given collector. Every payload read goes through getPayload, so the "payload" entry must be
 * present before createRequestFlow is called.
 */
package app.childcare.sync

import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import app.analytics.AnalyticsManager
import app.config.ErrorMessageProvider
import app.config.StringFormatter
import app.config.UserSession
import app.flow.mapSuccess
import app.relation.action.ContentEvent
import app.shared.datetime.DateFormat2
import app.shared.datetime.parseDateTime
import app.shared.datetime.toYyyyMmDd
import certification2.InfantApiResponse.InfantResultResponse
import com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase
import com.valdevio.dallalia.domain.usecase.infant.GetInfantListUseCase
import com.valdevio.dallalia.domain.usecase.infant.GetVaccinationListUseCase
import com.valdevio.dallalia.domain.usecase.infant.PutInfantListUseCase
import com.valdevio.dallalia.domain.usecase.infant.PutVaccinationListUseCase
import app.immunization.ImmunizationStep
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity.Request.InfantData
import com.valdevio.dallalia.shared.model.infant.VaccinationResultEntity
import com.google.gson.Gson
import data.vaccination.remote.VaccinationPayload.VaccinationHistoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.family.register.FamilyRegisterContract
import app.immunization.NationalHealthCheckPayload
import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the saved-state handle that supplies the payload, plus the use cases and helpers that the
 * nested classes reach through their childSchedule reference.
 */
class ChildScheduleSync(
    private val stateHandler: SavedStateHandle,
    val postFamilyMemberListUseCase: PostFamilyMemberListUseCase,
    val putInfantListUseCase: PutInfantListUseCase,
    val getInfantListUseCase: GetInfantListUseCase,
    val putVaccinationListUseCase: PutVaccinationListUseCase,
    val getVaccinationListUseCase: GetVaccinationListUseCase,
    val birthDateManager: StringFormatter,
    val networkParser: ErrorMessageProvider,
    val userManager: UserSession,
    val analytics: AnalyticsManager,
) {

    companion object

    fun buildVaccinationData(
        list: Map<NationalHealthCheckPayload.Target, List<NationalHealthCheckPayload.Examinee>>,
        histories: List<VaccinationHistoryResponse>
    ): List<VaccinationResultEntity.Request.VaccinationData> {
        // Builds one VaccinationData per child key, and sorts the results at the end by birth date
        // string. The child's name is what matches it to history entries.
        return list.map { (member, tableList) ->
            val memberId = member.name

            // The first examinee of each child must be a Vaccination, or the cast throws; an empty
            // list makes first() throw. Birth date, gender and security number all come from this
            // examinee.
            val find = tableList.first() as NationalHealthCheckPayload.Examinee.Vaccination
            val birthDate = find.birthDate
            val sex = find.gender.enGender
            val securityNumber = find.securityNumber
            // Histories from every response are flattened, and the first entry with the child's
            // name supplies past doses. With no match the list is empty, so hospital and vaccine
            // names stay empty.
            val history = histories.map { it.output.result.histories }.flatten().find { it.name == memberId }
                ?.items ?: emptyList()

            val disease = find.items.filter {
                // Items whose virus is "폐렴구균" with product name "PPSV" are dropped before any rows
                // are built.
                !(it.virus == "폐렴구균" && it.name == "PPSV")
            }

            val originList = buildList {
                disease.forEach { origin ->
                    val target = origin.virus
                    val vaccine = origin.name
                    addAll(origin.vaccineMethod
                        .map {
                            // A status of "1" marks a completed dose. A pending dose dated "A~B"
                            // gets start "A" and end "B". A digits-only date is both start and
                            // end, and anything else gives empty dates. A completed dose never
                            // takes the range branch.
                            val equal = it.status == "1"
                            val pair = when {
                                !equal && it.date.contains("~") -> {
                                    val split = it.date.split("~")
                                    split[0] to split[1]
                                }

                                TextUtils.isDigitsOnly(it.date) -> it.date to it.date
                                else -> "" to ""
                            }

                            // Only completed doses get a completion date. For them the history is
                            // searched for a dose of the same virus recorded on that date, and
                            // that dose's center and vaccine name fill hospitalName and
                            // vaccineName.
                            val schedulePair = if (equal) extractEightDigitDate(it.date) else null
                            val find = history.find {
                                it.virus == target && it.vaccineMethod.any { m -> schedulePair == m.date }
                            }

                            VaccinationResultEntity.Request.VaccinationData.Item(
                                targetDiseaseName = target,
                                vaccinationName = vaccine,
                                hospitalName = find?.vaccineMethod?.firstOrNull { m -> schedulePair == m.date }?.center.orEmpty(),
                                round = it.vaccineCount,
                                startDate = pair.first,
                                endDate = pair.second,
                                completeDate = schedulePair.orEmpty(),
                                rawDate = it.date,
                                vaccineName = find?.vaccineMethod?.firstOrNull { m -> schedulePair == m.date }?.vaccineName.orEmpty(),
                                isComplete = equal
                            )
                        })
                }
            }

            // For these diseases a dose is rescheduled from the previous round's start date
            val ijError = setOf("일본뇌염", "A형간염")
            // For the diseases in ijError, a dose's start and end move to the previous round's
            // start date plus the months in the dose's raw date text. "일본뇌염" products whose name
            // contains "IJEV" are skipped. The previous round is looked up in originList, not in
            // the shifted list, so shifts do not add up. If round 1 starts at D and round 2's raw
            // text holds "12개월", round 2 becomes D plus 12 months, and round 3 is measured from
            // round 2's unshifted start.
            val onlySubList = originList.map { domain ->
                var domain = domain
                if (domain.targetDiseaseName !in ijError) return@map domain
                if (domain.targetDiseaseName == "일본뇌염" && domain.vaccinationName.contains("IJEV")) {
                    return@map domain
                }

                // The previous round must have the same disease, a non-empty start and end, and a
                // round number one lower. For "일본뇌염" it must also be an "LJEV" product. Round 1
                // looks for a round whose text has no digits, since that parses to 0. If none is
                // found, or the date yields no value, the dose keeps its own dates.
                originList.find {
                    domain.targetDiseaseName == it.targetDiseaseName &&
                            (it.targetDiseaseName != "일본뇌염" || it.vaccinationName.contains("LJEV")) &&
                            !it.startDate.isNullOrEmpty() &&
                            !it.endDate.isNullOrEmpty() &&
                            it.round.parseRoundNumber() == domain.round.parseRoundNumber() - 1
                }?.let {
                    // If the raw text has no "N개월", zero months are added, so start and end both
                    // become the previous round's start date.
                    val plusMonth = it.startDate?.parseDateTime(DateFormat2.YYYY_MM_DD)?.plusMonths(domain.rawDate.parseAgeMonths())?.toYyyyMmDd()
                    domain = domain.copy(
                        startDate = plusMonth ?: domain.startDate,
                        endDate = plusMonth ?: domain.endDate,
                    )
                }
                domain
            }

            // groupBy keeps the diseases in order of first appearance.
            val map = onlySubList.groupBy { it.targetDiseaseName }
            // After filtering, the rows are sorted by start date string. compareValues puts null
            // dates first, and empty strings come before any other date text.
            val finalList = buildList {
                map.forEach { (key, children) ->
                    val items = children.map { it.vaccinationName }
                    // A disease with at most one distinct product name keeps all its rows.
                    if (items.distinct().size <= 1) {
                        addAll(children)
                        return@forEach
                    }

                    // Several products for one disease: keep only the products that have a completed dose
                    val subsets = children.filter { it.isComplete }.map { it.vaccinationName }.distinct()
                    // If no product has a completed dose, every row is kept. Otherwise each
                    // completed product keeps all its rows, pending ones included. With products A
                    // and B and one completed A dose, only A's rows remain.
                    if (subsets.isNullOrEmpty()) {
                        addAll(children)
                        return@forEach
                    }

                    subsets.forEach { name ->
                        addAll(children.filter { it.vaccinationName == name })
                    }
                }
            }.sortedBy { it.startDate }

            VaccinationResultEntity.Request.VaccinationData(
                birthDate = birthDate,
                childName = memberId,
                gender = sex,
                securityNumber = securityNumber,
                items = finalList
            )
        }.sortedBy { it.birthDate }
    }

    /**
     * Takes the first run of digits followed by "개월". For example, "생후 12개월" gives 12, and text
     * without such a run gives 0.
     */
    private fun String.parseAgeMonths(): Int {
        val extract = "\\d+개월".toRegex().find(this)?.value ?: return 0
        return extract.parseRoundNumber()
    }

    /**
     * Returns the first run of digits as an Int: "3차" gives 3 and "" gives 0. A run too long for
     * Int makes toInt throw.
     */
    private fun String.parseRoundNumber(): Int {
        return "\\d+".toRegex().find(this)?.value?.toInt() ?: 0
    }

    // Reduces the text to its eight-digit date when it matches the pattern
    private fun extractEightDigitDate(input: String): String {
        if ("\\d{8}".toRegex().matches(input)) {
            return "\\d{8}".toRegex().find(input)?.value.orEmpty()
        }
        return input
    }

    // Takes the text inside the first parentheses, drops spaces and separates "생후" from the number
    private fun String.normalizeAgeLabel(): String {
        // For example, "검진(생후 4 개월)" becomes "생후 4개월", and text without parentheses becomes "".
        val label = "\\((.*?)\\)".toRegex().find(this)?.groups?.get(1)?.value ?: ""
        return label.replace(" ", "").replace("생후", "생후 ")
    }

    fun buildInfantData(
        list: Map<NationalHealthCheckPayload.Target, List<NationalHealthCheckPayload.Examinee>>,
        results: List<InfantResultResponse>
    ): List<InfantData> {
        // Builds one InfantData per child, in map order. Unlike the vaccination data, the result
        // is not sorted.
        return list.map { (member, tableList) ->
            val memberId = member.name
            // Results are matched to the child by the name in their input. A null output or result
            // adds no entries.
            val infantInfo = results.filter { it.input.name == memberId }
            val allInfantResults = infantInfo.map { it.output?.result?.infantResultList ?: emptyList() }.flatten()
            val originList = tableList.filterIsInstance<NationalHealthCheckPayload.Examinee.InfantCheckUp>()

            // Only "건강검진" check-ups become items. The period must contain "~", otherwise this[1]
            // throws.
            val expectList = originList.filter { it.type == "건강검진" }.map {
                val pair = it.period.split("~").run { this[0] to this[1] }
                // The first result whose completion date lies inside the period, both ends
                // inclusive, supplies the hospital name and completion date. Otherwise both stay
                // empty.
                val find = allInfantResults.find { r ->
                    val rDate = r.completeDate.parseDateTime(DateFormat2.YYYY_MM_DD)
                    val pStart = pair.first.parseDateTime(DateFormat2.YYYY_MM_DD)
                    val pEnd = pair.second.parseDateTime(DateFormat2.YYYY_MM_DD)
                    (pStart.isBefore(rDate) || pStart == rDate) && (pEnd.isAfter(rDate) || pEnd == rDate)
                }

                InfantData.InfantItem(
                    title = it.date.normalizeAgeLabel(),
                    type = it.type,
                    summary = it.notice,
                    startDate = pair.first,
                    endDate = pair.second,
                    state = it.result.state,
                    hospitalName = find?.hospitalName ?: "",
                    completeDate = find?.completeDate ?: ""
                )
            }

            // Birth date and gender come from the child's first examinee of any kind. The security
            // number comes from the first InfantCheckUp with every non-digit removed, and it is
            // null when there is no such check-up.
            val find = tableList.firstOrNull()
            val birthDate = find?.birthDate ?: ""
            val sex = find?.gender?.enGender ?: ""
            val securityNumber = originList.firstOrNull()?.securityNumber?.filter { it.isDigit() }

            InfantData(
                birthDate = birthDate,
                childName = memberId,
                gender = sex,
                birthDateWithFirstBackNumber = securityNumber,
                items = expectList
            )
        }
    }

    /**
     * Returns a cold flow. Each collection builds a new InfantCheckIntentHandler for the action
     * and lets it emit into this flow's collector.
     */
    fun actionFlow(action: ContentEvent) = flow { InfantCheckIntentHandler(action, this@ChildScheduleSync).handle(this) }

    /**
     * getPayload()!! throws when no payload is saved. Each response element is cast to String and
     * parsed by Gson into the branch's response type. mapSuccess then turns the put's success into
     * the get use case of the same type.
     */
    fun createRequestFlow(): Flow<UiState<Any>> = when (getPayload()!!.type) {
            ImmunizationStep.INFANT_CHECK_UP, ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> {
                val list = getPayload()?.response?.map { Gson().fromJson(it as String, InfantResultResponse::class.java) }.orEmpty()
                putInfantListUseCase(
                    InfantResultEntity.Request(buildInfantData(getPayload().examinees(), list))
                )
            }

            ImmunizationStep.VACCINATION, ImmunizationStep.EXPIRED_TOKEN_VACCINATION -> {
                val list = getPayload()?.response?.map {
                    Gson().fromJson(it as String, VaccinationHistoryResponse::class.java)
                }.orEmpty()
                putVaccinationListUseCase(
                    VaccinationResultEntity.Request(buildVaccinationData(getPayload().examinees(), list))
                )
            }
        }.mapSuccess<Unit, Any> {
        // The type is read from the handle again when the put's success is mapped.
        when (getPayload()!!.type) {
            ImmunizationStep.VACCINATION, ImmunizationStep.EXPIRED_TOKEN_VACCINATION -> getVaccinationListUseCase()
            ImmunizationStep.INFANT_CHECK_UP, ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP -> getInfantListUseCase()
        }
    }

    /** The payload's items by child: its map is typed only by the intent extra. */
    @Suppress("UNCHECKED_CAST")
    private fun NationalHealthCheckPayload?.examinees() =
        (this?.items ?: emptyMap<NationalHealthCheckPayload.Target, List<NationalHealthCheckPayload.Examinee>>())
            as Map<NationalHealthCheckPayload.Target, List<NationalHealthCheckPayload.Examinee>>

    /**
     * Returns null when the handle has no "payload" entry. Callers read it fresh each time instead
     * of caching it.
     */
    fun getPayload() = stateHandler.get<NationalHealthCheckPayload>("payload")

    class LoadErrorFlowCollector(
        private val childSchedule: ChildScheduleSync,
        private val collector: FlowCollector<Any>
    ) {
        // On a load failure, refreshes the user info first and only then hides the loading
        // indicator.
        suspend fun invoke(receiver: FlowCollector<*>, throwable: Throwable) {
            childSchedule.userManager.refreshUserInfo()
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false))
        }
    }

    class UiStateErrorFlowMapper(
        private val childSchedule: ChildScheduleSync,
        private val collector: FlowCollector<Any>
    ) : FlowCollector<UiState<*>> {
        /**
         * On success, the first examinee across all the payload's lists decides the screen. An
         * InfantCheckUp leads to the infant list and a Vaccination to the vaccination screen, with
         * the data cast to that response type. first() throws when the payload has no examinees.
         * An error becomes a snack bar with networkParser's message.
         */
        suspend fun mapState(state: UiState<*>) {
            if (state is UiState.Success) {
                val item = childSchedule.getPayload()?.items.orEmpty().values.flatMap { it as List<*> }.first()
                if (item is NationalHealthCheckPayload.Examinee.InfantCheckUp) {
                    collector.emit(FamilyRegisterContract.Navigation.NaviToInfantList(state.data as InfantResultEntity.Response))
                } else if (item is NationalHealthCheckPayload.Examinee.Vaccination) {
                    collector.emit(FamilyRegisterContract.Navigation.NaviToVaccination(state.data as VaccinationResultEntity.Response))
                }
            }

            if (state is UiState.Error) {
                val s = childSchedule.networkParser.getMessageFor(state.error)
                collector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(s))
            }
        }

        /**
         * Lets the mapper be passed straight to collect, so every emitted state goes through
         * mapState.
         */
        override suspend fun emit(value: UiState<*>) = mapState(value)
    }

    class LoadingStartFlowLambdaAlt(private val collector: FlowCollector<Any>) {
        suspend fun invoke(receiver: FlowCollector<*>) {
            // Shows the loading indicator.
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(true))
        }
    }

    class LoadErrorFlowLambdaAlt(private val collector: FlowCollector<Any>) {
        /**
         * Hides the loading indicator without refreshing user info, unlike LoadErrorFlowCollector.
         */
        suspend fun invoke(receiver: FlowCollector<*>, error: Throwable) {
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false))
        }
    }

    class UiStateInvokeLambda(private val childSchedule: ChildScheduleSync) {
        /**
         * Whatever the state, returns a new flow from getInfantListUseCase.
         */
        suspend fun invokeWithState(state: UiState<*>) = childSchedule.getInfantListUseCase()
    }

    class UiStateSuccessFlowMapper(
        private val collector: FlowCollector<Any>,
        private val childSchedule: ChildScheduleSync
    ) : FlowCollector<UiState<InfantResultEntity.Response>> {
        /**
         * On success, emits navigation to the infant list and then NaviToBack, in that order. An
         * error shows a snack bar.
         */
        suspend fun mapState(state: UiState<InfantResultEntity.Response>) {

            if (state is UiState.Success) {
                collector.emit(FamilyRegisterContract.Navigation.NaviToInfantList(state.data))
                collector.emit(FamilyRegisterContract.Navigation.NaviToBack)
            }

            if (state is UiState.Error) {
                collector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(childSchedule.networkParser.getMessageFor(state.error)))

            }
        }

        override suspend fun emit(value: UiState<InfantResultEntity.Response>) = mapState(value)
    }

    /**
     * Orders children by birth date string, with compareValues putting nulls first.
     */
    class VaccinationBirthDateComparator : Comparator<VaccinationResultEntity.Request.VaccinationData> {
        override fun compare(
            previous: VaccinationResultEntity.Request.VaccinationData,
            next: VaccinationResultEntity.Request.VaccinationData
        ): Int = compareValues(previous.birthDate, next.birthDate)
    }

    /**
     * Orders items by start date string, with nulls first.
     */
    class VaccinationItemStartDateComparator : Comparator<VaccinationResultEntity.Request.VaccinationData.Item> {
        override fun compare(
            previous: VaccinationResultEntity.Request.VaccinationData.Item,
            next: VaccinationResultEntity.Request.VaccinationData.Item
        ): Int = compareValues(previous.startDate, next.startDate)
    }

    class NonPagingResultFlowLambda(private val childSchedule: ChildScheduleSync) {
        /**
         * Does not read the entity; it builds a new request flow from the current payload.
         */
        suspend fun invokeWithEntity(entity: NonPagingResultEntity<*>) = childSchedule.createRequestFlow()
    }

    class UiStateFlowMapper(
        private val childSchedule: ChildScheduleSync,
        private val collector: FlowCollector<Any>
    ) : FlowCollector<UiState<*>> {
        /**
         * Handles success the same way as UiStateErrorFlowMapper; only the error handling differs.
         */
        suspend fun mapState(state: UiState<*>) {
            if (state is UiState.Success) {
                val item = childSchedule.getPayload()?.items.orEmpty().values.flatMap { it as List<*> }.first()
                if (item is NationalHealthCheckPayload.Examinee.InfantCheckUp) {
                    collector.emit(FamilyRegisterContract.Navigation.NaviToInfantList(state.data as InfantResultEntity.Response))
                } else if (item is NationalHealthCheckPayload.Examinee.Vaccination) {
                    collector.emit(FamilyRegisterContract.Navigation.NaviToVaccination(state.data as VaccinationResultEntity.Response))
                }
            }

            if (state is UiState.Error) {
                // A null error response falls to the snack bar. A 400 response with a null message
                // opens the dialog with empty text.
                childSchedule.networkParser.toErrorResponse(state.error).run {
                    // A 400 response is shown in the register error dialog, anything else as a snack bar.
                    if (this != null && status == 400) {
                        collector.emit(FamilyRegisterContract.Update.UpdateRegisterFamilyErrorDialog(true, message ?: ""))
                    } else {
                        childSchedule.networkParser.getMessageFor(state.error).run { collector.emit(FamilyRegisterContract.Navigation.ShowSnackBar(this)) }
                    }
                }
            }
        }

        override suspend fun emit(value: UiState<*>) = mapState(value)
    }

    class LoadingStartFlowLambda(private val collector: FlowCollector<Any>) {
        suspend fun invoke(receiver: FlowCollector<*>) {
            // Shows the loading indicator.
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(true))
        }
    }

    class LoadErrorFlowLambda(private val collector: FlowCollector<Any>) {
        suspend fun invoke(receiver: FlowCollector<*>, error: Throwable) {
            // Hides the loading indicator on failure.
            collector.emit(FamilyRegisterContract.Update.UpdateVisibleLoading(false))
        }
    }
}
