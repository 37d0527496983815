/*
 * Hosts the hospital detail screen. onCreate reads a HospitalDetailPayload from the launching
 * intent and places a HospitalDetailFragment built from it in the container layout. newIntent
 * writes the payload under the same private key that onCreate reads, so the two must stay in step.
 */
package com.valdevio.dallalia.feature.hospital.detail

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.hospital.injection.BaseHospitalDetailActivity
import com.valdevio.dallalia.feature.hospital.navigation.model.HospitalDetailPayload
import databinding.HospitalDetailContainerBinding

class HospitalDetailContainerActivity: BaseHospitalDetailActivity() {

    private lateinit var binding: HospitalDetailContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HospitalDetailContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The typed getParcelableExtra overload exists only from API 33 on
        val payload = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(PAYLOAD, HospitalDetailPayload::class.java)
        } else {
            intent.getParcelableExtra<HospitalDetailPayload>(PAYLOAD)
        }!!
        // On recreation the fragment manager restores the existing fragment, so replacing it here
        // again would drop the restored fragment and its saved state.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(binding.fragmentContainer.id, HospitalDetailFragment.newInstance(payload))
                .commit()
        }
    }
    companion object {
        /**
         * Shared key for putExtra in newIntent and getParcelableExtra in onCreate.
         */
        private const val PAYLOAD = "PAYLOAD"

        fun newIntent(context: Context, payload: HospitalDetailPayload) =
            Intent(context, HospitalDetailContainerActivity::class.java).apply {
                putExtra(PAYLOAD, payload)
            }
    }
}
