/*
 * Hosts the penalty history list in a view-based screen. A shared host layout gets the penalty
 * title and a back icon that finishes the activity. A screen-view analytics event is sent, and
 * PenaltyHistoryFragment is placed in the container.
 */
package com.valdevio.dallalia.feature.medicalRecord.penalty.view

import analytics.AnalyticsManager
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import binding.FragmentHostBinding
import javax.inject.Inject
import medicalrecord.R
import penalty.PenaltyContainerActivityBase
import app.history.tabs.PenaltyHistoryFragment

@AndroidEntryPoint
class PenaltyContainerActivity : PenaltyContainerActivityBase() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private lateinit var binding: FragmentHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHostBinding.inflate(layoutInflater).apply {
            hostTitle.text = getString(R.string.penalty_title)
            // This event is tracked on every onCreate, including recreation after rotation, unlike
            // the one-time fragment add below.
            analyticsManager.track(AnalyticsManager.AnalyticsEvent.of(getString(R.string.penalty_screen_name)))
            hostIcon.setOnClickListener {
                finish()
            }
        }
        // The layout is set before the transaction so fragmentContainer exists when the fragment
        // attaches.
        setContentView(binding.root)
        // On recreation the fragment manager restores the existing fragment itself, so adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, PenaltyHistoryFragment())
                .commit()
        }
    }
}
