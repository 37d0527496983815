/*
 * Hosts one web fragment, chosen by the type inside an InternalWebPayload that arrives as a
 * parcelable intent extra. createIntent writes the payload under the PAYLOAD key, and readPayload
 * reads it back from the same key, lazily on first use in onCreate. On first creation onCreate
 * inflates the layout, then replaces the container with the fragment for that type and hands it
 * the whole payload.
 */
package com.valdevio.dallalia.feature.core_web

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.url.InjectedWebViewActivity
import com.valdevio.dallalia.feature.core_web.navigation.InternalWebPayload
import com.valdevio.dallalia.feature.core_web.navigation.WebType
import app.ui.binding4.FragmentLayoutBinding

/**
 * 데이터가 가진 타입에 따라 화면을 보여줍니다.
 */
class WebViewContainerActivity : InjectedWebViewActivity() {

    private lateinit var binding: FragmentLayoutBinding

    /**
     * Evaluated on first access, which happens in onCreate only when there is no saved state;
     * after recreation the intent is not read here.
     */
    private val payload by lazy { readPayload(this) }

    companion object {
        fun createIntent(
            context: Context,
            payload: InternalWebPayload,
        ): Intent =
            Intent(context, WebViewContainerActivity::class.java).apply {
                putExtra("PAYLOAD", payload)
            }

        private fun readPayload(activity: WebViewContainerActivity): InternalWebPayload =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getParcelableExtra("PAYLOAD", InternalWebPayload::class.java)!!
            } else {
                @Suppress("DEPRECATION")
                activity.intent.getParcelableExtra("PAYLOAD")!!
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The container is filled only on first creation. After recreation the restored
        // fragment is kept as it is.
        if (savedInstanceState == null) supportFragmentManager.run {
            beginTransaction().apply {
                // Each handled type maps to its own fragment class; note that
                // MEMBERSHIP_PAYMENT_METHOD uses AuthWebFragment and MEMBERSHIP_QUESTION uses
                // MembershipWebFragment.
                when (payload.type) {
                    is WebType.ADDRESS ->
                        replace(
                            binding.fragmentContainer.id,
                            AddressWebFragment.newInstance(payload),
                        )

                    is WebType.CERTIFICATION ->
                        replace(
                            binding.fragmentContainer.id,
                            CertificationWebFragment.newInstance(payload),
                        )

                    is WebType.NORMAL ->
                        replace(
                            binding.fragmentContainer.id,
                            NormalWebFragment.newInstance(payload),
                        )

                    is WebType.MEMBERSHIP_PAYMENT_METHOD ->
                        replace(
                            binding.fragmentContainer.id,
                            AuthWebFragment.newInstance(payload),
                        )

                    is WebType.MEMBERSHIP_QUESTION -> {
                        replace(
                            binding.fragmentContainer.id,
                            MembershipWebFragment.newInstance(payload),
                        )
                    }

                    is WebType.AGREEMENT -> TODO()
                    is WebType.CERTIFICATION_SIGN_IN -> TODO()
                    is WebType.EMERGENCY_QUESTIONNAIRE -> TODO()
                    is WebType.INFANT_EXAMINATION -> TODO()
                    is WebType.DDOCDOC_EVENT -> TODO()
                    is WebType.PRE_QUESTIONNAIRE -> TODO()
                    is WebType.HEALTH_CHECKUP_QUESTIONNAIRE -> TODO()
                }
                // commit schedules the replace on the main thread rather than running it at once,
                // so the fragment is attached after this method returns.
                commit()
            }
        }
    }
}
