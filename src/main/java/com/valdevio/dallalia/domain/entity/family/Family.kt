/*
 * Models family entries as a sealed hierarchy: the Add object keeps the default member and an
 * empty gender, while every other variant carries its own member and a wrapped Gender. Each of
 * those variants exposes the gender as a non-null string. The extension at the end turns any
 * variant into a serializable QRUserInfo, combining the member's fields with the ssn taken from a
 * QR data result.
 */
package com.valdevio.dallalia.domain.entity.family

import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.base.Model
import kotlinx.serialization.Serializable

/**
 * Subclasses pass only member to this constructor, so the base gender stays "" and each variant
 * overrides the gender property instead.
 */
sealed class Family(
    open val member: Member = Member(),
    open val gender: String = ""
): Model {
    // 추가버튼
    object Add: Family()

    // 부모님
    data class Parent(
        override val member: Member,
        private val _gender: Gender,
        val isMainParent: Boolean = false,
        val hasPartner: Boolean = false
    ): Family(member = member){
        /**
         * A null wrapped value becomes "", so Gender(null) gives gender "" and the result is never
         * null.
         */
        override val gender: String
            get() = _gender.value ?: ""
    }


    // 가족
    data class None(
        override val member: Member,
        private val _gender: Gender,
    ): Family(member = member) {
        override val gender: String
            get() = _gender.value ?: ""
    }


    // 자식
    data class Child(
        override val member: Member,
        private val _gender: Gender,
        val isFavorite: Boolean = false,
    ): Family(member = member) {
        override val gender: String
            get() = _gender.value ?: ""
    }

    data class Senior(
        override val member: Member,
        private val _gender: Gender,
    ): Family(member = member) {
        override val gender: String
            get() = _gender.value ?: ""
    }

    data class Third(
        override val member: Member,
        private val _gender: Gender,
    ): Family(member = member) {
        override val gender: String
            get() = _gender.value ?: ""
    }

    @JvmInline
    value class Gender(val value: String?)

    // QR용 데이터
    @Serializable
    data class QRUserInfo(
        val id: String,
        val familyMemberId: String? = null,
        val name: String,
        val birthDate: String,
        val gender: String,
        val ssn: String,
        val phone: String,
        val address: AddressEntity,
    )
}

/**
 * The QR id falls back to the member's own id when parentId is empty; the member's id goes in
 * familyMemberId and the ssn comes from qrData.
 */
fun Family.mapToQRUserInfo(qrData: GetQRDataUseCase.Result): Family.QRUserInfo{
    // For parentId "" and id "m1", both id and familyMemberId become "m1". For parentId "p1", id
    // becomes "p1" while familyMemberId stays "m1".
    return Family.QRUserInfo(
        id = this.member.parentId.takeIf{it.isNotEmpty()} ?:this.member.id,
        familyMemberId = this.member.id,
        name = this.member.name,
        birthDate = this.member.birthDate,
        gender = this.gender,
        ssn = qrData.decryptSsn,
        phone = this.member.phone,
        address = this.member.address
    )
}
