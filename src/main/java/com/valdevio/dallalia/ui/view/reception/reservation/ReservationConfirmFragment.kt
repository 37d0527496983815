/*
 * Shows a reservation confirmation screen. onCreate reads a ReservationConfirmData parcel from the
 * arguments stored by create and passes its fields to a ReservationConfirmPresenter. After
 * onViewCreated calls start, the presenter fills the screen through the ReservationConfirmView
 * setters. Those setters write into a binding that is inflated in onCreateView, so calling one
 * before that point throws. bindListeners posts an entrance animation that slides both panels up
 * from one screen height, and wires the three buttons to finishWithResult, which sets the host
 * activity's result and closes the screen.
 */
package com.valdevio.dallalia.ui.view.reception.reservation

import android.app.Activity
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.enumeration.PaymentType
import com.valdevio.dallalia.presentation.model.reception.ReservationConfirmData
import a7.FragmentReservationConfirmBinding
import ea.ReservationConfirmPresenter
import el.ImageLoader
import fa.ReservationConfirmView
import va.ScreenSizeHelper
import v2.BaseActivity
import v2.BaseFragment
import yv.Logger2
import ka.AppConfigHolder

class ReservationConfirmFragment : BaseFragment(), ReservationConfirmView {
    /**
     * Built on first use, so requireContext() only runs once the fragment is attached;
     * animateEntrance reads the screen height from it.
     */
    val loadingDialog by lazy { ScreenSizeHelper(requireContext()) }
    private lateinit var binding: FragmentReservationConfirmBinding
    lateinit var presenter: ReservationConfirmPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null argument throws here, so the fragment must be built through create,
        // which stores the data under this same key.
        val data = requireArguments().getParcelable<ReservationConfirmData>("reservationConfirmData") ?: throw IllegalAccessException("ReservationConfirmData 누락")
        // The presenter receives this fragment as its view and keeps the reservation fields it
        // will later push back through the setters.
        presenter = ReservationConfirmPresenter(
            this,
            data.hospitalTitle,
            data.symptom,
            data.symptomDetailList,
            data.telvoLin,
            data.lorraLor,
            data.selectedDateTime,
            data.selectedUser,
            data.selectedPaymentMethod,
            data.card,
        )
        setToolbarTitle("예약확인서")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReservationConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started here rather than in onCreate so the binding already exists when the presenter
        // begins calling setters.
        presenter.start()
    }

    override fun setProgressVisible(isVisible: Boolean) {
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setAnnouncementText(text: SpannableStringBuilder) {
        binding.announcementText.text = text
    }

    override fun setNoticeText(text: StringBuilder?) {
        // Null or empty text hides both the notice layout and its text; otherwise both are shown
        // together.
        if (text.isNullOrEmpty().not()) {
            binding.noticeLayout.visibility = View.VISIBLE
            binding.noticeText.visibility = View.VISIBLE
            binding.noticeText.text = text
        } else {
            binding.noticeLayout.visibility = View.GONE
            binding.noticeText.visibility = View.GONE
        }
    }

    override fun updatePaymentInfo(paymentMethod: PaymentType?) {
        // A null type hides the panel but still falls to the else branch below, which styles the
        // hidden views.
        binding.paymentLayout.visibility = if (paymentMethod == null) View.GONE else View.VISIBLE
        when (paymentMethod) {
            PaymentType.DDOCDOC -> {
                binding.paymentTitleText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.main_black_2c3744))
                binding.paymentDescText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.main_black_2c3744))
                binding.paymentDescText.text = "진료 완료 후 자동으로 결제됩니다. 병원에서 중복으로 결제하지 마세요."
            }
            PaymentType.TRANSFER -> {
                binding.paymentTitleText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.main_black_2c3744))
                binding.paymentDescText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.main_black_2c3744))
                binding.paymentDescText.text = "진료내역에서 병원 계좌정보와 진료비를 확인 후 입금/이체해주세요."
            }
            else -> {
                binding.paymentTitleText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.colorset04))
                binding.paymentDescText.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.colorset04))
                // With no remote config loaded this is null, which leaves the description empty.
                binding.paymentDescText.text = AppConfigHolder.currentRemoteConfig()?.directPaymentMessage
            }
        }
    }

    override fun setTitleText(text: String?) {
        binding.titleText.text = text
    }

    override fun setHospitalImage(file: String?) {
        // A null or empty path hides the image view; otherwise it is shown and filled through
        // ImageLoader.
        if (file.isNullOrEmpty()) {
            binding.hospitalImage.visibility = View.GONE
        } else {
            binding.hospitalImage.visibility = View.VISIBLE
            ImageLoader.with(requireContext()).load(file).into(binding.hospitalImage)
        }
    }

    override fun setDateText(text: String?) {
        binding.dateText.text = text
    }

    override fun setHourText(text: String?) {
        binding.hourText.text = text
    }

    override fun setDoctorText(text: String?) {
        binding.doctorText.text = text
    }

    override fun setPatientName(text: String?) {
        binding.patientNameText.text = text
    }

    override fun setPaymentText(text: String?) {
        binding.paymentText.text = text
    }

    override fun bindListeners() {
        // Posted to the view's message queue, so the animation starts after bindListeners returns
        // instead of during it.
        binding.contentLayout.post {
            animateEntrance()
        }
        binding.confirmButton.setOnClickListener {
            finishWithResult(Activity.RESULT_CANCELED)
        }
        binding.cancelButton.setOnClickListener {
            finishWithResult(Activity.RESULT_OK)
        }
        binding.closeButton.setOnClickListener {
            finishWithResult(Activity.RESULT_CANCELED)
        }
    }

    /**
     * A host that is not a BaseActivity throws ClassCastException here.
     */
    fun finishWithResult(resultCode: Int) {
        (getHostActivity() as BaseActivity).setResult(resultCode)
        // The result is set before closing so that it is in place when the screen finishes.
        finishScreen()
    }

    // Both layouts start one screen height below and slide up into place
    fun animateEntrance() {
        // The first offsets are applied before either animation starts, so neither panel is drawn
        // at its final position first. Each panel then moves from the screen height back to 0 over
        // 1000 ms.
        binding.contentLayout.translationY = loadingDialog.getScreenHeight()
        binding.infoLayout.translationY = loadingDialog.getScreenHeight()

        ViewCompat.animate(binding.infoLayout).setDuration(1000).setInterpolator(AccelerateDecelerateInterpolator()).translationY(0f).start()
        // Only contentLayout has a listener: it is made visible when its animation starts, while
        // infoLayout's visibility is left unchanged.
        ViewCompat.animate(binding.contentLayout).setDuration(1000).setInterpolator(AccelerateDecelerateInterpolator()).translationY(0f).setListener(object : ViewPropertyAnimatorListener {
            override fun onAnimationStart(view: View) {
                binding.contentLayout.visibility = View.VISIBLE
                Logger2.log("onAnimationStart : " + binding.infoLayout.y)
            }

            override fun onAnimationEnd(view: View) {
                Logger2.log("onAnimationEnd")
            }

            override fun onAnimationCancel(view: View) {
            }

        }).start()
    }

    companion object {
        /**
         * Stores the data under the same key that onCreate reads, so a fragment built here passes
         * that check.
         */
        fun create(reservationConfirmData: ReservationConfirmData): ReservationConfirmFragment {
            return ReservationConfirmFragment().apply {
                arguments = bundleOf(
                    Pair("reservationConfirmData", reservationConfirmData)
                )
            }
        }
    }
}
