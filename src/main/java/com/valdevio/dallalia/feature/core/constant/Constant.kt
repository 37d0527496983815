/*
 * Holds Refresh, a singleton that Parcelize makes storable in a Bundle or intent extra.
 */
package com.valdevio.dallalia.feature.core.constant

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

class Constant {
    class OwnMedicalRecord {
        @Parcelize
        object Refresh : Parcelable
    }
}
