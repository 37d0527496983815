/*
 * Starts the document-related screens. Most methods build an intent for NavigationActivity that
 * names the fragment to host under FRAGMENT_CLASS and its arguments under FRAGMENT_BUNDLE, then
 * start it from the stored context. The issuance guide method asks the remote feature config which
 * route to use. The two show methods pass private companion helpers to
 * ActivityLauncher.launchAction inside a lambda, and those helpers build the intents.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.click.ContextProvider
import dagger.hilt.EntryPoints
import app.compat.BundleFactory
import app.document2.DocumentNavigation
import app.launch.ActivityLauncher
import launcher.launchForResult
import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.presentation.model.inspection.InspectionSelect
import com.valdevio.dallalia.shared.model.splash.onCompareFeatureVersion
import com.valdevio.dallalia.ui.view.document.detail.InspectionDocumentDetailFragment
import com.valdevio.dallalia.ui.view.document.list.DocumentFragment
import com.valdevio.dallalia.ui.view.document.list.DocumentListFragment
import com.valdevio.dallalia.ui.view.document.list.DocumentPaperListFragment
import com.valdevio.dallalia.ui.view.document.setting.DocumentIssuanceSettingGuideFragment

class DocumentNavigator(private val context: Context) {

    interface DocumentDependencies {
        fun getFeatureConfig(): RemoteConfigHolder
        fun getDocumentIssuanceNavigator(): DocumentNavigation
    }

    /**
     * Resolved eagerly in the constructor from the application's Hilt component, so the context
     * must lead to an application whose component provides both dependencies.
     */
    private val dependencies: DocumentDependencies =
        EntryPoints.get(ContextProvider.getApplication(context), DocumentDependencies::class.java)

    /**
     * 문서 탭 진입점.
     *
     * @param position Int
     */
    fun openDocumentTab(position : Int = 0) {
        val intent = Intent(context, NavigationActivity::class.java)
        // Defaults to 0 when callers give no position.
        val arguments = BundleFactory.create("position" to position)
        intent.putExtra("FRAGMENT_CLASS", DocumentFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        context.startActivity(intent)
    }

    /**
     * 문서 목록 화면 진입점
     *
     * @param userDi
     */
    fun openDocumentList(userDi: String) {
        val intent = Intent(context, NavigationActivity::class.java)
        val arguments = Bundle().apply {
            putString("userDi", userDi)
        }
        intent.putExtra("FRAGMENT_CLASS", DocumentListFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        context.startActivity(intent)
    }

    /** 문서 발급 설정 안내 진입점. */
    fun openDocumentIssuanceGuide(screenEntrance: String?) {
        // Every step of this chain may be null, which leaves flag null when the config response or
        // the flag is missing.
        val flag = dependencies.getFeatureConfig().response?.featureFlagAndroid?.documentAutomationGuide
        // Only an explicit false from the version comparison picks the in-app setting guide
        // fragment. True, or a null result such as a missing flag, routes to the issuance
        // navigator's paper guide intent.
        val intent = if (flag?.value.onCompareFeatureVersion("10.29.2") != false) {
            // A null screenEntrance becomes an empty string here, while the fragment branch stores
            // null as it is.
            dependencies.getDocumentIssuanceNavigator().documentPaperGuideIntent(screenEntrance ?: "")
        } else {
            Intent(context, NavigationActivity::class.java).apply {
                val arguments = Bundle().apply {
                    putString("screenEntrance", screenEntrance)
                }
                putExtra("FRAGMENT_CLASS", DocumentIssuanceSettingGuideFragment::class.java)
                putExtra("FRAGMENT_BUNDLE", arguments)
            }
        }
        context.startActivity(intent)
    }

    fun showInspectionDocumentDetail(
        data: InspectionSelect.Response? = null,
        paperId: String? = null,
    ) {
        // The intent is built and started inside the lambda passed to launchAction rather than
        // directly in this method.
        ActivityLauncher.launchAction(context) {
            openInspectionDocumentDetail(paperId, data)
        }
    }

    /**
     * 서류목록 화면 진입점.
     *
     * @param receptionId
     * @param hospitalName
     */
    fun showDocumentPaperList(receptionId: String, hospitalName: String) {
        ActivityLauncher.launchAction(context) {
            openDocumentPaperList(receptionId, hospitalName)
        }
    }

    companion object {

        /**
         * These are private extensions in the companion, reachable only from this class, and they
         * read the receiver's context to build their intents.
         */
        private fun DocumentNavigator.openInspectionDocumentDetail(
            paperId: String?,
            data: InspectionSelect.Response?,
        ) {
            val intent = Intent(context, NavigationActivity::class.java)
            // Either argument may be null, and both are passed to BundleFactory as given.
            val arguments = BundleFactory.create("paper_id" to paperId, "inspectionSelect" to data)
            intent.putExtra("FRAGMENT_CLASS", InspectionDocumentDetailFragment::class.java)
            intent.putExtra("FRAGMENT_BUNDLE", arguments)
            // Started for a result with request code 40000, which the receiving side can use to
            // tell this screen's result apart.
            context.launchForResult(40000, intent)
        }

        private fun DocumentNavigator.openDocumentPaperList(receptionId: String, hospitalName: String) {
            val intent = Intent(context, NavigationActivity::class.java)
            val arguments = Bundle().apply {
                putString("receptionId", receptionId)
                putString("hospitalName", hospitalName)
            }
            intent.putExtra("FRAGMENT_CLASS", DocumentPaperListFragment::class.java)
            intent.putExtra("FRAGMENT_BUNDLE", arguments)
            context.startActivity(intent)
        }
    }
}
