/*
 * Runs an address-detail form backed by DetailViewModel. Text edits and button taps become
 * InputAction values sent to the view model. The activity collects the view model's uiState and
 * eventFlow back into the views. uiState updates the title, the nickname group and the submit
 * button. eventFlow effects show or dismiss a progress dialog, show a snackbar or dialog, or
 * finish the screen, sometimes with a result Intent. onCreate wires the views, then launches the
 * collectors, and only then dispatches InputSubmitted.
 */
package com.valdevio.dallalia.feature.user.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.address.BaseBindingActivity
import app.address.DetailViewModel
import com.valdevio.dallalia.R.string as StringIds
import app.click.DebouncedClickListener
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.dialog2.showSingleButtonDialog
import app.scroll.textChanges
import addressinput.InputAction
import address.state.InputAddressAction.InputAddressEffect
import ui.snackbar.BuiltSnackbar
import com.valdevio.dallalia.feature.user.navigation.payload.InputAddressPayload
import viewbinding.ActivityInputDetailBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class InputDetailActivity :
BaseBindingActivity<ActivityInputDetailBinding>(
    ActivityInputDetailBinding::inflate
) {

    private val viewModel: DetailViewModel by viewModels()

    companion object

    private fun bindState(viewModel: DetailViewModel) {
        viewModel.uiState.onEach { state ->
            val payloadState = state.addressPayload.state
            binding.titleText.text = getString(
                StringIds.addressInfoFormat,
                state.fullRoadAddress, state.zipCode
            )
            // The nickname group is visible only in CREATE_OTHER. In that state the submit button
            // is selected and enabled only once the nickname is non-empty. For example,
            // CREATE_OTHER with an empty nickname disables the button, while any other state
            // enables it whatever the nickname holds.
            binding.groupNickname.visibility =
                if (payloadState == InputAddressPayload.InputAddressState.CREATE_OTHER) View.VISIBLE else View.GONE
            binding.ddsSubmitButton.isSelected =
                payloadState != InputAddressPayload.InputAddressState.CREATE_OTHER || state.nickName.isNotEmpty()
            binding.ddsSubmitButton.isEnabled =
                payloadState != InputAddressPayload.InputAddressState.CREATE_OTHER || state.nickName.isNotEmpty()

        }.launchIn(lifecycleScope)

        viewModel.eventFlow.onEach { effect ->
            when (effect) {
                is InputAddressEffect.ResetInput -> supportFragmentManager.showProgressDialog()
                is InputAddressEffect.BackInput -> supportFragmentManager.dismissProgressDialog()
                is InputAddressEffect.CancelInput -> {
                    // The dialog is not cancelable, so its single button is the only way out, and
                    // its callback finishes the activity.
                    showSingleButtonDialog(
                        this@InputDetailActivity,
                        "다른 주소를 검색해 주세요.",
                        "검색하신 주소는 설정이 불가능 합니다.",
                        "확인", cancelable = false
                    ) {
                        finish()
                    }
                }

                is InputAddressEffect.ShowSnackBar -> {
                    BuiltSnackbar.Builder(binding.root).setMessage(effect.message).show()
                }

                is InputAddressEffect.UpdateMainAddress -> {
                    // The effect's result, position, nickname and detail go under fixed string
                    // keys, so renaming a key changes what a reader of this result gets.
                    val result = Intent().apply {
                        putExtra("payload", effect.result)
                        putExtra("position", effect.position)
                        putExtra("nickname", effect.addressNickName)
                        putExtra("input_address_detail", effect.detail)
                    }
                    // The result is set before finish() so that it is delivered with the closing
                    // activity.
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }

                is InputAddressEffect.FinishInput -> finish()
            }
        }.launchIn(lifecycleScope)
    }


    private fun bindViews(binding: ActivityInputDetailBinding) {
        // Each change dispatches the field's whole current text, not just the edit.
        binding.nicknameInput.textChanges()
            .onEach { text -> viewModel.dispatch(InputAction.InputNickName(text.toString())) }
            .launchIn(lifecycleScope)
        binding.addressDetailInput.textChanges()
            .onEach { text -> viewModel.dispatch(InputAction.InputDetail(text.toString())) }
            .launchIn(lifecycleScope)
        // Clicks within 500 ms of the previous one are ignored
        binding.ddsSubmitButton.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(InputAction.InputRejected)
        })
        // The close button uses the same 500 ms debounce as the submit button.
        binding.ivClose.setOnClickListener(DebouncedClickListener(500) {
            viewModel.dispatch(InputAction.InputCleared)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindViews(binding)
        bindState(viewModel)

        // This runs after bindState has launched both collectors, so any state or effect produced
        // in response reaches the views.
        viewModel.dispatch(InputAction.InputSubmitted)
    }

}
