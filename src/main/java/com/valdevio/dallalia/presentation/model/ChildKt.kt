/*
 * Converts between the shared FamilyEntity.Response and the presentation Child in both directions,
 * for a single item or a whole list.
 */
package com.valdevio.dallalia.presentation.model

import com.valdevio.dallalia.presentation.model.user.mapToAddress
import com.valdevio.dallalia.presentation.model.user.mapToAddressEntity
import com.valdevio.dallalia.shared.model.user.FamilyEntity

/**
 * isSelected and checkable are not passed, so they take their defaults of false and true.
 */
fun FamilyEntity.Response.mapToChild(): Child {
	return Child(
		id = id,
		name = name,
		phoneNumber = phone,
		childBirthDate = birthDate,
		genderCode = gender,
		address = address?.mapToAddress(),
		image = profileImage?.mapToPresentation(),
		edc = edc,
		nationalInfo = nationalInfo,
		createdAt = createdAt,
		updatedAt = updatedAt,
		familyType = familyType,
	)
}

fun List<FamilyEntity.Response>.mapToChildList(): List<Child> {
	return map { it.mapToChild() }
}

/**
 * Missing birth date, gender and name become empty strings, and gender is sent as its enNotation.
 * edc, isSelected and checkable are not carried over, so a round trip loses them.
 */
fun Child.mapToFamilyEntity(): FamilyEntity.Response {
	return FamilyEntity.Response(
		id = id,
		birthDate = childBirthDate ?: "",
		gender = gender?.enNotation ?: "",
		name = name ?: "",
		phone = phone.value,
		profileImage = profileImage.mapToImageEntity(),
		familyType = familyType,
		createdAt = createdAt,
		updatedAt = updatedAt,
		address = address?.mapToAddressEntity(),
		nationalInfo = nationalInfo,
	)
}

fun List<Child>.mapToFamilyEntityList(): List<FamilyEntity.Response> {
	return map { it.mapToFamilyEntity() }
}
