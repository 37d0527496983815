/*
 * Builds one hospital row in a list. The constructor inflates an empty three-line container.
 * setData then fills it from a Hospital with three parts: a main info block, an optional badge row
 * and an optional bottom availability row. The extension members choose the bottom text and its
 * icon from whether real receipt, real reservation, both or neither are on. Where allowed, they
 * fall back from treatment wait, to symptoms, to medical bill.
 */
package com.valdevio.dallalia.ui.view.medical

import app.navigation2.Navigator

import app.shared.datetime.ScheduleHelper

import com.valdevio.dallalia.R

import listitem.ItemData

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import app.di.LayoutIds

import com.valdevio.dallalia.presentation.common.entity.ThreeLineListItem
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.HospitalServiceType
import com.valdevio.dallalia.presentation.model.HospitalTreatment
import com.valdevio.dallalia.presentation.model.hospital.HospitalMedicalBillItem
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.presentation.model.search.HospitalListBadgeInfo
import com.valdevio.dallalia.presentation.model.search.HospitalListBottomInfo
import com.valdevio.dallalia.presentation.model.search.HospitalListMainInfo

import app.ui.binding3.BaseHospitalBottomBinding
import app.ui.binding3.HospitalBadgeBinding
import app.ui.binding3.HospitalListItemBinding
import app.ui.binding3.ThreeLineItemBinding

import androidx.databinding.DataBindingUtil as BindingUtil

import java.text.DecimalFormat

class MedicalListItemView : FrameLayout {

    constructor(mContext: Context) : this(mContext, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Inflated with this as parent only to get layout params (attachToRoot false), then added
        // once by addView below.
        binding = BindingUtil.inflate(LayoutInflater.from(context), LayoutIds.three_line_list_item, this, false) as ThreeLineItemBinding
        binding.root.setBackgroundResource(R.drawable.bg_list_item)
        addView(binding.root)
    }

    @JvmField
    var binding: ThreeLineItemBinding

    fun navigateToHospital(context: Context, hospitalId: String, hospitalTitle: String, itemPosition: Int) {
        Navigator(context).hospitalNavigator.openHospitalDetail(hospitalId, hospitalPosition = itemPosition, hospitalName = hospitalTitle)
    }

    /**
     * Returns the first non-null candidate in order. For example, with reservation only, no
     * symptoms and a bill named "X" costing 15000, the result is "X 15,000원". It is null when no
     * candidate qualifies, so setData then shows no bottom row.
     */
    val Hospital.availabilityText: String?
        get() {
            return when {
                this.isRealReceipt && this.isRealReservation -> {
                    // 대기와 예약 둘다 가능
                    treatment?.formatTreatmentWait
                        ?: (symptomList?.takeIf { it.isNotEmpty() }?.formatSymptomSummary
                            ?: medicalBills?.takeIf { it.name.isNotEmpty() }?.formatMedicalBill)
                }
                this.isRealReceipt -> {
                    // 대기 가능
                    treatment?.formatTreatmentWait
                        ?: (symptomList?.takeIf { it.isNotEmpty() }?.formatSymptomSummary
                            ?: medicalBills?.takeIf { it.name.isNotEmpty() }?.formatMedicalBill)
                }
                this.isRealReservation -> {
                    // 예약 가능
                    symptomList?.takeIf { it.isNotEmpty() }?.formatSymptomSummary
                        ?: medicalBills?.takeIf { it.name.isNotEmpty() }?.formatMedicalBill
                }
                else -> {
                    medicalBills?.takeIf { it.name.isNotEmpty() }?.formatMedicalBill
                }
            }
        }

    /**
     * Chooses the icon in the same branch order as availabilityText. Here a bill qualifies by
     * being non-null, whatever its name, and the treatment by being non-null. It returns null for
     * a null receiver or when nothing matches.
     */
    fun Hospital?.badgeResId(): Int? {
        if (this == null) return null
        return when {
            this.isRealReceipt && this.isRealReservation -> {
                when {
                    this.treatment != null -> R.drawable.ic_treatment_wait
                    this.symptomList?.isNotEmpty() == true -> R.drawable.ic_symptom
                    this.medicalBills != null -> R.drawable.ic_medical_bill
                    else -> null
                }
            }
            this.isRealReceipt -> {
                when {
                    this.treatment != null -> R.drawable.ic_treatment_wait
                    this.symptomList?.isNotEmpty() == true -> R.drawable.ic_symptom
                    this.medicalBills != null -> R.drawable.ic_medical_bill
                    else -> null
                }
            }
            this.isRealReservation -> {
                when {
                    this.symptomList?.isNotEmpty() == true -> R.drawable.ic_symptom
                    this.medicalBills != null -> R.drawable.ic_medical_bill
                    else -> null
                }
            }
            else -> {
                when {
                    this.medicalBills != null -> R.drawable.ic_medical_bill
                    else -> null
                }
            }
        }
    }

