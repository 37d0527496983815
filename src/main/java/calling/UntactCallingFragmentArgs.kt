/*
 * Holds the talk screen's one required argument, read back from the navigation bundle.
 */
package calling

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valdevio.dallalia.presentation.model.UntactDto

/** The talk screen's navigation argument (nav_untact: "dto", the accepted call). */
data class UntactCallingFragmentArgs(val dto: UntactDto) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UntactCallingFragmentArgs {
            // Sets the bundle's class loader before reading the parcelable, so that UntactDto's
            // class can be found when it is unparcelled.
            bundle.classLoader = UntactCallingFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val dto = bundle.getParcelable<UntactDto>("dto")
                ?: throw IllegalArgumentException("Argument \"dto\" is missing and does not have a default value")
            return UntactCallingFragmentArgs(dto)
        }
    }
}
