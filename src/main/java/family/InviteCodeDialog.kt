/*
 * Shows a family invite code with a countdown and turns view-model effects into sharing, copying
 * or closing. onAttach injects members once. onViewCreated wires debounced buttons, each of which
 * dispatches a timer event, and starts collectors on state and effects before dispatching
 * StartTimer. State collectors render the code and the remaining time, and they send each new
 * originTime back to the view model as SetOnCountDown.
 */
package family

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.click.DebouncedClickListener
import app.viewmodel2.ShareContract.ShareEffect as ShareCodeEffect
import app.databinding.DialogSharedCreateInvteCodeBinding
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import base.BindingDialogFragment as BaseDialogFragment
import app.resources.R
import app.share.ShareItem
import app.ui.event.TimerEvent
import app.ui.showToast
import mutation.ListMutateViewModel as ShareFamilyViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kakao.share.ShareSender as ShareManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar

/**
 * 가족 초대코드를 공유하거나 클립보드에 복사할 수 있는 다이얼로그입니다.
 */
@AndroidEntryPoint
class InviteCodeDialog :
    BaseDialogFragment<DialogSharedCreateInvteCodeBinding>(DialogSharedCreateInvteCodeBinding::inflate) {

    /**
     * Builds the share intent in the ShareCodeToKakao branch. Being lateinit, it throws if read
     * before onAttach has run the Injector.
     */
    @Inject
    internal lateinit var loginManager: ShareManager

    /** 초대 코드와 타이머 상태를 제공하는 ViewModel */
    private val viewModel by viewModels<ShareFamilyViewModel>()

    /** Fills the dialog's members; the app's component implements it. */
    interface Injector {
        fun injectInviteCodeDialog(dialog: InviteCodeDialog)
    }

    /**
     * Keeps onAttach from injecting a second time when the same fragment is attached again.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The generated component is cast to Injector, and that cast throws if the component does
        // not implement it.
        if (!injected) {
            injected = true
            (Io.FragmentComponentManager(this).generatedComponent() as Injector).injectInviteCodeDialog(this)
        }
    }

    /**
     * Routes viewModels() through the helper, which is given the super factory as its fallback.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewmodels.ViewModelFactoryHelper.forFragment(this, super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClicks()
        // Clicks and collectors are set up before StartTimer is dispatched, so state produced
        // after the start already has collectors.
        observeState()

        // 시작 시 타이머 동작 시작
        viewModel.dispatch(TimerEvent.StartTimer)
    }

    /** 버튼 클릭 바인딩 */
    private fun bindClicks() = with(binding) {
        // Repeat taps within the 500 window of DebouncedClickListener are ignored. This view
        // dispatches ResetTimer, not a share event.
        viewKakao.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(TimerEvent.ResetTimer)
            },
        )

        ivClose.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(TimerEvent.PauseTimer)
            },
        )

        viewClip.setOnClickListener(
            DebouncedClickListener(500) {
                viewModel.dispatch(TimerEvent.StopTimer)
            },
        )
    }

    /** 초대 코드 상태와 타이머 이벤트 관찰 */
    private fun observeState() {
        // No distinctUntilChanged here, so every state emission rewrites the code text even when
        // the code is unchanged.
        viewModel.state
            .map { it.code }
            .onEach { code -> binding.tvCode.text = code }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // flowWithLifecycle collects only while the view is at least STARTED. Because
        // distinctUntilChanged comes after it, a value re-emitted on restart that equals the last
        // one is not dispatched again.
        viewModel.state
            .map { it.originTime }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach { originTime ->
                viewModel.dispatch(TimerEvent.SetOnCountDown(originTime))
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
            .map { it.remainTime }
            .distinctUntilChanged()
            .onEach { remainTime ->
                val hour = (remainTime / 3600).toString().padStart(2, '0')
                // With remainTime in seconds, 3725 gives 01, then 125/60 = 02, then 05, shown as
                // "01:02:05". padStart only pads to two digits, so 100 hours shows as "100".
                val min = (remainTime % 3600 / 60).toString().padStart(2, '0')
                val sec = (remainTime % 60).toString().padStart(2, '0')

                binding.tvTimer.text = getString(R.string.timer_format, "$hour:$min:$sec")
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are collected for the whole view lifetime, with no lifecycle filter.
        viewModel.event
            .onEach { event ->
                when (event) {
                    // ShareDismissed shows the progress dialog and ShareCompleted hides it, both
                    // through childFragmentManager.
                    ShareCodeEffect.ShareDismissed -> childFragmentManager.showProgressDialog()
                    ShareCodeEffect.ShareCompleted -> childFragmentManager.dismissProgressDialog()
                    ShareCodeEffect.ShareCancelled -> dismiss()
                    is ShareCodeEffect.ShowSnackBar -> BuiltSnackbar.Builder(binding.root).setMessage(event.message).show()
                    is ShareCodeEffect.ShareCodeToClipBoard -> {
                        // A parent must listen on the key "CreateInviteCodeDialog" and read
                        // "RESULT" to get the code. The result is set before dismiss.
                        setFragmentResult(
                            "CreateInviteCodeDialog",
                            bundleOf("RESULT" to event.code),
                        )

                        dismiss()
                    }

                    is ShareCodeEffect.ShareCodeToKakao -> {
                        // runCatching covers the whole branch, including startActivity. Any
                        // exception ends in the snackbar below, which shows the error message or a
                        // fixed fallback, and the dialog stays open.
                        kotlin.runCatching {
                            val imgUrl = ShareItem.ShareAccount(drawableRes = resource.R.drawable.invite_share_image)
                            val feed = ShareManager.Content2.Feed(
                                title = "모아케어 | ${event.name} 님이 모아케어의 가족으로 초대하였어요",
                                description = "초대코드 : ${event.code}",
                                buttonTitle = "초대코드 입력하러 가기",
                                link = event.url,
                            )

                            val intent = loginManager.uploadImage(
                                item = imgUrl,
                                content = feed,
                                template = ShareManager.Template.Default,
                            )

                            // A missing "message" extra becomes empty, so a toast appears only
                            // when the intent carries non-empty text.
                            val message = intent.getStringExtra("message") ?: ""

                            if (message.isNotEmpty()) requireContext().showToast(message)

                            startActivity(intent)
                            // Unlike dismiss(), dismissAllowingStateLoss does not throw if the
                            // fragment's state has already been saved.
                            dismissAllowingStateLoss()
                        }.onFailure { error ->
                            BuiltSnackbar.Builder(binding.root).setMessage(
                                error.message ?: "일시적인 오류가 발생했습니다.",
                            ).show()
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * create() only calls the no-argument constructor, so the dialog carries no arguments bundle.
     */
    companion object {

        /**
         * [InviteCodeDialog] 인스턴스를 생성
         *
         * @return 초대 코드 공유용 [InviteCodeDialog] 인스턴스입니다.
         */
        fun create(): InviteCodeDialog = InviteCodeDialog()
    }
}
