/*
 * Opens the family member screens for a result. openFamilyAdd chooses between an in-app fragment
 * and the user feature's own intent according to a remote feature flag. openFamilyMemberSelection
 * always hosts the SSN input fragment in NavigationActivity.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import app.click.ContextProvider
import dagger.hilt.EntryPoints
import app.compat.BundleFactory
import launcher.launchForResult
import app.prefs.RemoteConfigHolder
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import com.valdevio.dallalia.base.NavigationActivity
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
import com.valdevio.dallalia.shared.model.splash.onCompareFeatureVersion
import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment
import com.valdevio.dallalia.ui.view.reception.ssn.ReceptionInputSsnFragment

class FamilyMemberNavigator(private val context: Context) {

    interface FamilyMemberDependencies {
        fun getFeatureConfig(): RemoteConfigHolder
        fun getFamilyAddNavigator(): UserNavigation
    }

    /**
     * Resolved at construction from the application's Hilt component.
     */
    private val dependencies: FamilyMemberDependencies =
        EntryPoints.get(ContextProvider.getApplication(context), FamilyMemberDependencies::class.java)

    /**
     * 가족 추가 진입점.
     *
     * @param viewType String
     */
    fun openFamilyAdd(viewType: String = "addFamilyViewTypeWithToolBar") {
        val flag = dependencies.getFeatureConfig().response?.featureFlagAndroid?.familyAdd
        // A true or null comparison result, including a missing config or flag, opens
        // AddFamilyMemberFragment; only an explicit false uses UserNavigation.
        val intent = if (flag?.value.onCompareFeatureVersion("10.29.2") != false) {
            val newArgs = BundleFactory.create(

                "addFamilyViewType" to viewType
            )
            Intent(context, NavigationActivity::class.java).apply {
                putExtra("FRAGMENT_CLASS", AddFamilyMemberFragment::class.java)
                putExtra("FRAGMENT_BUNDLE", newArgs)
            }
        } else {
            // Only the exact default string maps to FamilyManagement; any other value, for example
            // "onboarding", maps to Onboarding.
            when (viewType) {
                "addFamilyViewTypeWithToolBar" -> dependencies.getFamilyAddNavigator().createFamilyAddIntent(FamilyAddType.FamilyManagement)
                else -> dependencies.getFamilyAddNavigator().createFamilyAddIntent(FamilyAddType.Onboarding)
            }
        }
        // Both branches start with request code 3344, so the result handling cannot tell from the
        // code alone which route was taken.
        context.launchForResult(3344, intent)
    }

    fun openFamilyMemberSelection(
        userList: List<*>,
        type: String,
        hospitalId: String,
        hospitalTitle: String,
    ) {
        val intent = Intent(context, NavigationActivity::class.java)
        val arguments = BundleFactory.create(
            "selectedUserList" to userList,
            "hospitalId" to hospitalId,
            "hospitalTitle" to hospitalTitle,
            "type" to type,
        )
        intent.putExtra("FRAGMENT_CLASS", ReceptionInputSsnFragment::class.java)
        intent.putExtra("FRAGMENT_BUNDLE", arguments)
        // Uses request code 3345, which differs from the 3344 used by openFamilyAdd.
        context.launchForResult(3345, intent)
    }
}
