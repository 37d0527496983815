/*
 * Holds one child's profile, with every profile field nullable, plus flags for how the child is
 * shown in a selectable list.
 */
package com.valdevio.dallalia.data.model.child

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.image.ImageEntity
import java.util.Date

/**
 * Only isSelected, checkable and nationalInfo can change after construction; when omitted they
 * start as false, true and 0.
 */
data class ChildData(
    val id: String?,
    val name: String?,
    val phone:String?,
    val childBirthDate: String?,
    val gender: String?,
    val address: AddressEntity?,
    val image: ImageEntity?,
    val edc:String? = null,

    val createdAt: Date?,
    val updatedAt: Date?,
    
    var isSelected:Boolean = false,
    var checkable:Boolean = true,

    
    var nationalInfo: Int = 0,
)
