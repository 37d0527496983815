/*
 * Turns a person and their family into the rows of a selectable list, calling the QR data use case
 * once per listed person to fill in the decrypted SSN. Two entry points accept either the
 * presentation User or a UserEntity.Response, and both emit the same shape: the main person first
 * as a WrappingUser.User item, then the kept family members as WrappingUser.Family items, all
 * UnSelected, then one Footer. The use-case calls run in list order, one after another, inside the
 * suspend function, and an exception from any of them ends the build with no list returned.
 */
package app.reception.user2

import com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase
import com.valdevio.dallalia.presentation.model.BirthDate
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.user.mapToAddressEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem
import com.valdevio.dallalia.shared.model.receipt.section.user.WrappingUser
import com.valdevio.dallalia.shared.model.user.UserEntity

class QrFamilyListBuilder(
    private val qrDataUseCase: GetQRDataUseCase,
) {
    /**
     * Age bounds are inclusive: a member aged 18 or 65 stays, while one aged 19 through 64 is
     * dropped. Presentation fields are converted on the way in, such as gender to its enNotation,
     * address through mapToAddressEntity and birthDate to its value.
     */
    suspend fun buildUserItems(user: User): List<ListItem> {
        // Only members aged 18 or younger, or 65 and older, are listed
        val family = user.familyMembers?.filter { member ->
            member.birthDate.realAge <= 18 || member.birthDate.realAge >= 65
        }

        return buildList {
            val qrUser = ListItem.Item.UnSelected(
                WrappingUser.User(
                    id = user.id,
                    name = user.name,
                    gender = user.gender?.enNotation,
                    address = user.address?.mapToAddressEntity(),
                    birthDate = user.birthDate.value,
                    updatedAt = user.updatedAt,
                    createdAt = user.createdAt,
                    nationalInfo = user.nationalInfo,
                    familyType = user.familyType,
                    decryptedSSN = qrDataUseCase(user.id).decryptSsn,
                    profileImage = user.profileImage.url,
                ),
            )

            // The main person always comes first, even when no family member passes the filter.
            add(qrUser)

            // When familyMembers is null, this adds the Footer and returns from buildUserItems
            // itself, since buildList is inline, so the result is the list built so far: the main
            // person plus the Footer. An empty filtered list reaches the same result through the
            // path below.
            family ?: run {
                add(ListItem.Footer)
                return this
            }

            // Keeps the order of familyMembers. Unlike the main person's row, the family row wraps
            // the image url in ImageEntity.Response.
            family.forEach { item ->
                add(
                    ListItem.Item.UnSelected(
                        WrappingUser.Family(
                            id = item.id,
                            name = item.name,
                            gender = item.gender?.enNotation,
                            address = item.address?.mapToAddressEntity(),
                            birthDate = item.birthDate.value,
                            updatedAt = item.updatedAt,
                            createdAt = item.createdAt,
                            nationalInfo = item.nationalInfo,
                            familyType = item.familyType,
                            decryptedSSN = qrDataUseCase(item.id).decryptSsn,
                            profileImage = ImageEntity.Response(item.profileImage.url),
                        ),
                    ),
                )
            }

            add(ListItem.Footer)
        }
    }

    /**
     * Fields of the response are passed through unchanged. The raw birthDate is wrapped in
     * BirthDate only to compute the age, so a 65-year-old member that buildUserItems keeps is
     * dropped here.
     */
    suspend fun buildEntityItems(user: UserEntity.Response): List<ListItem> {
        // Only members aged 18 or younger are listed
        val family = user.familyMembers?.filter { member ->
            BirthDate(member.birthDate).realAge <= 18
        }

        return buildList {
            val qrUser = ListItem.Item.UnSelected(
                WrappingUser.User(
                    id = user.id,
                    name = user.name,
                    gender = user.gender,
                    address = user.address,
                    birthDate = user.birthDate,
                    updatedAt = user.updatedAt,
                    createdAt = user.createdAt,
                    nationalInfo = user.nationalInfo,
                    familyType = user.familyType,
                    decryptedSSN = qrDataUseCase(user.id).decryptSsn,
                    profileImage = user.profileImage,
                ),
            )

            add(qrUser)

            // Same early exit as in buildUserItems: a null member list yields just the main person
            // and the Footer.
            family ?: run {
                add(ListItem.Footer)
                return this
            }

            family.forEach { item ->
                add(
                    ListItem.Item.UnSelected(
                        WrappingUser.Family(
                            id = item.id,
                            name = item.name,
                            gender = item.gender,
                            address = item.address,
                            birthDate = item.birthDate,
                            updatedAt = item.updatedAt,
                            createdAt = item.createdAt,
                            nationalInfo = item.nationalInfo,
                            familyType = item.familyType,
                            decryptedSSN = qrDataUseCase(item.id).decryptSsn,
                            profileImage = item.profileImage,
                        ),
                    ),
                )
            }

            // The Footer is always the last item. With two kept members, the list holds four
            // items: the main person, the two members and the Footer.
            add(ListItem.Footer)
        }
    }
}
