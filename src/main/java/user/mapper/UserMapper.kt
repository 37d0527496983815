/*
 * Converts user data both ways between the shared UserEntity.Response shape and the presentation
 * User model, including nested family and partner records. Nested objects and lists are mapped
 * only when present, so a null source stays null. The two directions do not mirror each other
 * exactly: parameter names differ, and the reverse path reads wrapped values and derived
 * properties such as loginType.provider and gender's enNotation.
 */
package user.mapper

import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.mapToAgreementEntityList
import com.valdevio.dallalia.presentation.model.mapToAgreementsList
import com.valdevio.dallalia.presentation.model.mapToChildList
import com.valdevio.dallalia.presentation.model.mapToFamilyEntityList
import com.valdevio.dallalia.presentation.model.user.mapToAddress
import com.valdevio.dallalia.presentation.model.user.mapToAddressEntity
import com.valdevio.dallalia.presentation.model.user.mapToProviderEntityList
import com.valdevio.dallalia.presentation.model.user.mapToProviderList
import com.valdevio.dallalia.shared.model.user.UserEntity

/**
 * Passes the raw response strings under different parameter names, for example phone to
 * phoneNumber, gender to genderText, profileImage to imageUrl and email to emailText. No
 * familyType argument is given here, although toResponse writes one.
 */
fun UserEntity.Response.toUser(): User {
    return User(
        id = id,
        name = name,
        phoneNumber = phone,
        userBirthDate = birthDate,
        genderText = gender,
        address = address?.mapToAddress(),
        imageUrl = profileImage,
        emailText = email,
        provider = provider,
        providers = providers?.mapToProviderList(),
        role = role,
        nickname = nickname,
        usePhone = usePhone,
        recCode = recCode,
        familyMembers = familyMembers?.mapToChildList(),
        nameCheck = nameCheck,
        phoneCheck = phoneCheck,
        active = active,
        joinedAt = joinedAt,
        updatedAt = updatedAt,
        createdAt = createdAt,
        isSelected = isSelected,
        checkable = checkable,
        nationalInfo = nationalInfo,
        agreements = agreements?.mapToAgreementsList(),
        isCertification = isCertification,
        isKakaoSync = isKakaoSync,
        family = family?.toFamily(),
    )
}

/**
 * Unwraps the User's holder properties back to plain values, such as phone.value and
 * profileImage.url. A null gender gives a null gender string. familyMembers goes through
 * mapToFamilyEntityList, while toUser uses mapToChildList.
 */
fun User.toResponse(): UserEntity.Response {
    return UserEntity.Response(
        id = id,
        name = name,
        phone = phone.value,
        birthDate = birthDate.value,
        gender = gender?.enNotation,
        address = address?.mapToAddressEntity(),
        profileImage = profileImage.url,
        email = email.value,
        provider = loginType.provider,
        providers = providers?.mapToProviderEntityList(),
        role = role,
        nickname = nickname,
        usePhone = usePhone,
        recCode = recCode,
        familyMembers = familyMembers?.let {
            it.mapToFamilyEntityList()
        },
        nameCheck = nameCheck,
        phoneCheck = phoneCheck,
        active = active,
        joinedAt = joinedAt,
        isSelected = isSelected,
        checkable = checkable,
        nationalInfo = nationalInfo,
        agreements = agreements?.let {
            it.mapToAgreementEntityList()
        },
        updatedAt = updatedAt,
        createdAt = createdAt,
        isCertification = isCertification,
        isKakaoSync = isKakaoSync,
        familyType = familyType,
        family = family?.toFamilyResponse(),
    )
}

/**
 * Copies the ids directly and converts the partner only when one is set, so a family without a
 * partner yields a response with a null partner.
 */
fun User.Family.toFamilyResponse(): UserEntity.Response.Family {
    return UserEntity.Response.Family(
        id = id,
        parentIds = parentIds,
        primaryParentId = primaryParentId,
        secondaryParentId = secondaryParentId,
        partner = partner?.let {
            it.toPartnerResponse()
        },
    )
}

fun User.Family.Partner.toPartnerResponse(): UserEntity.Response.Family.Partner {
    return UserEntity.Response.Family.Partner(
        id = id,
        name = name,
        profileImage = profileImage
    )
}

/**
 * Copies the same fields that toFamilyResponse writes, so mapping a family out and back keeps its
 * id, parent ids and partner.
 */
fun UserEntity.Response.Family.toFamily(): User.Family {
    return User.Family(
        id = id,
        parentIds = parentIds,
        primaryParentId = primaryParentId,
        secondaryParentId = secondaryParentId,
        partner = partner?.toPartner()
    )
}

fun UserEntity.Response.Family.Partner.toPartner(): User.Family.Partner {
    return User.Family.Partner(
        id = id,
        name = name,
        profileImage = profileImage
    )
}
