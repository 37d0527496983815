package args

import com.valdevio.dallalia.presentation.enumeration.WebType
import com.valdevio.dallalia.presentation.model.InfantInfo

/** What WebViewActivity shows, as its intent's extras carry it. */
data class WebViewArgs(
    val type: WebType,
    val isGoMain: Boolean,
    val infantInfo: InfantInfo?,
    val eventKey: String?,
    val url: String,
    val title: String?
)
