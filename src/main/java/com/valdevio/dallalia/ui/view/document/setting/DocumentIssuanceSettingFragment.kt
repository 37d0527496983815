/*
 * Shows the on/off setting for mobile document issuance and keeps it in sync with
 * DocumentIssuanceSettingViewModel, which is scoped to the activity. The base class's view model
 * slot is typed as BaseViewModel, while the layout and every call here use settingViewModel
 * instead. On view creation it binds the layout and adds a bullet to both description texts. It
 * then sets the toolbar title and screen name and observes documentSetting, pushing its use flag
 * into settingCallback. Switch clicks are wired to updateSetting, and only after that is
 * loadSetting requested.
 */
package com.valdevio.dallalia.ui.view.document.setting

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import base.BaseViewModelFragment
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.viewmodel.document.setting.DocumentIssuanceSettingViewModel
import common.BaseViewModel
import databinding.IssuanceSettingBinding
import util.DensityUtils

class DocumentIssuanceSettingFragment : BaseViewModelFragment<IssuanceSettingBinding, BaseViewModel>() {
    companion object {
        fun newInstance(): DocumentIssuanceSettingFragment {
            return DocumentIssuanceSettingFragment()
        }
    }

    // Shared with the hosting activity
    val settingViewModel: DocumentIssuanceSettingViewModel by activityViewModels()

    /**
     * Runs after the click has toggled the switch, so isChecked is already the new state; the cast
     * holds because only switchIssuance gets this listener.
     */
    private fun onSwitchClicked(view: View) {
        settingViewModel.updateSetting((view as SwitchCompat).isChecked)
    }

    fun withBinding(body: IssuanceSettingBinding.() -> Unit) = binding.body()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = IssuanceSettingBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        withBinding {
            viewModel = settingViewModel

            // The span runs from indices.first, which is 0 even for an empty string, to length, so
            // one bullet precedes the whole text with a gap of bulletGap converted to pixels.
            with(tvDescription01) {
                text = SpannableString(getString(R.string.document_issue_setting_description_01)).apply {
                    setSpan(
                        BulletSpan(DensityUtils.bulletGap.toPx().toInt()),
                        indices.first,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Same single bullet span as the first description.
            with(tvDescription02) {
                text = SpannableString(getString(R.string.document_issue_setting_description_02)).apply {
                    setSpan(
                        BulletSpan(DensityUtils.bulletGap.toPx().toInt()),
                        indices.first,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        with(getString(R.string.document_issue_setting_title)) {
            setToolbarTitle(this)
        }
        with("모바일 서류 발급 설정") {
            setScreenName(this)
        }
        initToolbar()

        with(settingViewModel) {
            // Only a non-null use value reaches settingCallback.update; a null one leaves the
            // callback untouched.
            settingSource.documentSetting().observe(viewLifecycleOwner) { entity ->
                entity.use?.let { use ->
                    settingCallback.update(use)
                }
            }
        }

        with(binding.switchIssuance) {
            // A click listener fires for user taps, not for programmatic setChecked calls, so
            // state pushed in from the observer does not call updateSetting again.
            setOnClickListener(::onSwitchClicked)
        }

        with(settingViewModel) {
            // Called after the observer and listener exist, and again on each view creation.
            loadSetting()
        }
    }
}
