/*
 * Shows one pediatric schedule row, either a vaccination or an infant checkup, and opens the
 * matching detail screen when it is tapped. setData branches on the runtime type of the item and
 * records the branch in dataKind. It then fills the month header, title and period text. The
 * type-specific setStateInfo picks the state tag, status text, badge and image visibility. The
 * throttled click handler reads dataKind at tap time to choose the detail activity, and converts
 * the item into the parcel model passed as the "data" extra.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.list

import a7.InfantCareListItemBinding
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.valdevio.dallalia.presentation.enumeration.InfantCareEnum
import com.valdevio.dallalia.presentation.model.pediatric.InfantCheckup
import com.valdevio.dallalia.presentation.model.pediatric.Vaccination
import com.valdevio.dallalia.presentation.model.pediatric.parenting.EarlyChildCheckup
import com.valdevio.dallalia.presentation.model.pediatric.parenting.VaccinateInfo
import com.valdevio.dallalia.ui.view.pediatric.schedule.detail.EarlyChildhoodActivity
import com.valdevio.dallalia.ui.view.pediatric.schedule.detail.VaccinateActivity
import hu.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import ta.Analytics
import va.DateFormatter2

@SuppressLint("SetTextI18n")
class InfantCareListItemView: FrameLayout {
    /**
     * Stays empty until setData sees a Vaccination or InfantCheckup; the click handler compares it
     * against the two literal values, so any other item leaves a tap doing nothing.
     */
    private var dataKind: String = ""

    /**
     * Copies the checkup fields positionally into the model sent to EarlyChildhoodActivity, so the
     * argument order must match the EarlyChildCheckup constructor.
     */
    private fun InfantCheckup.toEarlyChildCheckup(): EarlyChildCheckup {
        return EarlyChildCheckup(scheduleId, familyMemberId, childBirthday, examinationDetailId,
        receptionId, title, number, description, startDate, endDate, startMonth, endMonth,
        startDay, endDay, type, state, memo, examinationImage, reservationDate, hospitalTitle,
        unitTitle, completeDate, active)
    }

    /**
     * Positional copy into the model sent to VaccinateActivity; the argument order must match the
     * VaccinateInfo constructor.
     */
    private fun Vaccination.toVaccinateInfo(): VaccinateInfo {
        return VaccinateInfo(scheduleId, familyMemberId, childBirthday, title, startDate,
        endDate, startMonth, endMonth, classification, kind, caution, state, vaccinationCheckedDate,
        vaccinationDetailId)
    }

    /**
     * Both constructors inflate with attachToParent false and then add the root themselves, making
     * it the only child of this FrameLayout; binding is assigned in each, so the val below needs
     * no initializer.
     */
    constructor(context: Context) : super(context){
        binding = InfantCareListItemBinding.inflate(LayoutInflater.from(context), this,
            false)
        addView(binding.root)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr){
        binding = InfantCareListItemBinding.inflate(LayoutInflater.from(context), this,
            false)
        addView(binding.root)
    }

    private val binding: InfantCareListItemBinding

    private fun setGroupDateVisibility(isVisible: Boolean){
        if(isVisible) binding.tvGroupDate.visibility = View.VISIBLE
        else binding.tvGroupDate.visibility = View.GONE
    }

    /**
     * Image, badge and state start reset, so a reused row never keeps the previous item's visuals;
     * an unrecognised state keeps CHECKUP_NONE and an empty label before the colon.
     */
    private fun setStateInfo(data: InfantCheckup){
        var state = InfantCareEnum.CHECKUP_NONE
        var stateText = ""
        binding.ivExaminationImage.visibility = View.GONE
        binding.needBadge.visibility = View.GONE
        when(data.state) {
            "COMPLETE" -> {
                state = InfantCareEnum.CHECKUP_COMPLETE
                stateText = "검진완료"
            }
            "NONE" -> {
                stateText = "검진기간"
            }
            "NEED" -> {
                state = InfantCareEnum.CHECKUP_NEED
                stateText = "검진필요"
                binding.needBadge.visibility = View.VISIBLE
            }
            "RESERVATION_CONFIRM" -> {
                state = InfantCareEnum.CHECKUP_RESERVE
                stateText = "예약완료"
            }
        }
        // Default text is the period with dashes in both dates turned into slashes; the branches
        // below overwrite it for COMPLETE and RESERVATION_CONFIRM.
        binding.tvState.text = "$stateText: "+data.startDate?.replace("-", "/")+
                "~"+data.endDate?.replace("-", "/")

        // A completed checkup shows the image only when its url is non-empty, and shows the
        // completion date when present, falling back to the period text otherwise.
        if(data.state == "COMPLETE") {
            binding.ivExaminationImage.visibility =
                if(data.examinationImage?.url.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvState.text = if(data.completeDate != null) {
                "$stateText: ${data.completeDate?.replace("-", "/")}"
            } else {
                "검진기간: " + data.startDate?.replace("-", "/")+
                        "~"+data.endDate?.replace("-", "/")
            }
        }
        else if(data.state == "RESERVATION_CONFIRM") {
            // Replaces the period with the formatted reservation date.
            binding.tvState.text = stateText + ": " +
                    DateFormatter2.formatReservationDate(LocalDate(data.reservationDate))
        }
        binding.stateTag.setTitleAndImage(state.title, state.img)
    }

    /**
     * Mirrors the checkup version: visuals reset first, and an unrecognised state keeps
     * VACCINATION_NONE with an empty label.
     */
    private fun setStateInfo(data: Vaccination){
        var state = InfantCareEnum.VACCINATION_NONE
        var stateText = ""
        binding.ivExaminationImage.visibility = View.GONE
        binding.needBadge.visibility = View.GONE
        when(data.state) {
            "CHECKED" -> {
                state = InfantCareEnum.VACCINATION_CHECKED
                stateText = "접종완료"
            }
            "NONE" -> {
                stateText = "접종기간"
            }
            "NEED" -> {
                state = InfantCareEnum.VACCINATION_NEED
                stateText = "접종필요"
            }
        }
        binding.tvState.text = "$stateText: "+data.startDate?.replace("-", "/")+
                "~"+data.endDate?.replace("-", "/")

        if(data.state == "CHECKED") {
            // CHECKED without a checked date falls back to the period text; otherwise the checked
            // date is formatted.
            if(data.vaccinationCheckedDate.isNullOrBlank()) {
                binding.tvState.text = "접종기간: " + data.startDate?.replace("-", "/")+
                        "~"+data.endDate?.replace("-", "/")
            }
            else {
                binding.tvState.text = "$stateText: " + DateFormatter2.formatCheckedDate(
                    LocalDate(data.vaccinationCheckedDate))
            }
        }
        else if (data.state == "NEED") {
            binding.needBadge.visibility = View.VISIBLE
        }
        binding.stateTag.setTitleAndImage(state.title, state.img)
    }

    private fun setUiForCheckup(data: InfantCheckup) {
        val scheduleId = data.scheduleId
        // The header is the year and month of the start date; Joda's parse expects an ISO date
        // string and throws on anything else.
        binding.tvGroupDate.text = LocalDate.parse(data.startDate)
            .toString(DateTimeFormat.forPattern("yyyy년 M월"))
        binding.tvTitle.text = data.title
        // The day range is preferred only when both day bounds exist; otherwise the month range is
        // shown.
        if(data.startDay != null && data.endDay != null) {
            binding.tvPeriod.text = "생후 ${data.startDay}일 ~ ${data.endDay}일"
        }
        else {
            binding.tvPeriod.text = "생후 ${data.startMonth}개월 ~ ${data.endMonth}개월"
        }
        setStateInfo(data)
    }

    private fun setUiForVaccination(data: Vaccination) {
        val scheduleId = data.scheduleId
        binding.tvGroupDate.text = LocalDate.parse(data.startDate).
        toString(DateTimeFormat.forPattern("yyyy년 M월"))
        binding.tvTitle.text = data.title
        // Months 0 and 0 read as at birth. Otherwise equal months show one month (2 and 2 gives a
        // single month), and different months show a range (2 and 4). Any classification other
        // than FREE gets the paid label.
        if(data.startMonth == 0 && data.endMonth == 0) {
            binding.tvPeriod.text = (if(data.classification != "FREE") "유료" else "무료") + " | 출생시"
        }
        else {
            if(data.startMonth == data.endMonth) {
                binding.tvPeriod.text = (if(data.classification != "FREE") "유료" else "무료") +
                        " | 생후 ${data.startMonth}개월"
            }
            else {
                binding.tvPeriod.text = (if(data.classification != "FREE") "유료" else "무료") +
                        " | 생후 ${data.startMonth}개월 ~ ${data.endMonth}개월"
            }
        }
        setStateInfo(data)
    }

    // Ignores repeated taps within 1.5 seconds
    @SuppressLint("CheckResult")
    fun setRxViewClickListener(view: View, action: () -> Unit) {
        // throttleFirst lets the first click through and drops the others for 1500 ms; the empty
        // error consumer swallows stream errors instead of letting them reach the default handler.
        RxView.clicks(view)
            .throttleFirst(1500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach()
            .subscribe({ action() }, {})
    }

    fun setData(data: Any, isVisible: Boolean) {
        if(data is Vaccination) {
            dataKind = "Vaccination"
            setUiForVaccination(data)
        }
        else if(data is InfantCheckup) {
            dataKind = "Checkup"
            setUiForCheckup(data)
        }
        // The lambda reads dataKind when the tap happens and casts the captured data to match, so
        // the cast relies on dataKind having been set from this same item.
        setRxViewClickListener(binding.root) {
            if(this.dataKind == "Vaccination") {
                Analytics.logEvent("healthfeed_vaccin_detail_view")
                context.startActivity(
                    Intent(context, VaccinateActivity::class.java).apply {
                        putExtra("data", (data as Vaccination).toVaccinateInfo())
                    })
            }
            else if(this.dataKind == "Checkup") {
                Analytics.logEvent("healthfeed_infant_detail_view")
                context.startActivity(
                    Intent(context, EarlyChildhoodActivity::class.java).apply {
                        putExtra("data", (data as InfantCheckup).toEarlyChildCheckup())
                    })
            }
        }
        // Runs after setUi, which has already written the header text; only visibility changes
        // here.
        setGroupDateVisibility(isVisible)
    }

    /**
     * Overwrites the month text that setData derived from the start date, so it must be called
     * after setData to take effect.
     */
    fun setGroupDateText(str: String) {
        binding.tvGroupDate.text = str
    }
}
