/*
 * Shows a scrollable, selectable list of claim documents for either the signed-in user or a family
 * member, using the activity-scoped DocumentViewModel and InsuranceVerifyViewModel. On each
 * resume, setData builds the profile header from the family LiveData. When no items are loaded
 * yet, it also resets the list and requests documents from the personal-info date up to the
 * fragment's creation time. Reaching the bottom of the scroll view requests the next page. View
 * model LiveData drives the rest: a non-empty paperListEvent opens the password screen, whose
 * result either reloads the list or opens the agreement dialog, and the flag value clears the
 * selection or closes that dialog.
 */
package com.valdevio.dallalia.ui.view.insurance

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import app.ui.adapter.DocumentItemClickListener
import agreement.dialog.AgreementDialogFragment
import app.claim.InsuranceVerifyViewModel
import com.valdevio.dallalia.feature.document.navigation.payload.DocumentBrowserPasswordPayload
import com.valdevio.dallalia.presentation.model.User
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.model.user.family.Family
import app.prefs.RemoteConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding3.ProfileDetailBinding2
import org.joda.time.DateTime
import app.document.viewmodel.DocumentViewModel
import app.shared.datetime.toHyphenDate
import app.shared.datetime.toYyyyMmDdSlash
import javax.inject.Inject
import app.document2.DocumentNavigation
import app.di.StringResources

@AndroidEntryPoint
class ClaimDocumentFragment : Hilt_ClaimDocumentFragment<ProfileDetailBinding2, DocumentViewModel>() {

    @Inject
    lateinit var documentNavigation: DocumentNavigation

    @Inject
    lateinit var documentFormatter: RemoteConfigHolder

