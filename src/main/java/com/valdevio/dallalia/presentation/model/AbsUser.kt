/*
 * Abstract user model that combines the update processor with list-item and radio-button roles.
 * Subclasses supply identity, profile, contact and timestamp data, while checkable, familyType and
 * nationalInfo stay mutable.
 */
package com.valdevio.dallalia.presentation.model

import listitem.ItemData
import com.valdevio.dallalia.presentation.model.user.Address
import java.util.Date

abstract class AbsUser : AbsUpdateModel(), ItemData, RadioBtnListObject {
    abstract val id: String
    abstract val name: String?
    abstract val gender: GenderType?
    abstract val birthDate: BirthDate
    abstract val phone: Phone
    abstract val address: Address?
    abstract val profileImage: Image
    abstract val updatedAt: Date?
    abstract val createdAt: Date?

    abstract var checkable: Boolean

    abstract var familyType: String?
    abstract var nationalInfo: Int

    abstract val isUser: Boolean
}
