/*
 * Shows one prescription as a card in a list: patient, badge, date, dosage summary, hospital,
 * memo, alarm status and a nested list of medicines. setData fills every part from a Prescription.
 * It first marks the alarm as finished when the creation time plus maxDuration days has passed, so
 * the alarm layout and the alarm button see that state. The alarm button opens alarm settings
 * unless the alarm is finished; the delete button asks first, then resets and cancels the local
 * alarm and deletes on the server. The view's context must be a BaseActivity, because dialogs,
 * toasts and errors all go through it.
 */
package com.valdevio.dallalia.ui.view.prescription.list

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.app.prescription.enumeration.AlarmStateType
import com.valdevio.dallalia.presentation.bindadapter.ItemView
import com.valdevio.dallalia.presentation.common.network.Retro
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.Medicine
import com.valdevio.dallalia.presentation.model.UserManager
import com.valdevio.dallalia.presentation.model.prescription.Alarm
import com.valdevio.dallalia.presentation.model.prescription.Prescription
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import adapter.AlarmAdapter
import adapter.ItemData
import adapter.OnItemClickListener
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import navigation.AppNavigator
import analytics.Analytics
import base.BaseActivity
import databinding.ItemPrescriptionListBinding
import alarm.AlarmCanceller
import org.joda.time.DateTime

class PrescriptionListItemView(context: Context) : ItemView(context), OnItemClickListener {
    /**
     * Created on first use, which is the init block, so it exists before any data is bound.
     */
    private val adapter by lazy {
        AlarmAdapter(context)
    }

    /**
     * Null until setData receives a Prescription; the alarm button handler reads it with !!, so it
     * relies on setData having run.
     */
    private var prescription: Prescription? = null

    private val binding = ItemPrescriptionListBinding.inflate(LayoutInflater.from(context), this, true)
    private val navigator = AppNavigator(context)

    init {
        applyDefaultLayoutParams()
        // Medicine rows are drawn by PrescriptionListItemMedicineItemView, and their clicks come
        // back to onMedicineClick through the listener set on the next line.
        adapter.registerItemViewType(PrescriptionListItemMedicineItemView::class.java)
        adapter.setOnItemClickListener(this)
        binding.medicineList.adapter = adapter
        setClickListeners()
    }

    fun setClickListeners() {
        binding.alarmButton.setOnClickListener {
            // FINISH may have been set by setData's expiry check rather than by the server, so an
            // expired prescription shows the notice dialog instead of the settings screen.
            if (prescription!!.alarm.alarmState == AlarmStateType.FINISH) {
                (context as BaseActivity).showConfirmDialog("복약 알림이 종료된 처방전입니다.", "확인")
            } else {
                navigator.prescriptionNavigator().openAlarmSetting("처방전_목록_알림설정", prescription!!)
            }
        }

        binding.deleteButton.setOnClickListener {
            (context as BaseActivity).showConfirmDialog(
                    "처방전을 삭제하면, 복약정보 및 복약 알림 내역이 모두 삭제됩니다.\n삭제하시겠습니까?",
                    "삭제",
                    {
                        // Runs only when the user confirms the dialog; the cancel button does
                        // nothing.
                        deletePrescription()
                    },
                    "취소")
        }
    }

    private fun setHospitalName(prescription: Prescription) {
        binding.hospitalName.text = prescription.hospitalName
    }

    private fun setMaxDuration(prescription: Prescription) {
        // The two maxima are taken on their own, so they can come from different medicines: (3 per
        // day, 5 days) and (2 per day, 7 days) give 3 per day over 7 days.
        var maxCountPerDay = 0
        var maxDuration = 0

        prescription.medicines?.let {
            // With a null or empty medicine list the duration text is not set, so it keeps
            // whatever it showed before.
            if (it.isNotEmpty()) {
                it.forEach {
                    if (maxCountPerDay <= it.countPerDay.toInt()) {
                        maxCountPerDay = it.countPerDay.toInt()
                    }
                    if (maxDuration <= it.duration.toInt()) {
                        maxDuration = it.duration.toInt()
                    }
                }

                binding.durationText.text = "1일 %s회 / %s일".format(maxCountPerDay, maxDuration)
            }
        }
    }

    private fun setMedicineList(prescription: Prescription) {
        adapter.clear()

        var noInfoCount = 0

        prescription.medicines?.let {
            it.forEach {
                // A medicine counts as having no information only when both its proKorName and its
                // name are null or empty; such medicines are counted but not shown.
                if (it.proKorName.isNullOrEmpty() && it.name.isNullOrEmpty()) {
                    noInfoCount++
                } else {
                    adapter.addItem(it)
                }
            }

            var medicineCount = it.size

            if (noInfoCount == 0) {
                binding.noInfoText.visibility = View.GONE
            } else {
                binding.noInfoText.visibility = View.VISIBLE
                // With 5 medicines of which 2 lack information, this message shows 5 and 2, and
                // the count line below shows 3.
                binding.noInfoText.text = "총 %s종 중 %s종의 약 정보가 존재하지 않습니다.".format(it.size, noInfoCount)
                medicineCount -= noInfoCount
            }

            binding.medicineCountText.text = "(%s종)".format(medicineCount)
        }

        // The adapter was cleared above, so a null medicine list leaves an empty nested list,
        // while the count and notice texts keep their old values.
        adapter.notifyDataSetChanged()
    }

