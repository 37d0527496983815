package app.elvivio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.compat.BundleFactory.bundleOf
import app.dialog2.dismissProgressDialog
import app.dialog2.showProgressDialog
import app.display.DisplayMetricsSource
import com.valdevio.dallalia.feature.hospital.detail.dialog.ServiceWantPayload
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.snackbar.BuiltSnackbar
import z9.MutateHandler

/**
 * [ServiceWantDialog.kt]는 [ServiceWantPayload]를 전달받아 요청 여부를 묻는 다이얼로그입니다.
 */
class ServiceWantDialog : BaseDialogFragment() {

    @Inject
    lateinit var windowSizeManager: DisplayMetricsSource
    /**
     * ViewModel 클래스 연결을 위한 Property Delegate 생성자입니다.
     */
    private val viewModel: ElviVioViewModel by viewModels()
    /**
     * 인수로 전달된 [ServiceWantPayload]입니다.
     */
    private val payload: ServiceWantPayload by lazy { requireArguments().getServiceWantPayload() }

    private var _binding: MutateHandler? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * [onCreateView]는 다이얼로그의 뷰를 초기화합니다. ViewBinding을 구성합니다.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MutateHandler.inflate(inflater, container, false)

        return binding.root
    }
    /**
     * [onResume]에서 다이얼로그 창 크기를 적용합니다.
     */
    override fun onResume() {
        // Runs on every resume, so the width is set again each time the dialog returns to the
        // foreground.
        super.onResume()
        applyWindowSize()
    }
    /**
     * [onViewCreated]는 View가 생성된 후에 호출됩니다.
     * @param savedInstanceState 앱이 시스템에 의해 강제 종료된 후 다시 시작할 때, 직전 상태가 저장된 상태입니다.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupDialogWindow()
        bindViews()
        observeEffects()
    }
    /**
     * 제목을 표시하고 버튼 클릭 시 뷰모델에 [ServiceWantAction]을 전달합니다.
     */
    private fun bindViews() = with(binding) {
        titleText.setText(payload.hospitalTitle)

        cancelButton.setOnClickListener {
            viewModel.onAction(ServiceWantAction.CancelClick)
        }
        requestButton.setOnClickListener {
            // Sends the same payload the dialog was created with.
            viewModel.onAction(ServiceWantAction.ClickRequestButton(payload))
        }
    }

    /**
     * 뷰모델의 [ServiceWantEffect] Flow를 뷰 생명주기에 맞춰 구독합니다.
     */
    private fun observeEffects() {
        // Collection runs only while the view lifecycle is at least STARTED and stops when the
        // view is destroyed, so binding is non-null inside the handlers.
        viewModel.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { effect ->
                when (effect) {
                    is ServiceWantEffect.ShowSnackBar -> {
                        binding.root.run {
                            BuiltSnackbar.Builder(this)
                                .setMessage(effect.message)
                                .show()
                        }
                    }
                    ServiceWantEffect.DismissEffect -> dismiss()
                    ServiceWantEffect.HideChildDialog -> childFragmentManager.dismissProgressDialog()
                    ServiceWantEffect.ShowChildDialog -> childFragmentManager.showProgressDialog()

                    // The result bundle is empty; listeners on REQUEST_KEY receive only the
                    // signal.
                    ServiceWantEffect.SendServiceWantResult ->
                        setFragmentResult(REQUEST_KEY, bundleOf())
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
    /**
     * [setupDialogWindow]는 다이얼로그 창의 배경 디밍을 설정하고, 배경을 투명하게 합니다.
     */
    private fun setupDialogWindow() {
        requireDialog().window?.setDimAmount(0.4f)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    /**
     * [applyWindowSize]는 장치 디스플레이 메트릭을 기반으로 동적으로 다이얼로그 창 크기를 조정합니다.
     * 화면 너비의 80%를 사용하고, 높이는 콘텐츠에 맞춥니다.
     */
    private fun applyWindowSize() {
        // Throws if the dialog has no window.
        val window = requireDialog().window!!
        val layoutParams = window.attributes
        // For example, a 1080 px wide screen gives an 864 px dialog; any fraction is truncated
        // toward zero.
        layoutParams.width = (windowSizeManager.width * 0.8).toInt() // 너비의 80%로 설정
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requireDialog().window!!.attributes = layoutParams
    }

    /**
     * [onDestroyView]는 다이얼로그의 View가 제거될 때 호출됩니다.
     * 메모리 누수를 막기 위해 _binding 변수를 null로 만듭니다.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    companion object {

        const val REQUEST_KEY = "ServiceWantDialog"

        private const val KEY_PAYLOAD = "PAYLOAD"

        /**
         * [newInstance]는 [payload]를 인수로 가진 새 인스턴스를 생성합니다.
         *
         * @return 인수가 설정된 새 [ServiceWantDialog]입니다.
         */
        fun newInstance(payload: ServiceWantPayload): ServiceWantDialog =
            ServiceWantDialog().apply {
                // Stored under KEY_PAYLOAD, which getServiceWantPayload reads back.
                arguments = bundleOf(KEY_PAYLOAD to payload)
            }

        /**
         * 인수 Bundle에서 전달된 payload를 가져옵니다.
         */
        private fun Bundle.getServiceWantPayload(): ServiceWantPayload {
            // From API 33 the typed getParcelable overload is used; older versions use the untyped
            // one. A missing payload throws NullPointerException, so the dialog must be created
            // through newInstance.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(KEY_PAYLOAD, ServiceWantPayload::class.java)
            } else {
                getParcelable(KEY_PAYLOAD)
            } ?: throw NullPointerException()
        }
    }
}
