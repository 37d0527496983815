/*
 * Defines the data shapes that Gson maps to and from questionnaire JSON. A detail response holds a
 * list of question items, and each item may carry options, an answer and child growth data. The
 * file also holds the availability result, the submission body and the submission response. Field
 * names match JSON keys, except where @SerializedName renames them, such as "_id" becoming id.
 * Many fields are var, so callers can fill in answers, growth data and positions after parsing.
 */
package com.valdevio.dallalia.shared.model.questionnaire

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * A when over QuestionnaireEntity needs only three branches, because AvailableResponse,
 * QuestionnaireBody and QuestionnaireResponse are its only direct subclasses. The detail classes
 * are nested here but do not extend it.
 */
sealed class QuestionnaireEntity {

    /** 예진표 조회 **/
    data class QuestionnaireDetailResponse(
        @SerializedName("_id") val id: String,
        val hospitalId: String,
        val unitKey: String,
        val type: String,
        val items: List<QuestionnaireDetail>,
        val createdAt: String,
        val updatedAt: String
    )

    /**
     * One question item. answer, recentGrowth, position and noAnswerTxt are mutable, so a parsed
     * item can take on local state later. Because this is a data class, equals and hashCode
     * include those mutable fields, so an item's equality changes once they are set. options may
     * be null, and nothing here ties optionCount to the size of options.
     */
    data class QuestionnaireDetail(
        @SerializedName("_id") val id: String,
        val userTitle: String,
        val use: Boolean,
        val useOptionType: String,
        val optionCount: Int,
        val healthInfoType: String? = null,
        val options: List<QuestionnaireOption>? = null,
        var answer: QuestionnaireAnswer? = null,
        val createdAt: String,
        val updatedAt: String,
        var recentGrowth: RecentGrowthEntity? = null,
        var position: Int,
        var noAnswerTxt: String? = null
    ) {

        /**
         * Groups a child's growth data for one item: the latest height and weight records, graph
         * points with their ranges, base lines as string lists, and the child they belong to.
         */
        data class RecentGrowthEntity(
            val height: PediatricGrowthEntity?,
            val weight: PediatricGrowthEntity?,
            var growthListType: String,
            var minMaxViewPort: List<String>?,
            var graphList: GraphGrowthEntity?,
            var baseLineList: List<StringGrowthDataEntity>?,
            var child: Child
        ) {

            /**
             * The same shape holds both height and weight values. Every field except type and
             * measurementDate is nullable, so a record may fill only one side.
             */
            data class PediatricGrowthEntity(
                @SerializedName("_id") val id: String? = null,
                val type: String,
                var currentHeight: Double? = null,
                var currentWeight: Double? = null,
                var measurementDate: String,
                val withInYearHeight: Double? = null,
                val withInYearWeight: Double? = null,
                var mainImage: ImageEntity.Response? = null,
                var birthDate: String? = null,
                var pastMeasurementDate: String? = null,
                var pastHeight: Double? = null,
                var pastWeight: Double? = null,
                var percentHeight: Int? = null,
                var percentWeight: Int? = null,
                var ourAgePercentHeight: Double? = null,
                var ourAgePercentWeight: Double? = null,
                val updatedAt: String? = null
            )

            /**
             * Each base line is a nullable list of strings, so callers may receive either an
             * absent list or an empty one.
             */
            data class StringGrowthDataEntity(
                val list: List<String>? = null
            )

            /**
             * Gson reads the id from either "_id" or "id". It maps "birthDate" and "profileImage"
             * onto differently named properties. isSelected, checkable and nationalInfo are
             * mutable with defaults, for local state.
             */
            data class Child(
                @SerializedName(value = "_id", alternate = ["id"]) val id: String,
                val name: String?,
                val phone: String?,
                @SerializedName("birthDate") val childBirthDate: String?,
                val gender: String?,
                val address: AddressEntity?,
                @SerializedName("profileImage") val image: ImageEntity.Response?,
                val edc: String? = null,
                val createdAt: Date?,
                val updatedAt: Date?,
                var isSelected: Boolean = false,
                var checkable: Boolean = true,
                var nationalInfo: Int = 0,
                var familyType: String?
            )

            /**
             * Height and weight each have their own list of points and their own range. Every part
             * is nullable.
             */
            data class GraphGrowthEntity(
                val height: List<GraphGrowthData>?,
                val weight: List<GraphGrowthData>?,
                val heightRange: GrowthRange?,
                val weightRange: GrowthRange?
            ) {

                // A single point pairing month with value. Both may be null, so check them before
                // use.
                data class GraphGrowthData(
                    val month: Double? = null,
                    val value: Double? = null
                )

                // Minimum and maximum bounds for X and Y. Each bound is nullable on its own.
                data class GrowthRange(
                    val minY: Double? = null,
                    val maxY: Double? = null,
                    val minX: Double? = null,
                    val maxX: Double? = null
                )
            }
        }
    }

    /**
     * selectText may be null, while hintText is declared non-null.
     */
    data class QuestionnaireOption(
        val optionType: String,
        val selectText: List<String>? = null,
        val hintText: String,
        val inputType: String? = null,
        val optionUnit: String? = null
    )

    /** 예진표 조회 END **/

    /** 예진표 가능여부 조회 **/

    data class AvailableResponse(
        val availability: Boolean,
        val questionnaireId: String,
        val reasonUnavailable: String
    ) : QuestionnaireEntity()

    /** 예진표 가능여부 조회 END **/

    /** 예진표 작성 **/

    data class QuestionnaireBody(
        val userId: String,
        val familyMemberId: String? = null,
        val receiptId: String? = null,
        val questionnaireId: String,
        val receiptType: HospitalMedicalType?,
        val answers: List<QuestionnaireAnswer>?,
        val unitKey: String? = null,
        val hospitalId: String? = null,
        val hospitalTitle: String? = null
    ) : QuestionnaireEntity() {

        /**
         * Gson writes and reads each constant by its name, so renaming a constant changes the
         * JSON. Several constants share the same typeName and fullName pair, so these labels
         * cannot tell constants apart.
         */
        enum class HospitalMedicalType(val typeName: String, val fullName: String) {
            OFFLINE_RECEIPT("접수", "바로접수"),
            RECEIPT("접수", "바로접수"),
            RESERVATION("예약", "시간예약"),
            OFFLINE_NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약"),
            NATIONAL_MEDICAL_EXMN_RESERVATION("검진", "검진예약")
        }
    }

    /**
     * created and next use the same body shape; next may be null.
     */
    data class QuestionnaireResponse(
        val created: QuestionnaireBody,
        val next: QuestionnaireBody?
    ) : QuestionnaireEntity()

    /** 예진표 작성 END **/
}
