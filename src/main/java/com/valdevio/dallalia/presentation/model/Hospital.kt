/*
 * Hospital carries a hospital's details and moves them between Android components by writing and
 * reading each field by hand as a Parcel. writeToParcel writes the fields in a fixed order, and
 * the CREATOR reads them back in that same order. Each nullable object or list is preceded by a
 * 0/1 presence int, and each list also has its size written before its items. Schedules, symptoms
 * and currentPosition go through Java serialization instead. Two derived properties pick today's
 * entry from schedules: currentDayOfWeek matches on the holiday flag or the day, and
 * todayWorkingTime matches on list position.
 */
package com.valdevio.dallalia.presentation.model

import kotlinx.parcelize.parcelableCreator

import org.joda.time.DateTime
import android.os.Parcel
import android.os.Parcelable
import com.valdevio.dallalia.presentation.model.hospital.HospitalMedicalBillItem
import com.valdevio.dallalia.presentation.model.hospital.Notice
import com.valdevio.dallalia.presentation.model.reception.reservation.Symptom
import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.google.gson.annotations.SerializedName

/**
 * equals, hashCode, copy and toString of this data class cover only the constructor properties, so
 * the mutable likedByMe, isReservation and holiday take part in equality, while isSearched and
 * isTempHoliday do not.
 */
