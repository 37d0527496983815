/*
 * Hosts the service center screen by rendering ServiceCenterRoute with the view model, then
 * turning the view model's effect flow into side effects. Each effect maps to showing or
 * dismissing a progress dialog, finishing, booting the chat service, opening a configured or fixed
 * web page, or launching a store page. Failures from chat boot and store launch go back into the
 * view model as ShowSnackBar actions, and the ShowSnackBar effect's message is shown through the
 * snack bar controller.
 */
package com.valdevio.dallalia.feature.myPage

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.chat.ChatService
import app.config.SplashConfigStore
import app.core.SnackBarController
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.mypage2.ServiceCenterActivityBase
import store.OneStoreInfo as StoreConstants
import app.web.navigation.InternalWebNavigator
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class ServiceCenterActivity : ServiceCenterActivityBase() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ServiceCenterActivity::class.java)
        }
    }

    /**
     * Activity-scoped view model from the viewModels delegate, created lazily on first access and
     * kept across configuration changes.
     */
    private val viewModel : MutateHandler by viewModels()

    @Inject
    lateinit var channelIoManager: ChatService

    @Inject
    lateinit var coreNavigation: InternalWebNavigator

    @Inject
    lateinit var appContextProvider: SplashConfigStore


    @Inject
    lateinit var snackBarHandler: SnackBarController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ServiceCenterRoute(viewModel, snackBarHandler)
        }

        observeEffects()
        // Passes a fixed version string as the current version.
        viewModel.dispatch(
           ServiceCenterAction.OnViewCreated("10.29.2")
        )
    }

    private fun observeEffects() {
        // flowWithLifecycle collects only while the activity is at least STARTED, restarting on
        // each return, and lifecycleScope cancels collection when the activity is destroyed.
        viewModel.effects.onEach { action ->
            when (action) {
                // ShowError shows the progress dialog and ErrorHandled dismisses it, so this pair
                // of effects controls the dialog's visibility.
                HospitalListAdapter.MyPageEffect.ShowError -> {
                    supportFragmentManager.showProgressDialog()
                }

                HospitalListAdapter.MyPageEffect.ErrorHandled -> {
                    supportFragmentManager.dismissProgressDialog()
                }

                HospitalListAdapter.MyPageEffect.NavigateBack -> {
                    finish()
                }

                HospitalListAdapter.MyPageEffect.NavigateToAccount -> {
                    // The page name is set before boot, using a fixed label.
                    channelIoManager.setPage("고객센터")
                    // The progress dialog is shown when boot starts and dismissed on completion; a
                    // boot failure is sent back as a ShowSnackBar action carrying the throwable.
                    channelIoManager.boot(this,
                        onStartBoot = {
                            supportFragmentManager.showProgressDialog()
                        }, onCompletionBoot = {
                            supportFragmentManager.dismissProgressDialog()
                        }, onFailedBoot = { throwable ->
                            viewModel.dispatch(ServiceCenterAction.ShowSnackBar(throwable))
                        }
                    )
                }

                HospitalListAdapter.MyPageEffect.NavigateToSetting -> {
                    // Opens the FAQ URL from the splash config; if the config or URL is null, an
                    // empty string is passed to openUrl.
                    coreNavigation.openUrl(this, appContextProvider.config?.ddocdocFaqURL ?: "")
                }

                HospitalListAdapter.MyPageEffect.NavigateToNotice -> {
                    // Unlike openUrl, this builds an intent for the internal web screen with a
                    // null first argument and the notice URL, then starts it; a missing config
                    // also yields an empty URL.
                    coreNavigation.createIntent(
                        this,
                        InternalWebPayload(
                            null,
                            url = appContextProvider.config?.ddocdocNoticeURL ?: "",
                        )
                    ).let { intent ->
                        startActivity(intent)
                    }
                }

                HospitalListAdapter.MyPageEffect.RefreshVersion -> {
                    // Opens the store page of the store the app was installed from
                    val installingPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        getPackageManager().getInstallSourceInfo(packageName).installingPackageName
                    } else
                        packageManager.getInstallerPackageName(packageName)

                    val storeUrl = when (installingPackageName) {
                        "com.android.vending" -> "market://details?id=$packageName"

                        in StoreConstants.ONE_STORE_DOWNLOAD -> "onestore://common/product/0000704750"

                        else -> "market://details?id=$packageName"
                    }

                    // When no app handles the chosen scheme, the ActivityNotFoundException is
                    // dispatched as a ShowSnackBar action instead of crashing.
                    try {
                        Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl))
                            .run { startActivity(this) }
                    } catch (e: ActivityNotFoundException) {
                        viewModel.dispatch(ServiceCenterAction.ShowSnackBar(e))
                    }
                }

                // Opens a fixed terms page through the internal web navigator, independent of the
                // splash config.
                HospitalListAdapter.MyPageEffect.NavigateToLogin -> {
                    coreNavigation.openUrl(
                        this,
                        "https://www.service-terms.example/terms/service"
                    )
                }

                is HospitalListAdapter.MyPageEffect.ShowSnackBar -> {
                    // Shows the message carried by the effect.
                    snackBarHandler.showSnackBar(action.message)
                }
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
    }
}
