package preview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.UntactDto

/** Where the incoming-call screen leads (nav_untact): to the talk screen with the accepted call. */
object PreviewFragmentDirections {

    private data class PreviewToTalk(val dto: UntactDto) : NavDirections {
        override val actionId: Int = R.id.previewToTalk
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("dto", dto) }
    }

    @JvmStatic
    fun previewToTalk(dto: UntactDto): NavDirections = PreviewToTalk(dto)
}
