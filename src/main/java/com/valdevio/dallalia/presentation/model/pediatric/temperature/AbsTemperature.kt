/*
 * Base temperature record holding nullable timestamp strings and two mutable flags that subclasses
 * inherit.
 */
package com.valdevio.dallalia.presentation.model.pediatric.temperature

import com.valdevio.dallalia.presentation.model.pediatric.AbsPediatric

open class AbsTemperature : AbsPediatric() {

    // ------------------------------------------------------------------------ // Property
    @Transient
    open val id: String? = null
    /**
     * BodyTemperature's equals, hashCode and parcel code skip these fields and both flags.
     */
    val createdAt: String? = null
    var updatedAt: String? = null
    var measurementDate: String? = null

    var lastItem: Boolean = false           // getter, setter
    var headerVisibility: Boolean = false   // getter, setter

}
