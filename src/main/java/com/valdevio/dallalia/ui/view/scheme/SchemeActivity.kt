/*
 * Routes incoming links and push opens: any attached push payload is reported to AdBrixRm, then
 * routing runs at once or, when a push id is present, after SchemeViewModel answers the open-count
 * request through pushOpenCountState. Results from the login and certification dialogs decide
 * whether a pending action runs or the app moves to main.
 */
package com.valdevio.dallalia.ui.view.scheme

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.valdevio.dallalia.presentation.model.dialog.CommonDialogResult
import com.google.firebase.messaging.RemoteMessage
import com.igaworks.v2.core.AdBrixRm
import deeplink.DeepLinkHandler
import kotlinx.coroutines.launch
import scheme.SchemeViewModel

class SchemeActivity: Hilt_SchemeActivity() {
    private val viewModel: SchemeViewModel by viewModels()

    private val router by lazy { createRouter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val pushId: String? = intent?.getStringExtra("push_id")
        val rawPayload: RemoteMessage? = intent?.getParcelableExtra<RemoteMessage?>("raw_payload")
        if (rawPayload != null) {
            AdBrixRm.openPush(AdBrixRm.parsePushData(rawPayload))
            // Removing the payload keeps it out of the intent that routeToTarget later forwards
            // under "EXTRAS".
            intent.removeExtra("raw_payload")
        }
        // With a push id, routing waits for the view model's count response instead of running
        // now.
        if (pushId != null) { handlePushId(pushId = pushId) }
        else { routeToTarget() }

        lifecycleScope.launch {
            viewModel.pushOpenCountState
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { routeToTarget() }
        }

        registerFragmentResultListeners()
        lockPortraitOrientation()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only the attribution event is reported; setIntent is not called, so getIntent() in
        // routeToTarget still returns the launching intent.
        AdBrixRm.deeplinkEvent(this)
    }

    private fun createRouter(): DeepLinkHandler {
        val router = DeepLinkHandler(this)
        return router
    }

    private fun routeToTarget() {
        // When nothing sits below this activity in its task, a new activity from intentFactory is
        // started with the link data and the whole original intent nested under "EXTRAS";
        // otherwise the lazily built router handles it.
        if (isTaskRoot) {
            val intent: Intent = intentFactory.createIntent(this)
            intent.data = getIntent().data
            intent.putExtra("EXTRAS", getIntent())
            startActivity(intent)
        } else {
            router.handleLinkIntent(getIntent())
        }
    }

    private fun lockPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    private fun registerFragmentResultListeners() {
        supportFragmentManager.setFragmentResultListener(
            "RequestLoginDialog",
            this
        ) { requestKey: String, bundle: Bundle -> onLoginResult(requestKey, bundle) }
        supportFragmentManager.setFragmentResultListener(
            "afterCertification",
            this
        ) { requestKey: String, bundle: Bundle -> onCertificationDone(requestKey, bundle) }
    }

    private fun handlePushId(pushId: String) {
        viewModel.requestPushOpenCount(pushId)
    }

    private fun onLoginResult(
        requestKey: String,
        bundle: Bundle
    ) {
        val result: CommonDialogResult? =
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(
                    "loginResult",
                    CommonDialogResult::class.java
                )
            } else {
                bundle.getParcelable("loginResult")
            }
        // A declined login drops the pending action and leaves for main; an accepted one runs it
        // once and clears it; a missing or other result does nothing.
        if (result == CommonDialogResult.NegativeResult) {
            pendingAction = null
            navigateToMain()
            return
        }
        if (result == CommonDialogResult.PositiveResult) {
            pendingAction?.invoke()
            pendingAction = null
            return
        }
    }

    private fun onCertificationDone(
        requestKey: String,
        bundle: Bundle
    ) {
        navigateToMain()
    }
}