    private fun setMemo(prescription: Prescription) {
        if (!prescription.memo.isNullOrEmpty()) {
            binding.memoLayout.visibility = View.VISIBLE
            binding.memoText.text = prescription.memo
        } else {
            binding.memoLayout.visibility = View.GONE
        }
    }

    private fun setPrescriptionItemAlarmLayout(prescription: Prescription) {

        when (prescription.alarm.alarmState) {
            AlarmStateType.ON -> {
                binding.alarmText.text = "복약알림ON"
                binding.alarmIcon.isSelected = true
                binding.alarmButton.isSelected = true
                binding.statusText.text = "(복용 중)"
            }
            AlarmStateType.OFF -> {
                binding.alarmText.text = "복약알림OFF"
                binding.alarmIcon.isSelected = true
                binding.alarmButton.isSelected = false
                binding.statusText.text = "(복용 중)"
            }
            else -> {
                binding.alarmText.text = "복약알림종료"
                binding.alarmIcon.isSelected = false
                binding.alarmButton.isSelected = false
                binding.statusText.text = "(복용 종료)"
            }
        }
    }

    private fun setPublishDate(prescription: Prescription) {
        binding.dateText.text = prescription.prescriptionDate?.let {
            // Only dashes change, into dots; a null date sets the text to null.
            it.replace("-", ".")
        }
    }

    private fun setUserBadge(prescription: Prescription) {
        // The personal badge needs both a non-null family id equal to the signed-in user's id and
        // the same patient name; any mismatch, or no signed-in user, shows the family badge.
        val isSameUserId = prescription.familyId != null && prescription.familyId == UserManager.user?.id
        val isSameUserName = UserManager.user?.name == prescription.patientName
        val isMyPrescription = isSameUserId && isSameUserName

        val badgeResId = if (isMyPrescription) {
            R.drawable.ic_badge_user
        } else {
            R.drawable.ic_badge_family
        }

        binding.badgeImage.setImageResource(badgeResId)
    }

    private fun setUserName(prescription: Prescription) {
        binding.patientName.text = prescription.patientName
    }

    override fun setData(data: ItemData?) {
        super.setData(data)

        if (data is Prescription) {
            data.let {
                prescription = it
                setUserName(it)
                setUserBadge(it)
                setPublishDate(it)
                setMaxDuration(it)
                setHospitalName(it)
                setMemo(it)

                // Uses the prescription's own maxDuration field, not the maximum computed in
                // setMaxDuration. The state change is written into the bound object and must come
                // before setPrescriptionItemAlarmLayout.
                val isExpired = DateTime(it.createdAt).plusDays(it.maxDuration).isBeforeNow()
                if (isExpired) {
                    it.alarm.alarmState = AlarmStateType.FINISH
                }

                setPrescriptionItemAlarmLayout(it)
                setMedicineList(it)

                applyOutlineClip()
            }
        }
    }

    override fun onMedicineClick(view: View, position: Int) {
        // The nested adapter holds only Medicine items, so the cast relies on addItem in
        // setMedicineList.
        var medicine = adapter.getItem(position) as Medicine
        val ppCode = medicine.ppCode

        if (ppCode.isNullOrEmpty() || prescription?.id == null) {
            (context as BaseActivity).showToast("약 정보를 불러올 수 없습니다.")
        } else {
            Analytics.logEvent("prescription_list_druginfo")

            // The flag is set on the adapter's item itself before navigating.
            medicine.openHeader = true

            navigator.prescriptionNavigator().navigateMedicineInfo(
                    prescription!!.hospitalName,
                    prescription!!.id!!,
                    ppCode)
        }
    }

    /**
     * The subscription's Disposable is not kept, so the request is not cancelled when the view
     * goes away.
     */
    @SuppressLint("checkResult")
    fun deletePrescription() {
        prescription?.let {
            // A fixed reset alarm: OFF, no before or after reminder, and default meal times with
            // an empty sleep time.
            var cancelAlarm = Alarm().apply {
                alarmState = AlarmStateType.OFF
                beforeAlarm = false
                afterAlarm = false
                morningEatTime = "08:00"
                afternoonEatTime = "12:00"
                eveningEatTime = "19:00"
                sleepEatTime = ""
            }

            // The alarm is reset and cancelled on the device before the server delete, whatever
            // that delete returns. A prescription without an id is neither cancelled nor deleted.
            if (!it.id.isNullOrEmpty()) {
                // The reset alarm is stored on the prescription before AlarmCanceller receives it.
                prescription!!.alarm = cancelAlarm

                // Constructing the canceller is the only thing done with it here.
                AlarmCanceller(context, it)

                Retro.instance.prescriptionService
                    .deletePrescriptionDetail(prescription!!.id!!, DdocDocToken.tokenHeader)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            (context as BaseActivity).showToast("처방전 정보가 삭제되었습니다.")
                            // Other screens listening for this local broadcast can reload the
                            // list; on failure nothing is broadcast and the local alarm stays
                            // reset.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("prescriptionRefresh"))
                        },
                        {
                            (context as BaseActivity).showError(it)
                        }
                    )
            }
        }
    }

    fun applyOutlineClip() {
        // clipToOutline exists only from API 21, so older devices keep the card content unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            binding.cardView.clipToOutline = true
        }
    }
}
