/*
 * Shows either the dormant-account screen or the retention-period screen, depending on a flag
 * passed through newInstance, and forwards that flag and the optional token to the view model in
 * onCreate. After the view is created, the view model loads its data. Radio-button changes are
 * turned into a month count for the view model, and each dormantReleaseEvent emission opens the
 * agreement screen.
 */
package com.valdevio.dallalia.ui.view.dormant_user

import databinding.FragmentDravaVanBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.fragment.app.viewModels
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.viewmodel.dormant_user.DravaVanViewModel
import dagger.hilt.android.AndroidEntryPoint
import navigation.AppNavigator

@AndroidEntryPoint
class DravaVanFragment : Hilt_DravaVanFragment() {

    companion object {
        fun newInstance(isUserActive: Boolean, userAccessToken: String?): DravaVanFragment {
            return DravaVanFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isUserActive", isUserActive)
                    putString("userAccessToken", userAccessToken)
                }
            }
        }
    }

    private val viewModelLazy: Lazy<DravaVanViewModel> = viewModels()
    override fun getViewModel(): DravaVanViewModel {
        return viewModelLazy.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, nothing is passed to the view model and no toolbar title is set; a
        // missing token reaches setUserId as null.
        arguments?.let {
            val userAccessToken = it.getString("userAccessToken")
            val isUserActive = it.getBoolean("isUserActive")

            getViewModel().setDormant(isUserActive)
            getViewModel().setUserId(userAccessToken)

            if (isUserActive) {
                setToolbarTitle("개인정보 유효기간 변경")
            } else {
                setToolbarTitle("휴면 계정 안내")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentDravaVanBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = getViewModel()

        getViewModel().loadDravaVan()

        binding.rgPeriod.setOnCheckedChangeListener(onCheckedChangeListener)

        // Observing with viewLifecycleOwner ties the subscription to the view, so it stops when
        // the view is destroyed and starts again when the view is recreated.
        getViewModel().dormantReleaseEvent.observe(viewLifecycleOwner) {
            showPeriodChangeDialog(it)
        }
    }

    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, _ ->
        onPeriodChecked(group)
    }

    private fun onPeriodChecked(group: RadioGroup?) {
        // A null group or an unmatched id gives null, which is passed on unchanged; for example,
        // choosing rBtn3Year sends 36.
        val checkedId = group?.checkedRadioButtonId
        // Retention period in months; 0 means no expiry
        val monthCount = when (checkedId) {
            R.id.rBtn1Year -> 12
            R.id.rBtn3Year -> 36
            R.id.rBtn5Year -> 60
            R.id.rBtnAlways -> 0
            else -> null
        }
        getViewModel().setSelectedTermYear(monthCount)
    }

    /**
     * The emitted value is ignored, and every event navigates to the agreement fragment through
     * the host activity.
     */
    private fun showPeriodChangeDialog(puid: Void?) {
        AppNavigator.toAgreementFragment(getBaseActivity())
    }
}
