/*
 * Describes the JSON shape of one hospital's detail data for Gson to map onto Kotlin objects, and
 * holds no logic of its own. Response is the root. Its flat fields carry contact details, badges
 * and reception flags, while its section field nests info, diagnosis and medical-info blocks as
 * inner classes. Images, doctors, schedules, positions and sizes reuse types from sibling model
 * packages. Under Gson's default naming, properties without @SerializedName match JSON keys by
 * their Kotlin names.
 */
package com.valdevio.dallalia.shared.model.receipt

import com.valdevio.dallalia.shared.model.day.DayOfWeekEntity
import com.valdevio.dallalia.shared.model.doctor.DoctorEntity
import com.valdevio.dallalia.shared.model.hospital.MainDepartment
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.size.SizeEntity
import com.google.gson.annotations.SerializedName

/**
 * Sealed, so a when over its subtypes can be exhaustive.
 */
sealed class HospitalDetailEntity {
    /**
     * Root of the hospital detail payload. Nullable types mark keys that may be missing or null.
     * Gson sets fields by reflection, so a non-null type here is not enforced if the server omits
     * that key. The isReceipt and isRealReceipt flags are separate keys, and so are isReservation
     * and isRealReservation.
     */
    data class Response(
        @SerializedName("_id")
        val id: String,

        val title: String,
        val mainImage: String,
        val images: List<Image>?,
        val tel: String, // 전화번호
        val homepage: String,
        val useNME: Boolean,

        val serviceBadges: List<ServiceBadge>, // 병원뱃지들

        val mainDepartment: MainDepartment.Response,

        val establishedYearsAgo: Int,
        val isReceipt: Boolean, // 접수 유무
        val isReservation: Boolean, // 예약 유무

        val isRealReceipt: Boolean,
        val isRealReservation: Boolean,

        val reservationVersion: String?, // 예약 버전

        val useReceptionServiceRequest: Boolean,
        val receptionHopeCount: Int,
        val treatWaitingBadge: String,
        val notice: Notice?, // 공지사항
        val highlightingKeywords: List<String>,
        val targetSchedule: DayOfWeekEntity.Response,
        val breakTime: BreakTimeEntity.Response,
        val scheduleBadge: String,
        val address: String?,

        val section: Section,
    ) {
        /**
         * One entry of serviceBadges. The index and active values are kept as the server sends
         * them, and nothing here sorts or filters by them.
         */
        data class ServiceBadge(
            val active: Boolean,
            val image: Image,
            val index: Int,
            val type: String,
            @SerializedName("_id")
            val id: String
        )

        /**
         * The breakTime, targetSchedule and address inside Info are separate fields from the
         * top-level ones with the same names. Each is read from its own key.
         */
        data class Section(
            val info: Info,
            val diagnosis: Diagnosis,
            val medicalInfo: MedicalInfo,
        ) {
            data class Info(
                val parking: Parking,
                val place: Place,
                val treatmentSchedule: TreatmentSchedule,
                val default: Default,
            ) {
                data class Parking(
                    val notice: String,
                    val title: String,
                )

                data class Place(
                    val position: PositionEntity.Response,
                    val address: String?,
                )

                /**
                 * Here schedule is a list of per-day entries, while targetSchedule is a single day
                 * entry.
                 */
                data class TreatmentSchedule(
                    val breakTime: BreakTimeEntity.Response,
                    val targetSchedule: DayOfWeekEntity.Response,
                    val badge: String,
                    val isHoliday: Boolean,
                    val scheduleMessage: String,
                    val schedule: List<DayOfWeekEntity.Response>
                )

                data class Default(
                    val keywords: List<String>,
                    val examinationCategories: List<String>,
                    val note: String,
                    val introduction: String?,
                )
            }

            data class Diagnosis(
                val categoryItem: CategoryItem,
                val treatRooms: List<TreatRoom>,
            ) {
                data class CategoryItem(
                    val categories: List<String>,
                )

                data class TreatRoom(
                    val memo: String,
                    val name: String,
                )
            }

            data class MedicalInfo(
                val items: List<Item>,
                val doctors: List<DoctorEntity.Response>,
                val treatItem: TreatItem
            ) {
                /**
                 * The groupCost field is a String, while each MedicalBill cost is an Int. Any
                 * total has to be computed by the caller, since none is derived here.
                 */
                data class Item(
                    val medicalBill: List<MedicalBill>,
                    val groupId: String,
                    val groupName: String,
                    val groupCost: String,
                ) {
                    /**
                     * The "_id" key maps to id, as in the other classes. The firstCategoryId value
                     * is kept as a plain String and is not linked to any type here.
                     */
                    data class MedicalBill(
                        @SerializedName("_id")
                        val id: String,
                        val firstCategoryId: String,
                        val cost: Int,
                        val whetherConsult: Boolean,
                        val name: String,
                        val description: String
                    )
                }

                /**
                 * Only specialCareNames is nullable, so it alone needs a null check when read.
                 */
                data class TreatItem(
                    val specialCareNames: List<String>?,
                    val careTagNames: List<String>
                )
            }
        }

        /**
         * Shared by Response.images, ServiceBadge.image and Notice.images.
         */
        data class Image(
            val url: String,
            val filename: String,
            val originalFileName: String,
            val size: SizeEntity.Response,
        )

        /**
         * The updatedAt field may be null, while createdAt is typed as present. Both stay as
         * strings and are not parsed here.
         */
        data class Notice(
            val title: String, // 제목
            val active: Boolean,
            val updatedAt: String?,
            val createdAt: String,
            val content: String, // 내용
            val contentType: String,
            val images: List<Image>,
            val hospital: String,
            @SerializedName("_id")
            val id: String
        )
    }
}
