/*
 * Shows a finished claim, either as the completion screen or as the claim detail screen, depending
 * on the boolean "insurance_is_detail" argument. That flag picks the toolbar button, the title and
 * whether the item list starts expanded. onViewCreated loads the insurance for the "insurance_id"
 * argument and observes two events: a loading event toggles the list, and a complete event closes
 * the activity. A local broadcast receiver for "insuranceDetailRefresh" reloads the same id while
 * the view exists. It is registered in onViewCreated and unregistered in onDestroyView.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding3.ContentDetailBinding
import app.claim.InsuranceCompletedViewModel
import app.fragment2.BaseBindingFragment
import app.ui.collapse
import app.ui.expand
import app.ui.setSecure
import drawables.R

/**
 * 보험금 청구 완료 화면
 */
class ClaimInsuranceSuccessFragment : BaseBindingFragment<ContentDetailBinding, InsuranceCompletedViewModel>() {
    override val viewModel: InsuranceCompletedViewModel by activityViewModels()

    override fun withBinding(body: ContentDetailBinding.() -> Unit) {
        requireBinding.body()
    }

    /**
     * Set only in onViewCreated, so onDestroyView depends on that having run first.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * The id is read again from the arguments on each broadcast, and a null id is skipped. Actions
     * other than "insuranceDetailRefresh" do nothing.
     */
    private val detailRefreshReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            val insuranceId = requireArguments().getString("insurance_id")
            when (action) {
                "insuranceDetailRefresh" -> {
                    insuranceId?.let {
                        viewModel.loadInsurance(it)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calls setSecure on the host activity's window, so it acts on the whole activity and not
        // only this fragment.
        requireActivity().window.setSecure()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = ContentDetailBinding.inflate(layoutInflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        localBroadcastManager.unregisterReceiver(detailRefreshReceiver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarLineHidden()

        val insuranceId = requireArguments().getString("insurance_id")
        // getBoolean returns false when the key is missing, which gives the completion mode.
        val isDetail = requireArguments().getBoolean("insurance_is_detail")
        if (isDetail) {
            setArrowButton()
        } else {
            setCancelButton()
        }
        setToolbarTitle(if (isDetail) "청구 상세" else "청구 완료")
        trackScreen(if (isDetail) "청구 상세" else "청구 완료")
        withBinding {
            setViewModelState(this@ClaimInsuranceSuccessFragment.viewModel)
            // In detail mode the list starts expanded.
            setIsExpanded(isDetail)
            executePendingBindings()
        }

        // Unlike the receiver, this call loads even when the id argument is missing.
        viewModel.loadInsurance(insuranceId ?: "")
        observeViewModel()
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        localBroadcastManager.registerReceiver(
            detailRefreshReceiver,
            IntentFilter("insuranceDetailRefresh"),
        )
    }

    private fun observeViewModel() {
        viewModel.liveDataProvider.apply {
            // The observers are bound to viewLifecycleOwner, so they stop when the view is
            // destroyed.
            loadingEventLiveData.observe(viewLifecycleOwner, ::toggleDetailList)
            completeEventLiveData.observe(viewLifecycleOwner, ::closeAndRefresh)
        }
    }

    private fun toggleDetailList(value: Unit) {
        val recyclerView = requireBinding.itemList
        val imageView = requireBinding.arrowIcon
        // Only GONE counts as collapsed, so a VISIBLE or INVISIBLE list is collapsed. For example,
        // a GONE list expands and gets expandArrow.
        if (recyclerView.visibility == View.GONE) {
            recyclerView.expand(imageView, R.drawable.expandArrow)
        } else {
            recyclerView.collapse(imageView, R.drawable.collapseArrow)
        }
    }

    private fun closeAndRefresh(value: Unit) {
        // Pops back first, then finishes the host activity, if there still is one.
        goBack()
        activity?.finish()
    }

    companion object
}
