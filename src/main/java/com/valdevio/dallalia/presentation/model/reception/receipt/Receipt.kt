/*
 * Holds one reception record and lets Android components pass it around through a hand-written
 * Parcelable. It also pushes change notifications to subscribers through an optional RxJava
 * PublishSubject. writeToParcel and CREATOR.createFromParcel must handle fields in the same order.
 * Each nullable nested object is preceded by an int flag, 0 for absent and 1 for present. cancel,
 * complete and notifyUpdate reach subscribers only after updateSubject has been read or assigned;
 * before that they only log.
 */
package com.valdevio.dallalia.presentation.model.reception.receipt

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState
import com.valdevio.dallalia.presentation.model.Hospital
import com.valdevio.dallalia.presentation.model.WaitingsTime
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.Reception
import com.google.gson.annotations.SerializedName
import io.reactivex.subjects.PublishSubject
import logging.Logger2

/**
 * Gson fills id from the JSON key "_id"; the other properties use their own names as keys.
 */
class Receipt(
        /* 접수 정보 */
        @SerializedName("_id") override val id: String,
        override val type: HospitalMedicalType,
        override val state: MyMedicalState,
        override val userName: String,
        override val unitKey: String,
        override val unitTitle: String?,
        override val familyMemberId: String?,
        override val treatWaiting: Int,
        val firstTreatWaitings: Int,
        val createdAt: String,
        val denyReason: String,
        override val hospital: Hospital,

        var pushAllowed: Boolean,
        val receptionRequestTraffic: ReceiptTraffic?,
        var cancelCount: Int = 0,
        var applyPenaltyCount: Int = 0,
        val autoCancel: ReceiptAutoCancel?,
        val cancelTriggerTime: String,

        val questionnaireAnswerId: String? = null,
        val questionnaireId: String? = null,
        val questionnaireState: String? = null,
        val hospitalPatientNotice: Notice,
        val standByDelay: Int,
        val subject: String? = null,

        var gaMessage: String = "홈_대기자수",
        val waitingsTime: WaitingsTime?
): Reception(), Parcelable {
    /**
     * Neither position nor the subject is parcelled, so an unparcelled copy starts with position 0
     * and no subject.
     */
    var position: Int = 0

    /**
     * This stays null until the first get or set, which lets the notify methods skip emitting when
     * nobody has asked for the stream.
     */
    private var updateSubjectOrNull: PublishSubject<Receipt>? = null

    // Created lazily on first access
    var updateSubject: PublishSubject<Receipt>
        get() {
            if (updateSubjectOrNull == null)
                updateSubjectOrNull = PublishSubject.create<Receipt>()
            return updateSubjectOrNull!!
        }
        set(updateSubject) {
            // Replacing the subject means subscribers of the previous one get no further events
            // from this object.
            updateSubjectOrNull = updateSubject
        }

    fun cancel() {
        Logger2.c("cancel receipt")
        // onError ends the subject, so later notifyUpdate calls reach no subscriber.
        updateSubjectOrNull?.onError(Throwable("cancel receipt"))
    }

    fun complete() {
        Logger2.c("complete item: ${this}")
        // onComplete is also terminal for the subject, just like cancel.
        updateSubjectOrNull?.onComplete()
    }

    fun notifyUpdate() {
        Logger2.c("update item: ${this}")
        // This emits the same instance, so subscribers read the current values of the var fields
        // such as pushAllowed and cancelCount.
        updateSubjectOrNull?.onNext(this)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Receipt> {
            override fun createFromParcel(parcel: Parcel): Receipt = with(parcel) {
                // Reads must match writeToParcel step for step, or every later field is misread. A
                // non-null String that comes back null throws at !!, and an unknown enum name
                // makes valueOf throw IllegalArgumentException.
                Receipt(
                        id = readString()!!,
                        type = HospitalMedicalType.valueOf(readString()!!),
                        state = MyMedicalState.valueOf(readString()!!),
                        userName = readString()!!,
                        unitKey = readString()!!,
                        unitTitle = readString(),
                        familyMemberId = readString(),
                        treatWaiting = readInt(),
                        firstTreatWaitings = readInt(),
                        createdAt = readString()!!,
                        denyReason = readString()!!,
                        hospital = Hospital.CREATOR.createFromParcel(this),

                        pushAllowed = readInt() != 0,
                        receptionRequestTraffic = if (readInt() == 0) null else parcelableCreator<ReceiptTraffic>().createFromParcel(this),
                        cancelCount = readInt(),
                        applyPenaltyCount = readInt(),
                        autoCancel = if (readInt() == 0) null else ReceiptAutoCancel.CREATOR.createFromParcel(this),
                        cancelTriggerTime = readString()!!,

                        questionnaireAnswerId = readString(),
                        questionnaireId = readString(),
                        questionnaireState = readString(),
                        hospitalPatientNotice = parcelableCreator<Notice>().createFromParcel(this),
                        standByDelay = readInt(),
                        subject = readString(),

                        gaMessage = readString()!!,
                        waitingsTime = if (readInt() == 0) null else WaitingsTime.CREATOR.createFromParcel(this)
                )
            }

            // The Parcelable contract needs this to build typed arrays of Receipt.
            override fun newArray(size: Int): Array<Receipt?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        // Enums are stored by name. Reordering constants keeps old parcels readable, but renaming
        // a constant breaks valueOf on read.
        writeString(type.name)
        writeString(state.name)
        writeString(userName)
        writeString(unitKey)
        writeString(unitTitle)
        writeString(familyMemberId)
        writeInt(treatWaiting)
        writeInt(firstTreatWaitings)
        writeString(createdAt)
        writeString(denyReason)
        // Hospital is written inline with no presence flag, so it must never be null; the reader
        // calls Hospital.CREATOR at this same position.
        hospital.writeToParcel(out, flags)

        // The Boolean travels as 1 or 0 and is restored with readInt() != 0.
        writeInt(if (pushAllowed) 1 else 0)
        // Writing 0 here makes the reader return null without touching the nested object. Writing
        // 1 tells it to parse the ReceiptTraffic that follows.
        if (receptionRequestTraffic == null) writeInt(0)
        else {
            writeInt(1)
            receptionRequestTraffic.writeToParcel(out, flags)
        }
        writeInt(cancelCount)
        writeInt(applyPenaltyCount)
        if (autoCancel == null) writeInt(0)
        else {
            writeInt(1)
            autoCancel.writeToParcel(out, flags)
        }
        writeString(cancelTriggerTime)

        writeString(questionnaireAnswerId)
        writeString(questionnaireId)
        writeString(questionnaireState)
        // The notice is written inline with no flag and is read back with
        // parcelableCreator<Notice>().
        hospitalPatientNotice.writeToParcel(out, flags)
        writeInt(standByDelay)
        writeString(subject)

        writeString(gaMessage)
        // This is the last field. Any new field has to be added at the same position in both this
        // method and createFromParcel.
        if (waitingsTime == null) writeInt(0)
        else {
            writeInt(1)
            waitingsTime.writeToParcel(out, flags)
        }
    }
}
