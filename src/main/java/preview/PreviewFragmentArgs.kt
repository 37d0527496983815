/*
 * Moves the offered call in and out of a Bundle under the one key "statDto"; a missing entry reads
 * back as null.
 */
package preview

import android.os.Bundle
import androidx.navigation.NavArgs
import com.valdevio.dallalia.presentation.model.UntactDto

/** The incoming-call screen's navigation argument (nav_untact: "statDto", the call being offered). */
data class PreviewFragmentArgs(val statDto: UntactDto?) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putParcelable("statDto", statDto) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
            // Set so the parcelable class loads with this app's loader.
            bundle.classLoader = PreviewFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return PreviewFragmentArgs(bundle.getParcelable("statDto"))
        }
    }
}
