/*
 * Implements IntentFactory for flows that follow sign-up: a pre-questionnaire web page, the
 * family-add screen, a return to the main screen and a FetchAddress event. buildIntentFor applies
 * the same remote-config version check as DocumentRouter to choose between UserNavigation's
 * family-add intent and a NavigationActivity intent hosting AddFamilyMemberFragment. Only the
 * Context, the remote config and UserNavigation are held.
 */
package app.navigation8

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.navigation2.Navigator
import app.navigation6.IntentFactory
import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.FetchAddress
import com.valdevio.dallalia.presentation.enumeration.QuestionnaireSurveyType
import com.valdevio.dallalia.presentation.enumeration.WebType
import com.valdevio.dallalia.shared.model.splash.onCompareFeatureVersion
import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment
import com.valdevio.dallalia.ui.view.webview.WebViewActivity

class UserFlowRouter(
    private val context: Context,
    private val remoteConfigUseCase: RemoteConfigHolder,
    private val userNavigation: UserNavigation
) : IntentFactory {

    override fun buildIntent(): Intent {
        // Opens WebViewActivity on the AFTER_SIGN_UP survey url, marked with the PRE_QUESTIONNAIRE
        // web type.
        return Intent(context, WebViewActivity::class.java)
            .putExtra("url", QuestionnaireSurveyType.AFTER_SIGN_UP.url)
            .putExtra("type", WebType.PRE_QUESTIONNAIRE)
    }

    override fun buildIntentFor(viewType: String): Intent {
        // 원격 설정에 버전 값이 없으면 신규 가족 추가 화면을 사용
        return if (remoteConfigUseCase.response?.featureFlagAndroid?.familyAdd?.value.onCompareFeatureVersion("10.29.2") ?: true) {
            // Only the exact string addFamilyViewTypeWithToolBar maps to FamilyManagement; any
            // other viewType maps to Onboarding.
            if (viewType == "addFamilyViewTypeWithToolBar")
                userNavigation.createFamilyAddIntent(FamilyAddType.FamilyManagement)
            else
                userNavigation.createFamilyAddIntent(FamilyAddType.Onboarding)
        } else {
            Intent(context, NavigationActivity::class.java).apply {
                // The older route forwards viewType unchanged as the fragment's view type.
                putExtra("FRAGMENT_CLASS", AddFamilyMemberFragment::class.java)
                putExtra(
                    "FRAGMENT_BUNDLE",
                    bundleOf("addFamilyViewType" to viewType)
                )
            }
        }
    }

    override fun reset() {
        Navigator.openMain(context)
    }

    override fun release() {
        // Posts a new FetchAddress event on RxBus and opens no screen.
        RxBus.post(FetchAddress())
    }
}
