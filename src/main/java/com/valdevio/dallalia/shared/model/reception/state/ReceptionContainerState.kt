/*
 * Holds the state types for a reception flow: request bodies for a receipt or a reservation, the
 * selections gathered in Section, an optional prepayment, and the validity and titles of the
 * previous and next buttons. RequestBody declares the shared request fields in a transient base,
 * and Receipt and Reservation supply the stored values; EmptyReceipt and EmptyReservation give
 * starting values. Section is immutable, so each setter returns a copy. Fields before the setter's
 * own come from the passed state, its own field comes from the argument, and later fields come
 * from the receiver. Callers must keep the returned Section, since no setter changes the instance
 * it is called on.
 */
package com.valdevio.dallalia.shared.model.reception.state

import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.payment.ReceptionPaymentEntity
import com.valdevio.dallalia.shared.model.receipt.TelvoLinEntity
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomEntity
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser

/**
 * Every nested type except PrePayment extends this class. A when over ReceptionContainerState
 * therefore covers RequestBody, Section, ButtonValidate and ButtonTitle, but never PrePayment.
 */
sealed class ReceptionContainerState {

    // The base fields are transient; the subclasses hold the values that get serialized.
    sealed class RequestBody(
        @Transient open val hospitalId: String?,
        @Transient open val userId: String? = null,
        @Transient open val familyMemberId: String? = null,
        @Transient open val unitKey: String? = null,
        @Transient open val symptomText: String? = null,
        @Transient open val symptom: String? = null,
        @Transient open val symptomCategory: SymptomEntity.Request? = null,
        @Transient open val symptomList: List<String?>? = null,
        @Transient open val comment: String? = null,
        @Transient open val inflowPath: String? = null,
        @Transient open val payment: ReceptionPaymentEntity.Request? = null,
        @Transient open val visitType: LorraLorType? = null,
        @Transient open val serialNumber: String? = null,
    ) : ReceptionContainerState() {

        companion object {
            /**
             * Starting receipt request: hospitalId and unitKey are non-null empty strings, and
             * every other field, including position, is null.
             */
            val EmptyReceipt = Receipt(
                hospitalId = "",
                userId = null,
                familyMemberId = null,
                unitKey = "",
                symptomText = null,
                symptom = null,
                symptomCategory = null,
                symptomList = null,
                comment = null,
                inflowPath = null,
                payment = null,
                visitType = null,
                serialNumber = null,
                position = null,
            )

            /**
             * Same as EmptyReceipt but for a reservation. It also sets reservationDate and
             * reservationTime to empty strings and has no position field.
             */
            val EmptyReservation = Reservation(
                hospitalId = "",
                userId = null,
                familyMemberId = null,
                unitKey = "",
                symptomText = null,
                symptom = null,
                symptomCategory = null,
                symptomList = null,
                comment = null,
                inflowPath = null,
                payment = null,
                visitType = null,
                reservationDate = "",
                reservationTime = "",
                serialNumber = null,
            )
        }

        /**
         * Receipt request: it narrows hospitalId to non-null and adds an optional position. These
         * overriding properties are not transient, unlike the base ones.
         */
        data class Receipt(
            override val hospitalId: String,
            override val userId: String? = null,
            override val familyMemberId: String? = null,
            override val unitKey: String? = null,
            override val symptomText: String? = null,
            override val symptom: String? = null,
            override val symptomCategory: SymptomEntity.Request? = null,
            override val symptomList: List<String?>? = null,
            override val comment: String? = null,
            override val inflowPath: String? = null,
            override val payment: ReceptionPaymentEntity.Request? = null,
            override val visitType: LorraLorType? = null,
            override val serialNumber: String? = null,
            val position: PositionEntity.Request? = null
        ) : RequestBody(
            hospitalId,
            userId,
            familyMemberId,
            unitKey,
            symptomText,
            symptom,
            symptomCategory,
            symptomList,
            comment,
            inflowPath,
            payment,
            visitType
        )

        /**
         * Reservation request: like Receipt, but it carries nullable reservationDate and
         * reservationTime instead of position.
         */
        data class Reservation(
            override val hospitalId: String,
            override val userId: String? = null,
            override val familyMemberId: String? = null,
            override val unitKey: String? = null,
            override val symptomText: String? = null,
            override val symptom: String? = null,
            override val symptomCategory: SymptomEntity.Request? = null,
            override val symptomList: List<String?>? = null,
            override val comment: String? = null,
            override val inflowPath: String? = null,
            override val payment: ReceptionPaymentEntity.Request? = null,
            override val visitType: LorraLorType? = null,
            val reservationDate: String? = null,
            val reservationTime: String? = null,
            override val serialNumber: String? = null
        ) : RequestBody(
            hospitalId,
            userId,
            familyMemberId,
            unitKey,
            symptomText,
            symptom,
            symptomCategory,
            symptomList,
            comment,
            inflowPath,
            payment,
            visitType
        )
    }

