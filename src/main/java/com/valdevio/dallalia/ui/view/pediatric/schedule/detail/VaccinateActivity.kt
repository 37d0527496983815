/*
 * Shows the vaccination detail screen for one VaccinateInfo passed in as the "data" extra, listing
 * entries through an adapter that is shared with the view model. onCreate reads the extra first
 * and stops if it is absent, because the view model factory reads data, and a lateinit property
 * throws if it is read before being set. Once data is present, the activity sets up the list,
 * binds the view model to the layout and finishes when the view model asks.
 */
package com.valdevio.dallalia.ui.view.pediatric.schedule.detail

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevio.dallalia.R
import com.valdevio.dallalia.databinding.ActivityVaccinateBinding
import com.valdevio.dallalia.presentation.model.pediatric.parenting.VaccinateInfo
import viewmodel.VaccinateViewModel
import factory.VaccinateViewModelFactory
import adapter.VaccinateAdapter
import base.BaseActivity
import log.Logger
import analytics.Analytics

class VaccinateActivity : BaseActivity() {

    /**
     * Created once and handed to both the RecyclerView and the view model factory, so both work on
     * the same adapter instance.
     */
    private val adapter by lazy { VaccinateAdapter() }

    /**
     * The factory runs on the first access of viewModel, which happens in setupBinding after data
     * has been set.
     */
    private val viewModel: VaccinateViewModel by viewModels {
        VaccinateViewModelFactory(
            adapter = adapter,
            vaccinateInfo = data
        )
    }

    private lateinit var binding: ActivityVaccinateBinding

    private lateinit var data: VaccinateInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vaccinate)

        readIntentExtras()
        if (!::data.isInitialized) return

        setupRecyclerView()
        setupBinding()
        observeViewModel()
    }

    private fun readIntentExtras() {
        intent.getParcelableExtra<VaccinateInfo>("data")?.let {
            this.data = it
        }

        // Data stays uninitialized only when the "data" extra is missing, and onCreate stops
        // after handleInvalidData returns.
        if (!::data.isInitialized) {
            Logger.log("VaccinateInfo Null")
            handleInvalidData()
        }
    }

    private fun setupRecyclerView() {
        binding.run {
            list.let {
                it.adapter = adapter

                // Fixed size lets the RecyclerView skip re-measuring itself when its items change.
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(this@VaccinateActivity)
            }
        }
    }

    private fun setupBinding() {
        binding.run {
            viewModel.let {
                // 138 is the binding variable id of the view model
                setVariable(138, viewModel)
                setLifecycleOwner(this@VaccinateActivity)

                // Logs an analytics event each time the memo field gains focus.
                memo.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        Analytics.logEvent("healthfeed_vaccin_detail_memo")
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            finishEvent.observe(this@VaccinateActivity) {
                finish()
            }
        }
    }
}
