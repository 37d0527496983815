package app.navigation2

import android.content.Context
import android.content.Intent
import app.compat.BundleFactory
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.ui.view.health_checkup.SolriViaInformationFragment
import com.valdevio.dallalia.ui.view.health_checkup.SolriViaQuestionnaireFragment

class SolriViaNavigator(
    private val context: Context,
) {

    /**
     * 검진 안내 화면 진입점.
     *
     * @param hospitalTitle String
     */
    fun openSolriViaInformation(hospitalTitle: String) {
        val intent = Intent(context, NavigationActivity::class.java)
        // The title is passed under "hospitalTitle", the same key the reception screens use.
        val arguments = BundleFactory.create("hospitalTitle" to hospitalTitle)
        intent.putExtra("FRAGMENT_CLASS", SolriViaInformationFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        context.startActivity(intent)
    }

    /**
     * 건강검진 문진표 풀이 진입점.
     *
     * @param targetId String
     */
    fun openSolriViaQuestionnaire(targetId: String) {
        val intent = Intent(context, NavigationActivity::class.java)
        // The key "NMETargetId" must match what SolriViaQuestionnaireFragment reads, and it
        // differs from the parameter name targetId.
        val arguments = BundleFactory.create("NMETargetId" to targetId)
        intent.putExtra("FRAGMENT_CLASS", SolriViaQuestionnaireFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        context.startActivity(intent)
    }
}
