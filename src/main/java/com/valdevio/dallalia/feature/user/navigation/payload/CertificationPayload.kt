/*
 * Names which flow a certification step serves. Each case is a parcelable data object with no
 * fields, so it can travel in an intent.
 */
package com.valdevio.dallalia.feature.user.navigation.payload

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CertificationPayload : Parcelable {
    @Parcelize
    data object SignUp : CertificationPayload

    @Parcelize
    data object FindPassword : CertificationPayload

    @Parcelize
    data object Privacy : CertificationPayload

    @Parcelize
    data object MainAccountLink : CertificationPayload

    @Parcelize
    data object OTHERS : CertificationPayload
}