data class Hospital(
    @SerializedName("_id") override val id: String,
    override val title: String,
    override val address: String,
    override val roadAddress: String?,

    override val position: Position,

    override val tel: String?,
    val mainDepartment: Category?,
    val categories: ArrayList<Category>?, // category > 진료과 목록
    val serviceType: List<String>?,
    val careTags: ArrayList<CareTag>?,
    val mainImage: String?,
    override val images: ArrayList<Image>?,
    val introduction: String?,
    val benefitMessage: String?,
    val timeMessage: String?,
    override val note: String?,
    val homepage: String?,
    override val hospitalPatientNotice: Notice?,
    override val theme: ThemeList?,
    var likedByMe: Boolean,
    override var isReservation: Boolean,
    override val isReceipt: Boolean,
    override val isRealReceipt: Boolean,
    override val isRealReservation: Boolean,
    var useReceptionServiceRequest: Boolean = true,

    override val schedules: ArrayList<DayOfWeekEntity.Response>?,
    val mainImageList: ArrayList<Image>?,
    val promotionImages: ArrayList<Image>?,
    val receptionHopeCount: Int,
    val bCodeAddress: String?,
    val serviceBadges: List<HospitalServiceType>?,
    val treatment: HospitalTreatment? = null,
    val symptomList: ArrayList<Symptom>? = null,
    val medicalBills: HospitalMedicalBillItem? = null,

    override val currentPosition: PositionEntity.Response,
    override var holiday: Boolean = false,
) : Medical(), Parcelable, HospitalInterface {
    companion object {
        private const val WEEK_SIZE = 7
        private const val HOLIDAY = 7

        @JvmField
        val CREATOR: Parcelable.Creator<Hospital> = object : Parcelable.Creator<Hospital> {
            override fun createFromParcel(source: Parcel): Hospital {
                // Every read here must be at the same position as its write in writeToParcel. One
                // missing or swapped read shifts all later fields and misreads the rest of the
                // parcel. The !! on id, title and address throws if a null string was written for
                // them. hospitalPatientNotice and medicalBills are read through parcelableCreator
                // from kotlinx.parcelize, which returns the creator of the class that is passed.
                return Hospital(
                    id = source.readString()!!,
                    title = source.readString()!!,
                    address = source.readString()!!,
                    roadAddress = source.readString(),
                    position = Position.CREATOR.createFromParcel(source),

                    tel = source.readString(),
                    mainDepartment = if (source.readInt() != 0) Category.CREATOR.createFromParcel(source) else null,
                    categories = if (source.readInt() != 0) {
                        // The presence flag has already been read by the enclosing if, and the
                        // next readInt inside the range is the item count. The list that map
                        // returns is discarded, so items reach the list only through the add
                        // inside the lambda.
                        val list = ArrayList<Category>()
                        (0 until source.readInt()).map {
                            list.add(Category.CREATOR.createFromParcel(source))
                        }
                        list
                    } else null,
                    serviceType = source.createStringArrayList(),
                    careTags = if (source.readInt() != 0) {
                        val list = ArrayList<CareTag>()
                        (0 until source.readInt()).map {
                            list.add(CareTag.CREATOR.createFromParcel(source))
                        }
                        list
                    } else null,
                    mainImage = source.readString(),
                    images = if (source.readInt() != 0) {
                        val list = ArrayList<Image>()
                        (0 until source.readInt()).map {
                            list.add(Image.CREATOR.createFromParcel(source))
                        }
                        list
                    } else null,
                    introduction = source.readString(),
                    benefitMessage = source.readString(),
                    timeMessage = source.readString(),
                    note = source.readString(),
                    homepage = source.readString(),
                    hospitalPatientNotice = if (source.readInt() != 0) parcelableCreator<Notice>().createFromParcel(
                        source
                    ) else null,
                    theme = if (source.readInt() != 0) ThemeList.CREATOR.createFromParcel(source) else null,
                    likedByMe = source.readInt() != 0,
                    isReservation = source.readInt() != 0,
                    isReceipt = source.readInt() != 0,
                    isRealReceipt = source.readInt() != 0,
                    isRealReservation = source.readInt() != 0,
                    useReceptionServiceRequest = source.readInt() != 0,
                    schedules = if (source.readInt() != 0) {
                        // Each schedule element comes back through readSerializable and is cast.
                        // The element count written by writeToParcel decides how many of these
                        // reads happen.
                        val list = ArrayList<DayOfWeekEntity.Response>()
                        (0 until source.readInt()).map {
                            list.add(source.readSerializable() as DayOfWeekEntity.Response)
                        }
                        list
                    } else null,
                    mainImageList = if (source.readInt() != 0) {
                        val mainImages = ArrayList<Image>()
                        // The count is read before the loop starts, so the loop reads exactly that
                        // many Image entries and stops at the start of the next field.
                        val imageSize = source.readInt()
                        (0 until imageSize).forEach { _ ->
                            mainImages.add(Image.CREATOR.createFromParcel(source))
                        }
                        mainImages
                    } else null,
                    promotionImages = if (source.readInt() != 0) {
                        val promotionImages = ArrayList<Image>()
                        val pImageSize = source.readInt()
                        (0 until pImageSize).forEach { _ ->
                            promotionImages.add(Image.CREATOR.createFromParcel(source))
                        }
                        promotionImages
                    } else null,
                    receptionHopeCount = source.readInt(),
                    bCodeAddress = source.readString(),
                    serviceBadges = if (source.readInt() != 0) {
                        val list = ArrayList<HospitalServiceType>()
                        (0 until source.readInt()).map {
                            list.add(HospitalServiceType.CREATOR.createFromParcel(source))
                        }
                        list
                    } else null,
                    treatment = if (source.readInt() != 0) HospitalTreatment.CREATOR.createFromParcel(source) else null,
                    symptomList = if (source.readInt() != 0) {
                        val list = ArrayList<Symptom>()
                        (0 until source.readInt()).map {
                            list.add(source.readSerializable() as Symptom)
                        }
                        list
                    } else null,
                    medicalBills = if (source.readInt() != 0) parcelableCreator<HospitalMedicalBillItem>().createFromParcel(
                        source
                    ) else null,
                    currentPosition = source.readSerializable() as PositionEntity.Response,
                    holiday = source.readInt() != 0
                )
            }

            // newArray is part of the Parcelable.Creator contract and returns an array of the
            // requested size filled with nulls.
            override fun newArray(size: Int): Array<Hospital?> = arrayOfNulls(size)
        }
    }

    // Returns null when schedules is null or empty, or when no entry matches. When holiday is set,
    // the entry whose day is HOLIDAY wins; otherwise the match is on Joda's dayOfWeek, which runs
    // from Monday = 1 to Sunday = 7. find returns the first match, so with duplicate days the
    // earlier entry is used.
    val currentDayOfWeek: DayOfWeekEntity.Response?
        get() = if (!schedules.isNullOrEmpty()) {
            if (holiday) {
                schedules.find { it.day == DayOfWeekEntity.Response.DayOfWeek.HOLIDAY }
            } else {
                schedules.find { it.day?.dayOfWeek == DateTime.now().dayOfWeek }
            }
        } else {
            null
        }


    // For example, on a Wednesday Joda's dayOfWeek is 3, so index 2 is read. The holiday flag is
    // not consulted here, unlike in currentDayOfWeek. If no entry exists at that index, the day
    // label is null, and String.format prints it as "null".
    override val todayWorkingTime: String
        get() {
            val currentDate = DateTime()
            // The entry is picked by position (dayOfWeek - 1), not by its day field. This relies on the
            // order of the schedules list. If schedules is null, currentSchedule is null.
            val currentSchedule = schedules?.getOrNull(currentDate.dayOfWeek - 1)
            // isNullOrEmpty on a null-safe chain is also true when currentSchedule itself is null,
            // so a missing entry takes the day-off branch. A schedule with only one of startTime
            // or endTime set also takes that branch.
            return if (currentSchedule?.startTime.isNullOrEmpty() || currentSchedule?.endTime.isNullOrEmpty()) {
                String.format(
                    "%s 휴무일",
                    currentSchedule?.parseDayOfWeekKOR()
                )
            } else {
                String.format(
                    "%s %s~%s",
                    currentSchedule?.parseDayOfWeekKOR(),
                    currentSchedule?.startTime,
                    currentSchedule?.endTime
                )
            }
        }

    // isSearched and isTempHoliday are declared in the class body and are not written to the
    // parcel. A copy rebuilt by CREATOR therefore has both back at false.
    var isSearched: Boolean = false
    override var isTempHoliday: Boolean = false

    // Returns 0 because no field written here is a file descriptor.
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(title)
            writeString(address)
            writeString(roadAddress)
            // position is written without a presence flag, so it has to be non-null here. CREATOR
            // reads it back with Position.CREATOR at this same position.
            position.writeToParcel(dest, flags)

            writeString(tel)
            // 0 means null and nothing follows. 1 means the object's own parcel data follows.
            // CREATOR checks the flag with != 0 before delegating to the matching CREATOR.
            if (mainDepartment == null) {
                writeInt(0)
            } else {
                writeInt(1)
                mainDepartment.writeToParcel(dest, flags)
            }
            if (categories == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The size is written between the flag and the items, so the reader knows how many
                // items to read. An empty list is written as flag 1 and size 0, and it comes back
                // as an empty list, not null.
                writeInt(categories.size)
                categories.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            writeStringList(serviceType)
            if (careTags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(careTags.size)
                careTags.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            writeString(mainImage)
            if (images == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(images.size)
                images.forEach { image ->
                    image.writeToParcel(dest, flags)
                }
            }
            writeString(introduction)
            writeString(benefitMessage)
            writeString(timeMessage)
            writeString(note)
            writeString(homepage)

            if (hospitalPatientNotice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                hospitalPatientNotice.writeToParcel(dest, flags)
            }

            if (theme == null) {
                writeInt(0)
            } else {
                writeInt(1)
                theme.writeToParcel(dest, flags)
            }
            // Booleans are written as 1 or 0 and read back as readInt() != 0.
            writeInt(if (likedByMe) 1 else 0)
            writeInt(if (isReservation) 1 else 0)
            writeInt(if (isReceipt) 1 else 0)
            writeInt(if (isRealReceipt) 1 else 0)
            writeInt(if (isRealReservation) 1 else 0)
            // The constructor default of true only applies when an object is built directly. After
            // a round trip through a parcel, the written value is used.
            writeInt(if (useReceptionServiceRequest) 1 else 0)
            // writeSerializable takes a Serializable, so each DayOfWeekEntity.Response is stored
            // as a serialized object rather than through a Parcelable CREATOR. Any change to that
            // class's serialized form affects what is read back here.
            if (schedules == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(schedules.size)
                schedules.forEach { schedule ->
                    writeSerializable(schedule)
                }
            }
            if (mainImageList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(mainImageList.size)
                mainImageList.forEach { mainImage ->
                    mainImage.writeToParcel(dest, flags)
                }
            }
            if (promotionImages == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(promotionImages.size)
                promotionImages.forEach { promotionImage ->
                    promotionImage.writeToParcel(dest, flags)
                }
            }
            // receptionHopeCount is a plain int with no presence flag, and it is read back with a
            // single readInt.
            writeInt(receptionHopeCount)
            writeString(bCodeAddress)

            if (serviceBadges == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(serviceBadges.size)
                serviceBadges.forEach {
                    it.writeToParcel(dest, flags)
                }
            }

            if (treatment == null) {
                writeInt(0)
            } else {
                writeInt(1)
                treatment.writeToParcel(dest, flags)
            }
            if (symptomList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(symptomList.size)
                symptomList.forEach { symptom ->
                    writeSerializable(symptom)
                }
            }
            if (medicalBills == null) {
                writeInt(0)
            } else {
                writeInt(1)
                medicalBills.writeToParcel(dest, flags)
            }

            // currentPosition is written with no presence flag, and CREATOR casts the result of
            // readSerializable straight to PositionEntity.Response. holiday must stay the last
            // field, because CREATOR reads it last.
            writeSerializable(currentPosition)
            writeInt(if (holiday) 1 else 0)
        }
    }
}