    /**
     * Registered as a field initializer, so it exists before the fragment is started, as the
     * Activity Result API requires; every result from the password screen goes to
     * handlePaperResult.
     */
    private val passwordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handlePaperResult(result)
    }

    override val viewModel: DocumentViewModel by activityViewModels()

    /**
     * Read from UserManager once, on first access, then cached for the fragment's life; it only
     * supplies userId when a family member is shown.
     */
    val user: User? by lazy { UserManager.user }

    /**
     * Captured when the fragment is constructed, so every load uses this same end date for as long
     * as the fragment lives.
     */
    private val currentDate = DateTime.now()
    val familyViewModel: InsuranceVerifyViewModel by activityViewModels()

    /**
     * Assigned only in showPaperDownloadDialog, so any read must first check isInitialized.
     */
    lateinit var paperDownloadDialog: AgreementDialogFragment

    companion object {
        fun create() = ClaimDocumentFragment()

    }

    // 클릭 리스너
    private val itemCheckListener = object : DocumentItemClickListener {
        // Mirrors each checkbox change into the view model's selection: checked items are added,
        // unchecked ones removed.
        override fun onItemChecked(item: DocumentItem.Item, isSelect: Boolean) {
            if (isSelect) {
                viewModel.listener.addSelected(item)
            } else {
                viewModel.listener.removeSelected(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned before super runs, so it is ready when onViewCreated uses it.
        binding = ProfileDetailBinding2.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just once, so the user info and header date are set again
        // after returning from other screens.
        setData()
    }

    /**
     * 사용자 정보, 서류 목록, 기준 날짜 셋팅
     */
    private fun setData() {
        (familyViewModel.liveDataSource.personalInfoLiveData.value as DateTime?)
            .let { date ->
                val userInfo = when (val familyData = familyViewModel.liveDataSource.familyLiveData.value) {
                    is Family.UserData -> familyData.user.let {
                        // For the user's own data every field comes from the nested user, which
                        // may be null, so each falls back to null; familyMemberId stays null and
                        // isUser is true.
                        viewModel.createUserInfo(
                            userId = it?.id,
                            familyMemberId = null,
                            name = it?.name,
                            profileImageUrl = it?.profileImage?.url,
                            userGender = it?.gender?.enNotation,
                            isUser = true
                        )
                    }

                    is Family.RelationResponse -> viewModel.createUserInfo(
                        userId = user?.id,
                        familyMemberId = familyData.familyMemberId,
                        name = familyData.name,
                        profileImageUrl = familyData.profileImage?.url,
                        userGender = familyData.gender?.enNotation,
                        isUser = false
                    )

                    else -> null
                }

                // When the family LiveData holds neither type, no user info is set and the view
                // model keeps whatever it already had.
                userInfo?.let {
                    viewModel.listener.setUserInfo(it)
                }

                // Loads only when the list is null or empty, so returning to the fragment after a
                // load keeps the current items; reset is called before the delayed first load.
                if (viewModel.sources.documentItems.value.isNullOrEmpty()) {
                    viewModel.listener.reset()
                    familyMemberId { memberId ->
                        getPapersWithDelay(date, memberId)
                    }
                }
                // The header date is rewritten on every resume; a null date gives null text.
                binding.titleView.setText(date?.toYyyyMmDdSlash())
            }

    }

    /**
     * Resolves the member id for a request: null for the user's own data, the relation's
     * familyMemberId otherwise. If the family LiveData is empty or holds another type it throws
     * IllegalAccessException, so setData, refreshDocumentList and handlePaperResult throw instead
     * of loading.
     */
    fun familyMemberId(request: (memberId: String?) -> Unit) {
        when (val familyData = familyViewModel.liveDataSource.familyLiveData.value) {
            is Family.UserData -> request.invoke(null)
            is Family.RelationResponse -> request.invoke(familyData.familyMemberId)
            else -> throw IllegalAccessException("올바르지 않은 유저정보")
        }
    }

    /**
     * 바인딩 객체로 블록 실행
     */
    fun withBinding(body: (ProfileDetailBinding2) -> Unit) {
        body.invoke(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding {
            it.setViewModel(viewModel)
            it.setHandler(itemCheckListener)
            it.executePendingBindings()
        }
        /**
         * 스크롤뷰 페이징 리스너
         */
        binding.scrollView.setOnScrollChangeListener { v: NestedScrollView?, _: Int, scrollY: Int, _: Int, _: Int ->
            // 스크롤이 끝에 도달했는지 확인
            if (v != null && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // 스크롤이 끝에 도달했을 때의 동작
                if (viewModel.hasMore && !viewModel.isLoading) {
                    // Fires only when scrollY equals exactly the content height minus the viewport
                    // height, e.g. content of 2000 px in an 800 px view triggers at scrollY 1200;
                    // hasMore and isLoading stop paging past the end or stacking requests.
                    refreshDocumentList()
                }
            }
        }
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // are added again on the next onViewCreated.
        viewModel.sources.run {
            selectedDocuments.observe(viewLifecycleOwner, ::showDocumentCount)
            paperListEvent.observe(viewLifecycleOwner, ::onDocumentsCleared)
            emptyEvent.observe(viewLifecycleOwner) { openPaperView() }
            flag.observe(viewLifecycleOwner, ::onAgreementChanged)
            noDocumentEvent.observe(viewLifecycleOwner, ::onDialogEvent)
            downloadablePapers.observe(viewLifecycleOwner, ::onDocumentsIgnored)
            validPapers.observe(viewLifecycleOwner) { }
        }

    }

    /**
     *  리스트 리프레쉬
     */
    fun refreshDocumentList() {
        (familyViewModel.liveDataSource.personalInfoLiveData.value as DateTime?)
            .let { date ->
                familyMemberId { memberId ->
                    getPapers(date, memberId)
                }
            }
    }

    /**
     * 서류 표시 텍스트
     */
    private fun showDocumentCount(documents: List<DocumentItem>?) {
        // A null list leaves the note untouched; an empty list shows a count of 0.
        documents?.let {
            binding.noteView.text =
                getString(StringResources.documentCountFormat, it.size)
        }
    }

    /**
     * 서류 불러오기
     * @param date 요청날짜
     * @param memberId 가족구성원 Id
     */
    private fun getPapers(date: DateTime?, memberId: String?) {
        // Paging loads send no delay, unlike getPapersWithDelay; the range runs from the
        // personal-info date, null when absent, to currentDate, both in hyphen form.
        viewModel.loadDocuments(
            familyId = memberId,
            startDate = date?.toHyphenDate(),
            endDate = currentDate.toHyphenDate()
        )
    }

    /**
     * 서류 불러오기 (delay 5000 지정)
     * @param date 요청날짜
     * @param memberId 가족구성원 Id
     */
    private fun getPapersWithDelay(date: DateTime?, memberId: String?) {
        // Used for the first load in setData and for the reload after the password screen asks for
        // a refresh.
        viewModel.loadDocuments(
            familyId = memberId,
            startDate = date?.toHyphenDate(),
            endDate = currentDate.toHyphenDate(),
            delay = 5000
        )
    }

    /**
     * 서류 리스너
     * @param document 서류
     */
    private fun onDocumentsCleared(document: List<*>?) {
        // Only a non-empty list opens the password screen, with the policy marked as required;
        // null or empty emissions do nothing.
        if (!document.isNullOrEmpty()) {
            passwordLauncher.launch(
                documentNavigation.documentBrowserPasswordIntent(
                    DocumentBrowserPasswordPayload(isPolicyRequired = true)
                )
            )
        }
    }

    /**
     * 서류 리스너 (처리 없음)
     * @param document 서류
     */
    private fun onDocumentsIgnored(document: List<*>?) {
    }

    /**
     * 동의서 다이얼로그 표시
     */
    private fun openPaperView() {
        showPaperDownloadDialog()
    }

    /**
     * 동의 여부 변경 처리
     * @param paperReactionNo 동의 여부
     */
    private fun onAgreementChanged(paperReactionNo: Boolean) {
        // false clears every selected document; true closes the agreement dialog if one has been
        // created.
        if (paperReactionNo.not()) {
            viewModel.listener.clearSelection()
        } else {
            // Guards the case where the flag turns true before any dialog was ever shown; reading
            // the lateinit field then would throw.
            if (this::paperDownloadDialog.isInitialized) {
                paperDownloadDialog.dismiss()
            }
        }
    }

    /**
     * 서류 없음 이벤트 (처리 없음)
     * @param event 이벤트
     */
    private fun onDialogEvent(event: Any) {
    }

    /**
     * 동의서 다이얼로그 표시
     * @param password 패스워드
     * @param isAgree 동의 여부
     */
    private fun showPaperDownloadDialog(password: String? = null, isAgree: Boolean? = false) {
        val newInstance = AgreementDialogFragment.newInstance(password, isAgree).apply {
            setDismissListener(object : AgreementDialogFragment.DismissListener {
                // Every dismissal of the dialog sets the flag back to false through the shared
                // view model.
                override fun onDismiss() {
                    // The dialog's view model is the same activity-scoped DocumentViewModel.
                    viewModel.listener.setFlag(false)
                }
            })
        }
        // The field holds only the latest dialog, so onAgreementChanged dismisses the most recent
        // one.
        paperDownloadDialog = newInstance
        paperDownloadDialog.show(requireActivity().supportFragmentManager, "paperDownload")
    }

    /**
     * 패스워드 페이지 결과 콜백
     * @param result 패스워드 페이지 - 인증 완료 응답 데이터
     */
    private fun handlePaperResult(result: ActivityResult) {
        // Cancelled or failed results are ignored.
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            // The "password" extra is handed on as the dialog's password; missing boolean extras
            // default to false, so a bare OK result opens the dialog without agreement.
            val memberId = data?.getStringExtra("password")
            val isAgree = data?.getBooleanExtra("isAgree", false) ?: false
            val isRefresh = data?.getBooleanExtra("isRefresh", false) ?: false
            if (isRefresh) {
                // On refresh the list is reset and reloaded with the delay; the memberId inside
                // the lambda below comes from familyMemberId, not from the extra read above.
                viewModel.listener.reset()
                (familyViewModel.liveDataSource.personalInfoLiveData.value as DateTime?).let { date ->
                    familyMemberId { memberId ->
                        getPapersWithDelay(date, memberId)
                    }
                }

            } else {
                showPaperDownloadDialog(memberId, isAgree)
            }
        }
    }

}
