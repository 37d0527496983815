/*
 * Converts a domain Family into a FamilyParcelable, copying the fields from its member except
 * gender, which comes from the Family itself. Phone, birth date and profile image are always
 * wrapped in new objects, so they are never null here. The dates, ssn and checkable keep their
 * defaults.
 */
package com.valdevio.dallalia.presentation.app.family.list.entity

import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.Image
import com.valdevio.dallalia.presentation.model.Phone
import com.valdevio.dallalia.presentation.model.user.mapToAddress

fun Family.mapToFamilyParcelable(): FamilyParcelable {
    return FamilyParcelable(
        id = member.id,
        name = member.name,
        phone = Phone(member.phone),
        birthDate = BirthDate(member.birthDate),
        gender = gender,
        address = member.address.mapToAddress(),
        profileImage = Image(member.url),
        isSelected = member.isSelected,
        nationalInfo = member.national,
        isUser = member.isUser,
        familyType = member.familyType
    )
}
