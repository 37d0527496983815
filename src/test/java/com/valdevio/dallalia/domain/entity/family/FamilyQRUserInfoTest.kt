package com.valdevio.dallalia.domain.entity.family

import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The QR payload built for a family member: the parent's id when the member has one, the member's
 * own id otherwise, and the security number from the QR lookup.
 */
class FamilyQRUserInfoTest {

    private val member = Member(id = "m1", name = "Kim", phone = "010", birthDate = "20200101")

    @Test
    fun child_withParent_usesParentIdAndMemberIdAndLookedUpSsn() {
        val child = Family.Child(member.copy(parentId = "p1"), Family.Gender("F"))
        val info = child.mapToQRUserInfo(GetQRDataUseCase.Result(decryptSsn = "200101-4"))
        assertEquals("p1", info.id)
        assertEquals("m1", info.familyMemberId)
        assertEquals("200101-4", info.ssn)
        assertEquals("F", info.gender)
        assertEquals("Kim", info.name)
        assertEquals("20200101", info.birthDate)
        assertEquals("010", info.phone)
    }

    @Test
    fun memberWithoutParent_usesItsOwnId_andNullGenderReadsEmpty() {
        val parent = Family.Parent(member, Family.Gender(null))
        val info = parent.mapToQRUserInfo(GetQRDataUseCase.Result(decryptSsn = ""))
        assertEquals("m1", info.id)
        assertEquals("", info.gender)
    }
}
