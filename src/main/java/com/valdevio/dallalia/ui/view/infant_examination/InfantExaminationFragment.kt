/*
 * Hosts the infant-examination questionnaire, a calendar-style list built from a header view type
 * and an item view type, driven by an InfantExamPresenter. The fragment itself implements
 * InfantExamView for the presenter's callbacks. onCreate builds the adapter and finds the child
 * among the current user's family members by the childId argument. It creates the presenter only
 * when that child is found. onViewCreated and onResume call into the presenter only if it exists,
 * and setupViews wires the list and both buttons to it. submitInfantInfo joins the given fields
 * with the user's profile and token into an InfantInfo and opens the next screen with it.
 */
package com.valdevio.dallalia.ui.view.infant_examination

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding3.ButtonRecyclerBinding
import calendar.CalendarAdapter
import com.valdevio.dallalia.domain.usecase.family.PutExpectedBirthDateUseCase
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.InfantInfo
import com.valdevio.dallalia.presentation.model.UserManager
import dagger.hilt.android.AndroidEntryPoint
import app.ui.showToast
import app.infant.exam.InfantExamPresenter
import infantview.InfantExamView
import javax.inject.Inject
import app.navigation2.Navigator

@AndroidEntryPoint
class InfantExaminationFragment : Hilt_InfantExaminationFragment(), InfantExamView {
    /**
     * The presenter reports messages through this view callback as a toast.
     */
    override fun showToast(message: String) {
        requireContext().showToast(message)
    }

    private lateinit var adapter: CalendarAdapter
    private lateinit var presenter: InfantExamPresenter

    @Inject lateinit var putExpectedBirthDateUseCase: PutExpectedBirthDateUseCase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Header and item view classes are set on the adapter before build is called.
        adapter = CalendarAdapter(hostContext)
            .setHeaderView(InfantExaminationHeaderView::class.java)
            .setItemView(InfantExaminationItemView::class.java)

        adapter.build()

        val args = arguments
        if (args != null) {
            val childId: String? = args.getString("childId")
            val reservationId: String? = args.getString("reservationId")

            val hospitalId: String? = args.getString("hospitalId")
            val reservationDate = args.getString("reservationDate")

            val child = if (childId != null)
                // child is null when childId is missing, there is no user, the family list is
                // null, or no member's id matches.
                UserManager.user?.familyMembers?.firstOrNull { it.id == childId }
            else null

            // presenter is assigned only in this branch; onViewCreated and onResume skip it when
            // it is unset. reservationId must
            // also be present here, or the !! throws.
            if (child != null) {
                presenter = InfantExamPresenter(
                    view = this, adapterModel = adapter,
                    child = child, reservationId = reservationId!!,
                    hospitalId = hospitalId,
                    departmentId = reservationDate,
                    putExpectedBirthDateUseCase = putExpectedBirthDateUseCase
                ).also {
                    it.observeUpdates()
                }
                // The presenter receives the list's item clicks.
                adapter.setItemClickListener(presenter)
            } else {
                // Without a matching child, only an error toast appears and no presenter is set
                // up.
                requireContext().showToast("해당하는 자녀의 정보를 불러올 수 없습니다.")
            }
            // The screen is tracked only when arguments were passed.
            trackScreen("영유아검진 작성")
        }
    }

    private lateinit var binding: ButtonRecyclerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ButtonRecyclerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (::presenter.isInitialized) presenter.start()
        setScreenName("영유아 검진 문진표 작성")
    }

    override fun setupViews() {
        binding.recyclerView.adapter = adapter
        // actionButton closes, while titleText submits and also holds the agreement flag in its
        // selected state.
        binding.actionButton.setOnClickListener(presenter.closeClickListener)
        binding.titleText.setOnClickListener(presenter.submitClickListener)
    }

    override fun onNavigateBack() {
        goBack()
    }

    override fun openBlog() {
        Navigator.openWebView(hostContext, "https://blog.example/infant-examination")
    }

    override fun submitInfantInfo(
        type: String, number: String, name: String,
        gender: String, birthDay: String,
        familyMemberId: String, examId: String?, reservationId: String?,
        hospitalId: String?, reservationDate: String?,
        version: String?
    ) {
        // Nothing opens when there is no user; the token, phone and name must be non-null, or the
        // !! throws.
        UserManager.user?.let { user ->
            InfantInfo(
                token = DdocDocToken.token!!, type = type, number = number,
                name = name, gender = gender, birthDay = birthDay,
                phone = user.phone.value!!, parentName = user.name!!, email = user.email.value, user = user.id,
                familyMemberId = familyMemberId, examId = examId,
                receipt = reservationId,
                hospital = hospitalId,
                reservationDate = reservationDate,
                version = version
            )
        }?.let { Navigator.openInfantExamination(hostContext, it) }
    }

    /**
     * Agreement is read from the selected state of titleText, not from a separate field.
     */
    override fun isAgreed() = binding.titleText.isSelected

    override fun setAgreed(isEnable: Boolean) {
        binding.titleText.isSelected = isEnable
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from screens this fragment opened.
        if (::presenter.isInitialized) presenter.reloadIfRadioChecked()
    }
}
