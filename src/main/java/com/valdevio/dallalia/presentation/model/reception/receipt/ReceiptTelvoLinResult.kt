/*
 * Holds the office list and display options for one reception query, and derives a single open or
 * closed status for the whole list. It also sends all of this across an Android Parcel. The
 * private all-items checks feed state, and officeState maps that state to a label and an enabled
 * flag. Nothing is cached, so each getter re-scans items.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

import com.valdevio.dallalia.presentation.enumeration.ReceiptState
import com.valdevio.dallalia.presentation.enumeration.WaitCountOption
import com.valdevio.dallalia.presentation.model.hospital.Notice

import item.ItemData

data class ReceiptTelvoLinResult(
    val items: ArrayList<ReceiptTelvoLin>,
    val waitCountOption: WaitCountOption,
    val hospitalPatientNotice: Notice?,
    val disableArriveTime: Boolean,
    val emrVersion: String?
) : Parcelable, ItemData {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReceiptTelvoLinResult> {
            override fun createFromParcel(parcel: Parcel): ReceiptTelvoLinResult {
                // The count written first tells how many ReceiptTelvoLin records follow.
                val listSize = parcel.readInt()
                val list = ArrayList<ReceiptTelvoLin>(listSize)
                for (i in 0 until listSize) {
                    list.add(parcelableCreator<ReceiptTelvoLin>().createFromParcel(parcel))
                }
                // The enum travels by name, so valueOf throws on an unknown name and !! throws on
                // null.
                val waitCountOption=WaitCountOption.valueOf(parcel.readString()!!)
                // A 0 marks an absent notice; any other value means the notice body follows.
                val hospitalPatientNotice = if (parcel.readInt()== 0) null else parcelableCreator<Notice>().createFromParcel(parcel)
                val disableArriveTime = parcel.readInt()!=0
                val emrVersion = parcel.readString()

                return ReceiptTelvoLinResult(
                    list,
                    waitCountOption,
                    hospitalPatientNotice,
                    disableArriveTime,
                    emrVersion
                )
            }

            override fun newArray(size: Int): Array<ReceiptTelvoLinResult?> = arrayOfNulls(size)
        }
    }

    // Earliest non-empty schedule start time among the offices, or null when none
    val earlyOpenOfficeTime get() = items
        .filter { it.schedule.startTime.isNullOrEmpty().not() }
        .map { it.schedule.startTime ?: "" }
        .sorted()
        .takeIf { it.isNotEmpty() }?.first()

    /**
     * True when every item shares one closed state; all() is true on an empty list, so no items
     * counts as closed.
     */
    private val isNotCloseDay get() = items.all{ it.state == ReceiptState.HOLIDAY } || items.all { it.state == ReceiptState.HOSPITAL_CLOSE_DAY}|| items.all { it.state == ReceiptState.CLOSE_DAY}
    //접수가능 시간이 아닌경우
    private val isNotTimeBefore get() = items.all{it.state == ReceiptState.AVAILABLE_TIME_BEFORE }
    //당일 오픈시간 종료
    private val isNotTimeAfter get() = items.all{it.state == ReceiptState.AVAILABLE_TIME_AFTER}
    private val isOpenOffice get() = isNotCloseDay.not() || isNotTimeBefore.not() || isNotTimeAfter.not()


    val isOpenTelvoLinDialog:Boolean
    get() = isOpenOffice

    /**
     * Only TimeBefore carries a start time; the other cases pass null.
     */
    sealed class OfficeState(open val startTime: String?){
        object CloseDay : OfficeState(null)
        data class TimeBefore(override val startTime: String?) : OfficeState(startTime)
        object TimeAfter : OfficeState(null)
        object Open : OfficeState(null)
    }

    /**
     * Checks run in this order, so closed days win; e.g. empty items gives CloseDay, while items
     * all AVAILABLE_TIME_BEFORE with start times "10:00" and "09:30" give TimeBefore("09:30").
     */
    val state: OfficeState get(){
        return when{
            isNotCloseDay  -> OfficeState.CloseDay
            isNotTimeBefore  -> OfficeState.TimeBefore(earlyOpenOfficeTime)
            isNotTimeAfter  ->OfficeState.TimeAfter
            else->OfficeState.Open
        }
    }

    /**
     * Maps a state to a deferred builder of the label text and whether receipt is allowed; only
     * Open yields true.
     */
    fun officeState():  (OfficeState) -> (() -> Pair<String, Boolean>) {
        return {
            when(it){
                is OfficeState.CloseDay-> {
                    {
                        "바로접수 (휴무일)" to false
                    }
                }
                is OfficeState.TimeAfter ->{
                    {
                        "오늘 접수 마감" to false
                    }
                }
                is OfficeState.TimeBefore ->{
                    {
                        // Local copy, because a property with a custom getter cannot be smart cast
                        // after the null check.
                        val earlyOpenOfficeTime=earlyOpenOfficeTime
                        val time=if(earlyOpenOfficeTime != null ) String.format("%s부터 접수가능",earlyOpenOfficeTime) else "오늘 접수 시작 전"
                        time to false
                    }
                }
                is OfficeState.Open->{
                    {
                        "바로접수" to true
                    }
                 }
            }
        }
    }

    ////////////////////////// Parcelable ///////////////////////////
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(items.size)
        items.forEach { it.writeToParcel(out, flags) }
        out.writeString(waitCountOption.name)
        if (hospitalPatientNotice == null) {
            // A 0/1 presence flag comes before the optional notice, matching the read in
            // createFromParcel.
            out.writeInt(0)
        } else {
            out.writeInt(1)
            hospitalPatientNotice.writeToParcel(out, flags)
        }
        out.writeInt(if (disableArriveTime) 1 else 0)
        out.writeString(emrVersion)
    }

    override fun describeContents(): Int = 0
}
