/*
 * Declares one Intent factory per document screen; callers start or launch the returned Intent
 * themselves. Most screens take a single payload object, while documentDetailIntent takes a
 * Context and its arguments one by one.
 */
package app.document2

import android.content.Context
import android.content.Intent
import app.document.password.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload

/** Opens the document screens: guide, papers, family relation, passwords, settings, details. */
interface DocumentNavigation {
    fun documentPaperGuideIntent(screenEntrance: String): Intent
    fun documentDetailPapersIntent(payload: DocumentPapersPayload): Intent
    fun documentFamilyRelationIntent(payload: DocumentFamilyRelationPayload): Intent
    /**
     * The password payload has no fields, so the notice is the only varying input.
     */
    fun documentPasswordIntent(payload: DocumentPasswordPayload, message: DocumentPasswordNotice): Intent
    fun documentAutomaticSettingIntent(): Intent
    fun documentPapersIntent(): Intent
    fun solriViaDetailIntent(payload: SolriViaDetailPayload): Intent
    /**
     * paperIds is a list, so one detail screen can be opened for several papers; paperTitle may be
     * null.
     */
    fun documentDetailIntent(
        context: Context,
        paperIds: List<String>,
        paperType: String,
        paperTitle: String?,
        isEstimate: Boolean,
        isRecognize: Boolean
    ): Intent
    fun documentBrowserPasswordIntent(payload: DocumentBrowserPasswordPayload): Intent
}
