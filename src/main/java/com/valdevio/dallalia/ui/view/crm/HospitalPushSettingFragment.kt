/*
 * Drives the hospital push settings screen: a master switch plus a list of per-item switches whose
 * state lives in an activity-scoped HospitalPushSettingViewModel. User input flows one way, from
 * pushSwitch clicks into inputs.onSwitchClicked and from list switches, through the SwitchListener
 * callback, into inputs.onPushChanged. Results come back through three observables: header feeds
 * updateHeader and onHeaderChanged, deepLink feeds updateItem, and homeLink opens the home deep
 * link.
 */
package com.valdevio.dallalia.ui.view.crm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import a7.FragmentHospitalPushSettingBinding
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import b7.DividerItemDecoration
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.DeepLinkType
import com.valdevio.dallalia.presentation.viewmodel.hospital.setting.HospitalPushSettingViewModel
import mh.PushSettingAdapter
import o8.AppNavigator
import v2.BaseViewModelFragment

class HospitalPushSettingFragment : BaseViewModelFragment<FragmentHospitalPushSettingBinding, HospitalPushSettingViewModel>(), PushSettingAdapter.SwitchListener {

    companion object {
        fun newInstance() = HospitalPushSettingFragment()
    }

    override val viewModel by activityViewModels<HospitalPushSettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("알람 및 동의 설정>병원 푸시 설정")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hospital_push_setting, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The same header value goes to updateHeader first and then to the onHeaderChanged input.
     */
    private fun onPushSettingChanged(headerItemState: HospitalPushSettingViewModel.HeaderItemState) {
        viewModel.updateHeader(headerItemState.value)
        viewModel.inputs.onHeaderChanged(headerItemState.value)
    }

    private fun onDeepLinkChanged(deepLinkItemState: HospitalPushSettingViewModel.HospitalPushItemState) {
        viewModel.updateItem(deepLinkItemState.key, deepLinkItemState.value)
    }

    /**
     * The Unit parameter exists only so this method reference fits the homeLink observer; the
     * emitted value is ignored.
     */
    private fun openHomeDeepLink(unit: Unit) {
        AppNavigator.openDeepLink(mContext, DeepLinkType.HOME.uri)
    }

    /**
     * A click listener reaches the view model only on user taps, not on programmatic setChecked,
     * and isChecked is read after the tap has toggled it.
     */
    private fun onSwitchClicked(view: View) {
        viewModel.inputs.onSwitchClicked(switchState = binding.pushSwitch.isChecked)
    }


    private fun bindData() {
        binding.viewModel = viewModel
        binding.listener = this
        // Applies the bindings now instead of on the next frame, before the observers are
        // registered.
        binding.executePendingBindings()
    }

    private fun setupDivider() {
        val decoration = DividerItemDecoration(mContext, 1).apply {
            setDrawable(ContextCompat.getDrawable(mContext, R.drawable.custom_divider_drawable)!!)
        }
        binding.recyclerView.addItemDecoration(decoration)
    }

    private fun observeViewModel() {
        viewModel.observables.apply {
            // Tied to viewLifecycleOwner so these observers go away with the view and a recreated
            // view does not get duplicate callbacks.
            header.observe(viewLifecycleOwner, ::onPushSettingChanged)
            deepLink.observe(viewLifecycleOwner, ::onDeepLinkChanged)
            homeLink.observe(viewLifecycleOwner, ::openHomeDeepLink)
        }
    }

    private fun setupSwitchListener() {
        binding.pushSwitch.setOnClickListener(::onSwitchClicked)
    }

    override fun onSwitchChanged(isChecked: Boolean, position: Int) {
        // position is the list index reported by the adapter, passed through unchanged.
        viewModel.inputs.onPushChanged(isChecked, position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle("병원 푸시 알림")
        setupDivider()
        bindData()
        observeViewModel()
        setupSwitchListener()
    }

}