    /**
     * Selections in the order wrappingUser, lorraLor, telvoLin, symptom, symptomDetailList,
     * comment, which is the order the setters below follow. Comment defaults to an empty string
     * rather than null.
     */
    data class Section(
        val wrappingUser: WrappingUser? = null,
        val lorraLor: LorraLorType? = null,
        val telvoLin: TelvoLinEntity.Response.Item? = null,
        val symptom: SymptomEntity.Response? = null,
        val symptomDetailList: List<SymptomDetail>? = null,
        val comment: String = "",
    ) : ReceptionContainerState() {

        /**
         * Replaces only wrappingUser. The state argument is never read, so every other field keeps
         * the receiver's value.
         */
        fun setUser(wrappingUser: WrappingUser, state: Section): Section {
            return copy(
                wrappingUser = wrappingUser,
                lorraLor = lorraLor,
                telvoLin = telvoLin,
                symptom = symptom,
                symptomDetailList = symptomDetailList,
                comment = comment
            )
        }

        /**
         * Only wrappingUser is taken from state; telvoLin, symptom, symptomDetailList and
         * comment keep this instance's values.
         */
        fun setLorraLor(lorraLor: LorraLorType, state: Section): Section {
            return copy(
                wrappingUser = state.wrappingUser,
                lorraLor = lorraLor,
                telvoLin = telvoLin,
                symptom = symptom,
                symptomDetailList = symptomDetailList,
                comment = comment
            )
        }

        /**
         * wrappingUser and lorraLor come from state; the later fields keep this instance's
         * values.
         */
        fun setTelvoLin(telvoLin: TelvoLinEntity.Response.Item, state: Section): Section {
            return copy(
                wrappingUser = state.wrappingUser,
                lorraLor = state.lorraLor,
                telvoLin = telvoLin,
                symptom = symptom,
                symptomDetailList = symptomDetailList,
                comment = comment
            )
        }

        /**
         * Sets symptom and rebuilds symptomDetailList from it, discarding any detail list chosen
         * before. User, lorraLor and telvoLin come from state, and comment comes from the
         * receiver.
         */
        fun setSymptom(symptom: SymptomEntity.Response?, state: Section): Section {
            return copy(
                wrappingUser = state.wrappingUser,
                lorraLor = state.lorraLor,
                telvoLin = state.telvoLin,
                symptom = symptom,
                symptomDetailList = symptom?.symptomGroups?.flatMap {
                    // A group whose symptomDetail is null adds nothing. For two groups holding
                    // [d1, d2] and null, the list is [d1, d2]. If symptom or its symptomGroups is
                    // null, the whole list is null, not empty.
                    it.symptomDetail ?: emptyList()
                },
                comment = comment
            )
        }

        /**
         * Stores the given list without checking it against the groups of symptom. The first four
         * fields come from state and comment from the receiver.
         */
        fun setSymptomDetail(symptomDetailList: List<SymptomDetail>, state: Section): Section {
            return copy(
                wrappingUser = state.wrappingUser,
                lorraLor = state.lorraLor,
                telvoLin = state.telvoLin,
                symptom = state.symptom,
                symptomDetailList = symptomDetailList,
                comment = comment
            )
        }

        /**
         * Sets comment and takes all five earlier fields from state, so this is the only setter
         * that uses nothing from the receiver.
         */
        fun setComment(comment: String, state: Section): Section {
            return copy(
                wrappingUser = state.wrappingUser,
                lorraLor = state.lorraLor,
                telvoLin = state.telvoLin,
                symptom = state.symptom,
                symptomDetailList = state.symptomDetailList,
                comment = comment
            )
        }
    }

    /**
     * Holds an optional payment request. It does not extend ReceptionContainerState, so it is not
     * one of the sealed subtypes.
     */
    data class PrePayment(val payment: ReceptionPaymentEntity.Request? = null)

    /**
     * Validity of four parts of the flow. Each part starts as a new ValidateState.Invalidate()
     * until a caller replaces it, for example through copy.
     */
    data class ButtonValidate(
        val receiptInfoValidateState: ValidateState = ValidateState.Invalidate(),
        val reservationDateValidateState: ValidateState = ValidateState.Invalidate(),
        val paymentValidateState: ValidateState = ValidateState.Invalidate(),
        val approvalValidateState: ValidateState = ValidateState.Invalidate(),
    ) : ReceptionContainerState()

    /**
     * Titles for the previous and next buttons. Both are null until set.
     */
    data class ButtonTitle(
        val prevBtnTitle: String? = null,
        val nextBtnTitle: String? = null,
    ) : ReceptionContainerState()

}
