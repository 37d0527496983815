/*
 * Chooses the family-add entry point, which FamilyAddActivity passes as its intent extra.
 */
package com.valdevio.dallalia.feature.user.navigation.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FamilyAddType : Parcelable {
    @Parcelize
    data object Onboarding : FamilyAddType()

    @Parcelize
    data object FamilyManagement : FamilyAddType()
}
