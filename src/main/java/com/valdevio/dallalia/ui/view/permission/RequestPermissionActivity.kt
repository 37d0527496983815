/*
 * Walks the user through runtime permissions, then leaves for the main or login screen. A title
 * click, debounced by 300 ms, requests notification permission on API 33 and later. On older
 * versions it goes straight to enabling push. Enabling push then chains into the location and
 * phone-state request, whose grant and denial both lead to proceedToMain, so only a notification
 * denial stops the chain, at a dialog. Back presses are time-stamped into a processor that pairs
 * consecutive presses to decide between exiting and warning.
 */
package com.valdevio.dallalia.ui.view.permission

import app.analytics2.EventTracker
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.ui.binding3.ContentScrollBinding
import com.valdevio.dallalia.presentation.model.UserManager
import com.igaworks.v2.core.AdBrixRm
import app.core.PermissionRequester
import dagger.hilt.android.AndroidEntryPoint
import app.di.StringResources
import io.reactivex.rxjava3.processors.PublishProcessor
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import launcher.ActivityLauncher
import app.navigation2.Navigator
import app.prefs2.SharedPrefStore
import viewflow.clicks
import app.ui.showCenteredToast

@AndroidEntryPoint
class RequestPermissionActivity : Hilt_RequestPermissionActivity() {

    private lateinit var binding: ContentScrollBinding

    /**
     * Carries each back-press timestamp in milliseconds; a PublishProcessor drops items sent
     * before a subscriber exists, so presses count only after handleDoubleBackExit subscribes in
     * onCreate.
     */
    private val backPressSubject2 = PublishProcessor.create<Long>()

    @Inject lateinit var dfineryManager: EventTracker
    @Inject lateinit var sharedPreference: SharedPrefStore

    /**
     * Super is not called, so back never closes the screen by default; exiting happens only
     * through the double-press check.
     */
    override fun onBackPressed() {
        backPressSubject2.onNext(System.currentTimeMillis())
    }

    /**
     * Launchers are registered as field initializers because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val notificationLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
        notificationPermission.onPermissionResult(perms)
    }

    private val locationLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
        locationPermission.onPermissionResult(perms)
    }

    /**
     * Denial shows a dialog and goes no further, so the location request is not reached on this
     * path.
     */
    private val notificationPermission = PermissionRequester(
        this,
        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
        "알림",
        onGranted = { enableNotificationsAndProceed() },
        onDenied = {
            showSimpleMessageDialog(
                title = "알림",
                message = getString(StringResources.notificationPermissionDenied),
                confirmText = "확인",
            )
        }
    )

    /**
     * Both outcomes proceed, so refusing location or phone-state access never blocks leaving this
     * screen.
     */
    private val locationPermission = PermissionRequester(
        this,
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        ),
        "위치, 전화",
        onGranted = { proceedToMain() },
        onDenied = { proceedToMain() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentScrollBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupPermissionButton(
            onBeforeTiramisu = ::enableNotificationsAndProceed,
            onAfterTiramisu = ::requestNotificationPermission
        )
        currentScreenName = "권한 안내"

        handleDoubleBackExit()
    }

    override fun onDestroy() {
        hideProgress()
        super.onDestroy()
    }

    /**
     * The seed item dated 2 s before setup means the first real press pairs with it and differs by
     * at least 2000 ms, so it only shows the toast.
     */
    private fun handleDoubleBackExit() {
        // Pairs each back press with the previous one; two presses within 2 seconds close the app
        backPressSubject2.onBackpressureBuffer()
                         .startWithItem(System.currentTimeMillis() - 2000)
                         .buffer(2, 1)
                         .map { it[0] to it[1] }
                         .subscribe { pair ->
                             if (pair.second - pair.first < 2000L) {
                                 // Example: presses at 10,000 and 11,500 ms differ by 1,500, under
                                 // 2,000, so every activity in the task is finished.
                                 finishAffinity()
                             } else {
                                 this.showCenteredToast("뒤로가기 버튼을 한번 더 누르면 종료됩니다")
                             }
                         }
    }

    /**
     * Runs directly below API 33 and after a notification grant on newer versions; either way it
     * continues to the location request.
     */
    private fun enableNotificationsAndProceed() {
        AdBrixRm.setPushEnable(true)
        ActivityLauncher.onPushEnabled(this)
        requestLocationPermission()
    }

    private fun requestNotificationPermission() {
        notificationPermission.requestPermissions(notificationLauncher)
    }

    private fun requestLocationPermission() {
        locationPermission.requestPermissions(locationLauncher)
    }

    /**
     * Opens main when user info is saved, otherwise login with onboarding, and then finishes this
     * screen.
     */
    private fun proceedToMain() {
        if (UserManager.isUserInfoSaved()) {
            Navigator.openMain(this)
        } else {
            Navigator.openLoginWithOnboarding(this, isOnBoarding = true)
        }

        // The flag is set only after logging, so FIRST_PAGE is sent once for as long as the stored
        // preference survives.
        val isFirstAppOpen = sharedPreference.getBoolean("firstAppOpen", false)
        if (!isFirstAppOpen) {
            dfineryManager.logEvent(EventTracker.EventName.FIRST_PAGE.eventName)
            sharedPreference.putBoolean("firstAppOpen", true)
        }
        finishActivity()
    }

    private fun setupPermissionButton(onBeforeTiramisu: () -> Unit, onAfterTiramisu: () -> Unit) {
        val isAfterTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        // The content section is hidden below API 33, where posting notifications needs no runtime
        // grant.
        binding.contentLayout.visibility = if (!isAfterTiramisu) View.GONE else View.VISIBLE
        // debounce(300) emits only after 300 ms without another click, so a burst of taps triggers
        // one request; launchIn ties collection to the activity's lifecycle.
        binding.titleView.clicks()
            .debounce(300)
            .onEach {
                if (isAfterTiramisu) onAfterTiramisu()
                else onBeforeTiramisu()
            }.launchIn(this.lifecycleScope)
    }
}
