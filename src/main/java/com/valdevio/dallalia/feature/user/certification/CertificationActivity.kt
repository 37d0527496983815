/*
 * Runs an identity-certification screen that opens an in-app web page and hands its outcome back
 * to the caller. onCreate wires the click listeners, starts collecting the view model's state and
 * effect flows, then dispatches ResetEvent. State updates set the title text, while effects launch
 * the web page, show or dismiss a progress dialog, forward tracking events or finish. The web
 * page's result comes back through activityResultLauncher, which reads a CertificationEntity and,
 * by its subtype, returns a rebuilt or the original result intent before finishing.
 */
package com.valdevio.dallalia.feature.user.certification

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.account.link.PageEvent
import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.event.Event
import app.network.BackendOverride
import app.prefs.UserDiStore
import app.state4.CertificationActivityBase
import app.state4.CertificationViewModel
import app.ui.setHtmlText
import com.valdevio.dallalia.feature.user.navigation.UserNavigation
import app.web.navigation.InternalWebNavigator
import app.analytics2.EventTracker
import ui.snackbar.BuiltSnackbar
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import com.valdevio.dallalia.feature.user.databinding.ActivityCertificationBinding
import com.valdevio.dallalia.shared.model.user.CertificationEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
internal class CertificationActivity : CertificationActivityBase<ActivityCertificationBinding>({ layoutInflater ->
    ActivityCertificationBinding.inflate(layoutInflater)
}) {

    // Builds the intent for the certification web page that is launched on NaviToCertification.
    @Inject
    lateinit var navigation: InternalWebNavigator
    @Inject
    lateinit var certificationUseCase: UserNavigation
    // Holds a di value per user id. It is written only when nothing is stored yet for that id.
    @Inject
    lateinit var userDiUseCase: UserDiStore
    // Scoped to this activity through viewModels(), so it outlives configuration changes.
    private val viewModel: CertificationViewModel by viewModels()

    // 인증 결과 처리를 위한 ActivityResultLauncher
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        when (result.resultCode) {
            RESULT_OK -> {
                // If the result carries no data, or the extra holds some other type, entityData is
                // null and the else branch handles it.
                val entityData : CertificationEntity? = result.data?.let {
                    // API 33 and newer use the typed lookup. Older versions cast with as?, so a
                    // value of the wrong type yields null instead of throwing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializableExtra( "certificationResult", CertificationEntity::class.java)
                    } else {
                        @Suppress("DEPRECATION") it.getSerializableExtra("certificationResult")
                            as? CertificationEntity
                    }
                }
                // The completion event is sent for every RESULT_OK before the subtype decides what
                // to return.
                viewModel.dispatch(Event.OnSendEvent(EventTracker.EventName.MYCERT_COMPLTETE.eventName, null))
                // PassWebResponse and Request do nothing here, so the screen stays open and no
                // result is set.
                when(entityData) {
                    is CertificationEntity.MainAccountLinkPayload -> {
                        // The payload and its di go back under separate keys, so the caller can
                        // read di without unpacking the payload.
                        setResult(
                            RESULT_OK, Intent()
                                .putExtra("main_account_link_payload", entityData)
                                .putExtra("di", entityData.di)
                        )
                        finish()
                    }
                    is CertificationEntity.SignUpPayload -> {
                        val intent = Intent()
                        // Forwards the token the caller passed in. If the launching intent had
                        // none, the extra is null.
                        intent.putExtra("token", this@CertificationActivity.intent.getStringExtra("token"))
                        intent.putExtra("certificationResult", entityData)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    is CertificationEntity.PassWebResponse,
                    is CertificationEntity.Request -> {
                    }
                    else -> {
                        // Reached for a null entity and any other subtype, so user_id and di are
                        // read straight from the result extras.
                        val id = result.data?.getStringExtra("user_id")
                        val di = result.data?.getStringExtra("di").orEmpty()

                        // A di already stored for this id is never overwritten.
                        if(userDiUseCase.getUserDi(id.orEmpty()).isEmpty()){
                            userDiUseCase.putUserDi(id.orEmpty(), di)
                        }

                        // 결과를 부모 액티비티로 전달
                        setResult(RESULT_OK, result.data)
                        // The web page's own result intent is passed back unchanged.
                        finish()
                    }
                }
            }

            // Result code 1 keeps the screen open and shows the returned message. A missing
            // message gives an empty snackbar.
            1 -> {
                BuiltSnackbar.Builder(binding.root)
                    .setMessage(result.data?.getStringExtra("message").orEmpty())
                    .show()
            }

            else -> {}
        }
    }

    // State is collected only while the lifecycle is at least STARTED. Effects have no such gate
    // and run for as long as lifecycleScope lives.
    fun CertificationViewModel.observeViewModel() {
        stateFlow
            .flowWithLifecycle(lifecycle)
            .onEach {
                binding.tvCertificationTitle.setHtmlText(it.title)
            }
            .launchIn(lifecycleScope)

        effectFlow
            .onEach {
                when (it) {
                    is PageEvent.NavEvent.NaviToCertification -> {
                        // Launching through activityResultLauncher routes the page's result into
                        // the callback above.
                        activityResultLauncher.launch(navigation.createIntent(
                            this@CertificationActivity,
                            InternalWebPayload(
                                getString(com.valdevio.dallalia.core.navigation.R.string.certification_title),
                                BackendOverride.endpoint("https://nicecheck.service.example/checkplusv/android/10.29.2"),
                                WebType.CERTIFICATION(it.payload)
                            )
                        ))
                    }

                    is PageEvent.NavEvent.NaviToLogin -> {
                        // The dialog shown here stays up until a NaviBack effect dismisses it.
                        supportFragmentManager.showProgressDialog()
                    }

                    is PageEvent.NavEvent.NaviToMain -> {
                        finish()
                    }
                    is PageEvent.NavEvent.SendDfinery -> {
                        viewModel.dispatch(Event.OnSendEvent(it.eventName, it.value))
                    }
                    is PageEvent.NavEvent.NaviBack -> {
                        supportFragmentManager.dismissProgressDialog()
                    }
                }
            }.launchIn(lifecycleScope)
    }

    fun ActivityCertificationBinding.setClickListeners() {
        // The 500 ms debounce drops repeated taps.
        buttonCertification.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(Event.StopEvent)
        })
        ivBack.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(Event.StartEvent)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setClickListeners()
        // The collectors start before ResetEvent is dispatched, so what the reset emits has a
        // collector waiting.
        viewModel.observeViewModel()
        viewModel.dispatch(Event.ResetEvent)
    }
}
