/*
 * Click callback taking a FamilyParcelable that may be null, so implementers must handle null.
 */
package app.ui.adapter

import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable

interface FamilyParcelableClickListener {
    fun onClick(parcelable: FamilyParcelable?)
}
