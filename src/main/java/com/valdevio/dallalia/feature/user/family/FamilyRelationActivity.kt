/*
 * Hosts the Compose family relation screen and turns the view model's `events` flow into
 * navigation: a detail bottom sheet, two activities launched for a result, a plain activity start,
 * `finish()` or `setResult`. Results come back two ways and each is forwarded to a different view
 * model call. Activity results arrive through the two launchers. Fragment results from the bottom
 * sheet arrive under the keys "family_update_result" and "family_delete_result". `onCreate` starts
 * the event collection and registers the listeners before setting the content, and it passes the
 * launching intent's "deeplink" extra to the screen, or `Uri.EMPTY` when the extra is absent.
 */
package com.valdevio.dallalia.feature.user.family

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.feature.user.navigation.payload.FamilyManagementEditPayload
import app.navigation6.IntentFactory
import app.user.family.FamilyRelationActivityBase
import app.share.model.CompletionEvents
import familyrelation.FamilyRelationScreen
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.core.SnackBarController
import design.theme.DdsTheme
import app.state5.FeedViewModel

/**
 * 가족 관계 설정 액티비티 (Compose 기반)
 * FamilyRelationScreen을 호스팅합니다.
 */
class FamilyRelationActivity : FamilyRelationActivityBase() {

    /**
     * These are `lateinit`, so reading any injected field before injection has run throws
     * `UninitializedPropertyAccessException`.
     */
    @Inject
    lateinit var userNavigation: UserNavigation

    @Inject
    lateinit var snackBarHandler: SnackBarController

    @Inject
    lateinit var userNavigationCompat: IntentFactory

    /**
     * The view model is created lazily on first access, scoped to this activity, and kept across
     * configuration changes.
     */
    private val viewModel: FeedViewModel by viewModels()

    /**
     * `registerForActivityResult` must be called before the activity is STARTED, and declaring the
     * launchers as field initializers meets that rule.
     */
    private val refreshResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onRefreshResult(result)
    }

    private val updateResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onEditResult(result)
    }

    /**
     * Only `RESULT_OK` triggers `requestSearch`; a cancelled screen, such as one closed with back,
     * changes nothing.
     */
    private fun onEditResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            viewModel.requestSearch()
        }
    }

    private fun onRefreshResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            viewModel.requestShare()
        }
    }

    /**
     * `launchIn(lifecycleScope)` keeps collecting until the activity is destroyed, not just while
     * it is visible, so an event sent while the activity is stopped still runs its branch.
     */
    private fun observeUiEvents() {
        viewModel.events
            .onEach { event ->
                when (event) {
                    is CompletionEvents.ShowFamilyDetail -> {
                        val data = event.memberInfo
                        val user = data.member
                        val gender = data.gender

                        // Null address parts become empty strings, so the payload's Address always
                        // holds non-null values; for example, a member with no zipCode gets "".
                        val payload = FamilyManagementEditPayload(
                            user.id,
                            user.name,
                            user.url,
                            user.isUser,
                            user.birthDate,
                            gender,
                            FamilyManagementEditPayload.Address(
                                user.address.base ?: "",
                                user.address.detail ?: "",
                                user.address.zipCode ?: "",
                                user.address.bCode ?: ""
                            ),
                            user.national,
                            user.encryptQRUser,
                            user.familyType
                        )
                        // `show` commits a transaction that adds the sheet under this tag; its
                        // update and delete outcomes come back through the fragment result
                        // listeners below.
                        userNavigation.createFamilyManagementFragment(payload).show(supportFragmentManager, "family_detail_bottom_sheet_tag")
                    }
                    CompletionEvents.LaunchForRefresh -> {
                        refreshResultLauncher.launch(userNavigation.createAddShareAccountIntent(Uri.EMPTY))
                    }
                    CompletionEvents.OpenAddFamily -> {
                        // The route string is resolved by `IntentFactory`; an OK result from that
                        // screen reaches `onEditResult`.
                        updateResultLauncher.launch(userNavigationCompat.buildIntentFor("addFamilyViewTypeWithToolBar"))
                    }
                    CompletionEvents.Close -> {
                        finish()
                    }
                    CompletionEvents.OpenNextScreen -> {
                        startActivity(userNavigation.createAddShareAccountDescriptionIntent())
                    }
                    // This only records the result; the activity stays open until a `Close` event
                    // calls `finish()`.
                    CompletionEvents.SetResultOk -> {
                        setResult(RESULT_OK)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Neither parameter is read; any result under the update key triggers `requestFilter`.
     */
    private fun onUpdateFragmentResult(requestKey: String, bundle: Bundle) {
        viewModel.requestFilter()
    }

    private fun onDeleteFragmentResult(requestKey: String, bundle: Bundle) {
        // A bundle without "user_id" still calls `followUser`, with "".
        val deletedUserId = bundle.getString("user_id") ?: ""
        viewModel.followUser(deletedUserId)
    }

    /**
     * Listeners bound to this lifecycle owner fire only while it is at least STARTED and are
     * removed on destroy. They are re-registered on every `onCreate`, so a sheet restored after
     * recreation still reaches the new activity.
     */
    private fun registerFragmentResultListeners() {
        supportFragmentManager.setFragmentResultListener("family_update_result", this) { requestKey, bundle ->
            onUpdateFragmentResult(requestKey, bundle)
        }
        supportFragmentManager.setFragmentResultListener("family_delete_result", this) { requestKey, bundle ->
            onDeleteFragmentResult(requestKey, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeUiEvents()
        registerFragmentResultListeners()

        setContent {
            DdsTheme {
                FamilyRelationScreen(
                    snackBarHandler = snackBarHandler,
                    userNavigation = userNavigation,
                    deepLink = (if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra("deeplink", Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        intent.getParcelableExtra<Uri>("deeplink")
                    }) ?: Uri.EMPTY,
                    viewModel = viewModel
                )
            }
        }
    }

    companion object {
        /**
         * The intent carries no extras, so a screen opened this way gets `Uri.EMPTY` as its deep
         * link.
         */
        fun createIntent(context: Context) = Intent(context, FamilyRelationActivity::class.java)
    }
}
