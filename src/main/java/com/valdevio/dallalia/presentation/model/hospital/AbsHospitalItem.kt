/*
 * Base class for hospital list items. Subclasses supply the header texts and the expanded flag as
 * overridden properties. The medicalType and isOpen properties stay null until a caller assigns
 * them.
 */
package com.valdevio.dallalia.presentation.model.hospital

import com.valdevio.dallalia.presentation.enumeration.MedicalType
import ja.ItemData

abstract class AbsHospitalItem : ItemData {
    abstract val groupType: String
    abstract var littleTitle: String
    abstract var title: String?
    abstract var subTitle: String?
    var medicalType: MedicalType? = null
    abstract var isExpanded: Boolean
    var isOpen: Boolean? = null

    /**
     * Sets all four header values in one call. On a subclass, the assignments go through that
     * subclass's overridden var properties.
     */
    fun setSuperData(littleTitle: String, title: String?, subTitle: String?, isExpanded: Boolean)
    {
        this.littleTitle = littleTitle
        this.title = title
        this.subTitle = subTitle
        this.isExpanded = isExpanded
    }
}
