package app.childinfo

import android.net.Uri
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chart.ChildListDialogData
import app.chart.ViewState
import app.childinfo.InfantUpdateContract.InfantUpdateState
import app.childinfo.InfantUpdateContract.InfantUpdateState.CurrentInfantData
import app.childinfo.InfantUpdateContract.InfantUpdateState.InfantStatus
import app.childinfo.InfantUpdateContract.InfantUpdateState.InfantUiData
import app.childinfo.InfantUpdateContract.NaviEvent
import app.immunization.ImmunizationStep
import app.pdfexport.FileManager
import app.shared.datetime.DateFormat2
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.domain.usecase.infant.GetInfantListUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.infant.InfantResultEntity
import design.theme.AppColors
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Months
import org.joda.time.Years
import resource.R

/**
 * The infant check-up list (InfantListRoute): the children's check-up targets come from the
 * screen's "payload" extra or, without one, from the server; "child_name" picks the child shown.
 * Written from the route's calls and InfantUpdateContract (its state and navigation events).
 */
class ChildInfoViewModel(
    private val handle: SavedStateHandle,
    private val getInfantListUseCase: GetInfantListUseCase,
    private val fileManager: FileManager
) : ViewModel() {

    private val state = MutableStateFlow(InfantUpdateState.Default)
    val uiState: StateFlow<InfantUpdateState> = state.asStateFlow()

    private val events = MutableSharedFlow<NaviEvent>()
    val sideEffect: SharedFlow<NaviEvent> = events.asSharedFlow()

    /** The loaded children, kept for the child list dialog and for switching child. */
    private var children: List<InfantResultEntity.Response.InfantData> = emptyList()

    private fun send(event: NaviEvent) {
        viewModelScope.launch { events.emit(event) }
    }

    fun requestLoad() {
        val payload = handle.get<InfantResultEntity.Response>("payload")
        if (payload != null) {
            show(payload.items)
            return
        }
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            getInfantListUseCase().collect { result ->
                state.update { it.copy(isLoading = false) }
                when (result) {
                    is UiState.Success -> {
                        val response = result.data as InfantResultEntity.Response
                        // No stored targets yet: the user is sent to verify and sync first.
                        if (response.items.isEmpty()) {
                            events.emit(NaviEvent.NaviToNorlaVex(ImmunizationStep.INFANT_CHECK_UP))
                        } else {
                            show(response.items)
                        }
                    }
                    is UiState.Error -> events.emit(NaviEvent.NaviToNorlaVex(ImmunizationStep.INFANT_CHECK_UP))
                    else -> Unit
                }
            }
        }
    }

    /** Nothing is reloaded on resume: the list changes only through the update button. */
    fun requestRefresh() = Unit

    private fun show(items: List<InfantResultEntity.Response.InfantData>) {
        if (items.isEmpty()) return
        children = items
        val name: String? = handle.get("child_name")
        val selected = items.firstOrNull { !name.isNullOrEmpty() && it.childName == name } ?: items.first()
        showChild(selected)
    }

    private fun showChild(child: InfantResultEntity.Response.InfantData) {
        val list = child.items.map { item ->
            val status = statusOf(item.state)
            InfantUiData(
                id = item.id,
                type = item.type,
                title = AnnotatedString(item.title),
                description = "${DateUtils.toYyMmDdDot(parseDate(item.startDate))} ~ ${DateUtils.toYyMmDdDot(parseDate(item.endDate))}",
                state = status,
                stateResourceId = null,
                backgroundColor = if (status == InfantStatus.TARGET) AppColors.recentUpdateBackground() else Color.White,
                summary = item.summary,
                completeDate = item.completeDate,
                hospitalName = item.hospitalName,
                birthDateWithFirstBackNumber = child.birthDateWithFirstBackNumber
            )
        }
        val current = child.items.firstOrNull { statusOf(it.state) == InfantStatus.TARGET }?.let {
            CurrentInfantData(
                type = it.title,
                // The age after birth at which the check-up's period starts; the route puts "생후 " before it.
                currentPeriod = "${Months.monthsBetween(parseDate(child.birthDate), parseDate(it.startDate)).months}개월",
                state = InfantStatus.TARGET,
                stateResourceId = R.drawable.ic_gender_male,
                summary = it.summary,
                completeDate = it.completeDate,
                hospitalName = it.hospitalName,
                birthDateWithFirstBackNumber = child.birthDateWithFirstBackNumber
            )
        }
        state.update {
            it.copy(
                viewState = ViewState.SHOW_DATA,
                userName = child.childName,
                userGender = child.gender,
                userImageRes = if (child.gender == "M") R.drawable.ic_gender_male else R.drawable.ic_gender_female,
                userBirthDateMonth = ageText(child.birthDate),
                userBirthDate = DateUtils.toDateDot(parseDate(child.birthDate)),
                birthDateWithFirstBackNumber = child.birthDateWithFirstBackNumber,
                updateDateTime = DateUtils.toDateDotWeekday(DateTime(child.updatedAt).withTime(0, 0, 0, 0)),
                currentInfantUiData = current,
                infantList = list
            )
        }
    }

    /** Dates come as yyyyMMdd, as the government records give them (as in the vaccination list). */
    private fun parseDate(date: String): DateTime = DateUtils.parseDateTime(date, DateFormat2.YYYY_MM_DD)

    /** The child's age today, as the vaccination list shows it: "생후 N개월" up to 36 months, else "만 N세". */
    private fun ageText(birthDate: String) = buildAnnotatedString {
        val birth = parseDate(birthDate)
        val months = Math.abs(Months.monthsBetween(birth, DateTime.now()).months)
        append(if (months <= 36) "생후 " else "만 ")
        withStyle(SpanStyle(color = AppColors.ageText())) {
            append(if (months <= 36) "${months}개월" else "${Math.abs(Years.yearsBetween(birth, DateTime.now()).years)}세")
        }
    }

    private fun statusOf(value: String): InfantStatus =
        InfantStatus.values().firstOrNull { it.name == value } ?: InfantStatus.EXPECTED

    fun onClickBack() = send(NaviEvent.NaviToBack)

    fun onBackPressed() = send(NaviEvent.NaviToBack)

    /** The update button: the check-up states are pulled again from the government records. */
    fun onRefreshList() = send(NaviEvent.NaviToInfantInquiry)

    fun onClickCurrentSearchResultToInfant() = send(NaviEvent.NaviToSearchResult)

    /** A check-up in its period: a hospital is searched to book it. */
    fun requestReview() = send(NaviEvent.NaviToSearchResult)

    /** A check-up whose period has not come: only the notice is shown. */
    fun requestSave() = state.update { it.copy(showExpectedDialog = it.showExpectedDialog.copy(isShow = true)) }

    /** A finished check-up's result (storage allowed): its PDF is saved to Downloads, then offered to a viewer. */
    fun selectChild(item: InfantUiData) {
        val summary = item.summary ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) { fileManager.saveFile(summary.substringAfterLast('/'), summary, FileManager.FileType.PDF) }
            events.emit(NaviEvent.OpenPDFChooserToUri(Uri.parse(summary)))
        }
    }

    fun onClickChildList(selectedName: String) = state.update {
        it.copy(
            showChildListDialog = ChildListDialogData(
                isShow = true,
                selectedChildName = selectedName,
                childList = children.map { c -> ChildListDialogData.Child(c.childName, c.birthDate, c.gender) }
            )
        )
    }

    fun onClickDismissChildListDialog() = state.update { it.copy(showChildListDialog = ChildListDialogData()) }

    fun onClickDialogChildName(name: String, gender: String, birthDate: String) {
        onClickDismissChildListDialog()
        children.firstOrNull { it.childName == name && it.gender == gender && it.birthDate == birthDate }
            ?.let { showChild(it) }
    }

    fun onClickChildAdd() {
        onClickDismissChildListDialog()
        send(NaviEvent.NaviToRegisterNationInfant(ImmunizationStep.INFANT_CHECK_UP))
    }

    fun onClickDismissMessageDialog() = state.update { it.copy(showMessageDialog = it.showMessageDialog.copy(isShow = false)) }

    fun onDismissExpectedDialog() = state.update { it.copy(showExpectedDialog = it.showExpectedDialog.copy(isShow = false)) }

    fun onDismissExpiredTokenDialog() = state.update { it.copy(showExpiredTokenDialog = it.showExpiredTokenDialog.copy(isShow = false)) }

    /** The expired simple-authentication session: the user verifies again. */
    fun onSummitExpiredTokenDialog() {
        onDismissExpiredTokenDialog()
        send(NaviEvent.NaviToNorlaVex(ImmunizationStep.EXPIRED_TOKEN_INFANT_CHECK_UP))
    }
}
