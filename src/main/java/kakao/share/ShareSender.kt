/*
 * Defines how an app image is shared. Content2 holds the text for the share. uploadImage suspends
 * until it can return an Intent for the caller to start.
 */
package kakao.share

import android.content.Intent
import app.share.ShareItem

interface ShareSender {
    sealed class Template {
        data object Default : Template()
    }

    sealed class Content2 {
        data class Feed(
            val title: String,
            val description: String,
            val buttonTitle: String = "",
            val link: String,
        ) : Content2()
    }

    suspend fun uploadImage(
        item: ShareItem,
        content: Content2,
        template: Template,
        config: Map<*, *>? = null
    ): Intent
}
