/*
 * Runs a non-cancelable bottom sheet that links a Kakao account to the current user through the
 * activity-scoped SnsLinkViewModel. Events from the view model's dialogRules drive it: cancel
 * closes it, skip posts a skipped LoggedResult to EventHub before closing, link starts the Kakao
 * login, and an existing-account event shows a notice that clears the user and opens login.
 * onViewCreated registers this dialog as the login listener, so a finished login hands its
 * provider and token back to the view model for linking.
 */
package com.valdevio.dallalia.ui.dialog

import app.dialog2.FadeDialog
import alert.showTitleDescriptionSingleButtonDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.valdevio.dallalia.databinding.DialogKakaoSyncBinding
import com.valdevio.dallalia.presentation.enumeration.LoginType
import com.valdevio.dallalia.presentation.model.UserManager
import app.dialog.BaseBottomSheetFragment
import app.core.EventHub
import app.login.kakao.KakaoLoginManager2
import login.LoginListener
import app.navigation2.Navigator
import app.di.LayoutIds
import login.SnsLinkViewModel
import util.toast

class KakaoSyncBottomSheetDialog : BaseBottomSheetFragment<DialogKakaoSyncBinding>(DialogKakaoSyncBinding::inflate), LoginListener {

    val layoutResId = LayoutIds.KAKAO_SYNC

    val viewModel by activityViewModels<SnsLinkViewModel>()

    /**
     * Lazy because requireContext throws until the fragment is attached; it is first touched in
     * onViewCreated.
     */
    val kakaoSyncManager : KakaoLoginManager2 by lazy { KakaoLoginManager2(requireContext()) }

    private val progressDialog by lazy { FadeDialog(requireContext()) }

    companion object {
        fun newInstance() : KakaoSyncBottomSheetDialog = KakaoSyncBottomSheetDialog()
    }

    override fun initViews() {
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    override fun setupObservers() {
        with(viewModel.dialogRules) {
            dismiss().observe(viewLifecycleOwner, { dismissOnCancel() })
            skipEvent().observe(viewLifecycleOwner, { onSkipConfirmed() })
            kakaoLinkEvent().observe(viewLifecycleOwner, { onKakaoConnect() })
            existingAccountEvent().observe(viewLifecycleOwner, { showLogoutNotice() })
        }
        // Any value other than true, including null, hides the progress dialog.
        viewModel.loading().observe(viewLifecycleOwner, { toggleProgress(it) })
        viewModel.toastMessage().observe(viewLifecycleOwner, { showToast(it) })
    }

    private fun dismissOnCancel() {
        dismiss()
    }
    private fun onSkipConfirmed() {
        // Other screens learn that linking was skipped only through this event, so it must be
        // posted before the sheet goes away.
        EventHub.post(EventHub.Event.LoggedResult(isSkipped = true))
        dismiss()
    }
    private fun onKakaoConnect() {
        kakaoSyncManager.login()
    }
    private fun showLogoutNotice() {
        requireContext().showTitleDescriptionSingleButtonDialog("기존 카카오 계정 존재 안내", "이메일 계정에 카카오 계정 연동을 위해서는 기존에 가입된 카카오 계정의 탈퇴가 필요합니다.\n\n현재 이용 중인 이메일 계정을 로그아웃 후, 카카오 로그인을 선택해주세요.\n\n이후 기존 카카오 계정을 탈퇴 후,\n이메일 계정으로 로그인하시면 연동이 가능합니다.", "로그아웃 후 로그인 화면으로 이동", cancelable = false) {
            clearUserAndGoLogin()
        }
    }

    /**
     * User info is cleared before the login screen opens, and only then does this sheet close.
     */
    private fun clearUserAndGoLogin() {
        UserManager.clearUserInfo()
        Navigator.openLoginWithOnboarding(requireContext())
        dismiss()
    }

    private fun toggleProgress(show: Boolean?) {
        if (show == true) {
            progressDialog?.show()
        } else {
            progressDialog?.dismiss()
        }
    }
    /**
     * Null or empty messages are dropped instead of being shown as blank toasts.
     */
    private fun showToast(message: String?) {
        if (!message.isNullOrEmpty()) {
            requireContext().toast(message)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendScreenView("카카오 연동")
        // This must run before any link event reaches onKakaoConnect, or onLogin would not be
        // called back here.
        kakaoSyncManager.setLoginListener(this)
        setCancelable(false)
    }

    override fun onLogin(loginType: LoginType, token: String) {
        viewModel.linkSnsAccount(loginType.provider, token)
    }

}
