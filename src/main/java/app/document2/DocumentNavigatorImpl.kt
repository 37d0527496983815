/*
 * Implements DocumentNavigation by mapping each document screen to an Intent from that Activity's
 * createIntent, using the Context given at construction. The methods keep no state and add no
 * flags. They only pass their arguments through, so the caller chooses how to launch the result.
 */
package app.document2

import android.content.Context
import android.content.Intent
import app.document.password.DocumentPasswordPayload
import com.valdevio.dallalia.feature.document.automatic.DocumentAutomaticSettingActivity
import com.valdevio.dallalia.feature.document.detail.DocumentDetailActivity
import com.valdevio.dallalia.feature.document.detail.checkup.SolriViaDetailActivity
import com.valdevio.dallalia.feature.document.detail.papers.DocumentDetailPapersActivity
import com.valdevio.dallalia.feature.document.guide.DocumentPaperGuideActivity
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentFamilyRelationPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPapersPayload
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentPasswordNotice
import com.valdevio.dallalia.feature.document.navigation.payload.SolriViaDetailPayload
import com.valdevio.dallalia.feature.document.papers.DocumentPapersActivity
import com.valdevio.dallalia.feature.document.password.DocumentPasswordActivity
import com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity
import com.valdevio.dallalia.feature.document.relation.DocumentFamilyRelationActivity

/**
 * ドキュメント機能の画面遷移 Intent を生成する
 */
class DocumentNavigatorImpl( private val context: Context ) : DocumentNavigation {

    /**
     * screenEntrance reaches the guide screen unchanged.
     */
    override fun documentPaperGuideIntent(screenEntrance: String): Intent =
        DocumentPaperGuideActivity.createIntent(context, screenEntrance)

    override fun documentDetailPapersIntent(payload: DocumentPapersPayload) : Intent =
        DocumentDetailPapersActivity.createIntent(context, payload)

    override fun documentFamilyRelationIntent(payload: DocumentFamilyRelationPayload): Intent =
        DocumentFamilyRelationActivity.createIntent(context, payload)

    /**
     * The notice is forwarded as its own argument after the payload, in that order.
     */
    override fun documentPasswordIntent(
        payload: DocumentPasswordPayload,
        message: DocumentPasswordNotice,
    ): Intent = DocumentPasswordActivity.createIntent(context, payload, message)

    /**
     * Neither this method nor documentPapersIntent takes arguments, so those screens open with
     * only the Context.
     */
    override fun documentAutomaticSettingIntent(): Intent =
        DocumentAutomaticSettingActivity.createIntent(context)

    override fun documentPapersIntent(): Intent =
        DocumentPapersActivity.createIntent(context)

    override fun solriViaDetailIntent(payload: SolriViaDetailPayload): Intent =
        SolriViaDetailActivity.createIntent(context, payload)

    /**
     * Unlike the other methods, this one takes its own context parameter, which shadows the stored
     * field. The Intent is therefore built from whatever Context the caller passes, and the flags
     * isEstimate and isRecognize follow the ids, type and nullable title.
     */
    override fun documentDetailIntent(
        context: Context,
        paperIds: List<String>,
        paperType: String,
        paperTitle: String?,
        isEstimate: Boolean,
        isRecognize: Boolean
    ): Intent = DocumentDetailActivity.createIntent(
        context,
        paperIds,
        paperType,
        paperTitle,
        isEstimate,
        isRecognize
    )

    override fun documentBrowserPasswordIntent(payload: DocumentBrowserPasswordPayload): Intent =
        DocumentBrowserPasswordActivity.createIntent(context, payload)
}