    val HospitalMedicalBillItem.formatMedicalBill: String
        get() {
            // The pattern groups digits by three and appends 원 as a literal, so 1234567 becomes
            // "1,234,567원". The cost goes through toInt before formatting, and whetherConsult
            // replaces the price with "상담 필요".
            val price = DecimalFormat("###,###,###원")
            return String.format("%s %s", this.name, if (this.whetherConsult) "상담 필요" else price.format(this.cost.toInt()))
        }

    val HospitalTreatment.formatTreatmentWait: String
        get() {
            // WAIT_COUNT and WAIT_TIME both show "바로 진료 가능" when treatWaiting is 0. Otherwise
            // WAIT_COUNT gives e.g. "대기 3명", and WAIT_TIME formats treatWaiting times avgWaitTime,
            // e.g. 3 × 10 = 30 minutes.
            return when (waitCountOption) {
                WaitCountOption.WAIT_COUNT -> {
                    this.treatWaiting.takeIf { it != 0 }?.let {
                        String.format("대기 %d명", this.treatWaiting)
                    } ?: "바로 진료 가능"
                }
                WaitCountOption.WAIT_TIME -> {
                    this.treatWaiting.takeIf { it != 0 }?.let {
                        "대기시간 ${ScheduleHelper.formatMinutes(time = this.treatWaiting * this.avgWaitTime)}"
                    } ?: "바로 진료 가능"
                }
                WaitCountOption.NONE -> "현재 모바일접수 가능"
                else -> {
                    // Any other option is handled here: 5 or fewer waiting gives the 30-minute
                    // text, so 5 shows that text and 6 shows "대기자 수 6명".
                    if (this.treatWaiting <= 5) "30분 이내 진료 가능"
                    else String.format("대기자 수 %d명", this.treatWaiting)
                }
            }
        }

    val ArrayList<Symptom>.formatSymptomSummary: String
        get() {
            // Four symptoms A, B, C, D give "A, B 외 2개 예약 가능", and two give "A, B 예약 가능". The last
            // branch reads this[0], so an empty list would throw. In this class it is only reached
            // behind takeIf { isNotEmpty }.
            return if (this.size > 2) {
                String.format("%s, %s 외 %s개 예약 가능", this[0].name, this[1].name, this.size - 2)
            } else if (this.size == 2) {
                String.format("%s 예약 가능", this.joinToString { it.name })
            } else {
                String.format("%s 예약 가능", this[0].name)
            }
        }

    fun setData(data: ItemData, itemPosition: Int = -1) {
        // Data of any other type leaves the current row unchanged.
        if (data !is Hospital) return

        // Every call inflates fresh child bindings; nothing from an earlier setData is reused.
        val mainInfoBinding = BindingUtil.inflate(LayoutInflater.from(context), LayoutIds.hospital_list_item, this, false) as HospitalListItemBinding
        mainInfoBinding.hospitalInfo = with(data) {
            // The category is the main department name if non-empty, else the first category's
            // name, else "".
            HospitalListMainInfo(
                    title = title,
                    distance = distanceWithUnit,
                    themes = theme?.features,
                    category = mainDepartment?.name.takeIf { it?.isNotEmpty() == true } ?: categories.takeIf { it?.isNotEmpty() == true }?.get(0)?.name ?: "",
                    currentSchedule = currentDayOfWeek,
                    address = bCodeAddress
            )
        }

        // serviceBadges is copied into a new list, and the badge row is inflated only when that
        // list has at least one entry. Otherwise the middle slot stays null.
        val badgeBinding: HospitalBadgeBinding? = ArrayList<HospitalServiceType>().let { badges ->
            data.serviceBadges?.let { badges.addAll(it) }
            if (badges.isNotEmpty()) {
                (BindingUtil.inflate(LayoutInflater.from(context), LayoutIds.hospital_list_badge, this, false) as HospitalBadgeBinding)
                        .apply { badgeInfo = HospitalListBadgeInfo(resIdList = badges) }
            } else null
        }

        // The bottom row appears only for rows that are not search results and that have non-empty
        // availability text. Its icon may still be null when badgeResId finds no match.
        val bottomBinding: BaseHospitalBottomBinding? =
                if (!data.isSearched) {
                    data.availabilityText?.takeIf { it.isNotEmpty() }?.let {
                        (BindingUtil.inflate(LayoutInflater.from(context), LayoutIds.hospital_list_bottom, this, false) as BaseHospitalBottomBinding)
                                .apply { info = HospitalListBottomInfo(bottomState = data.badgeResId(), bottomMessage = it) }
                    }
                } else null

        // The trailing lambda is the click action. It captures itemPosition, which is -1 when the
        // caller omits it.
        val listItem = ThreeLineListItem(
                topContent = mainInfoBinding.root,
                mainContent = badgeBinding?.root,
                bottomContent = bottomBinding?.root,
        ) {
            // 상세 페이지 열기
            navigateToHospital(context, data.id, data.title, itemPosition)
        }
        listItem.isSearched = data.isSearched
        // The setter, not the binding's public field: it marks the item dirty and asks for the rebind that shows it.
        binding.setItem(listItem)
    }
}
