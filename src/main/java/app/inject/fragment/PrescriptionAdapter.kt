/*
 * Shows a list of prescriptions, each row holding its own nested list of named medicines, a
 * creation date, a memo and an alarm section. Rows are diffed by id for identity and by equals for
 * content. Every click is forwarded through PrescriptionItemHandler with the item that is bound at
 * click time. Alarm visibility and labels are derived from createdAt, maxDuration and alarmCount
 * on each bind.
 */
package app.inject.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PrescriptionDetailBinding2 as PrescriptionDetailBinding
import app.click.DebouncedClickListener
import app.click.dp
import app.prescription.checker.SpacingItemDecoration
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.shared.model.prescription.DdocdocPrescriptionEntity
import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity
import prescription2.PrescriptionMedicineAdapter
import app.core.GrowthDiffCallback
import org.joda.time.DateTime

class PrescriptionAdapter(
    private val itemHandler: PrescriptionItemHandler
) : ListAdapter<DdocdocPrescriptionEntity.Response, PrescriptionAdapter.PrescriptionViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { oldItem, newItem: DdocdocPrescriptionEntity.Response -> oldItem.id == newItem.id },
        areContentsTheSame = { oldItem, newItem: DdocdocPrescriptionEntity.Response -> oldItem == newItem }
    )
) {
    // Click listeners are attached once per holder in init and read binding.response when clicked,
    // so a recycled holder always reports its current item. A click before the first bind finds
    // null and does nothing.
    class PrescriptionViewHolder(
        private val binding: PrescriptionDetailBinding,
        private val itemHandler: PrescriptionItemHandler,
    ) : RecyclerView.ViewHolder(binding.root) {

        private val medicineListener = { medicine: PrescriptionMedicineEntity.Response ->
            itemHandler.onMedicineClick(medicine)
        }

        /**
         * One nested adapter per holder, created when init assigns it and kept across rebinds;
         * each bind replaces its list through submitList.
         */
        private val medicineAdapter by lazy {
            PrescriptionMedicineAdapter(medicineListener)
        }

        init {
            binding.medicineList.apply {
                addItemDecoration(SpacingItemDecoration(1.dp))
                // Removing the animator means rebinding a recycled row swaps the medicines in
                // place instead of animating changes between unrelated prescriptions.
                itemAnimator = null
                adapter = medicineAdapter
            }

            // The memo callback receives the memo as currently shown in memoLabel, which bind sets
            // from item.memo.
            binding.footerLayout.setOnClickListener(DebouncedClickListener(500) {
                binding.response?.also { response ->
                    itemHandler.onMemoClick(response.id, binding.memoLabel.text.toString())
                }
            })

            binding.container.setOnClickListener(DebouncedClickListener(500) {
                binding.response?.also { response -> itemHandler.onAlarmClick(response) }
            })

            // Tapping the header text requests deletion of the whole prescription.
            binding.headerText.setOnClickListener(DebouncedClickListener(500) {
                binding.response?.also { response -> itemHandler.onDeleteClick(response) }
            })
        }

        fun bind(item: DdocdocPrescriptionEntity.Response) {
            binding.setResponse(item)
            // 이름이 있는 약만 표시
            medicineAdapter.submitList(item.medicines?.filter { it.name.isNullOrEmpty().not() })
            binding.setLoading(item.isUser)
            binding.setImageName(item.profileImage)
            binding.setImageUrl(item.gender)
            binding.memoLabel.text = item.memo
            // The date, not the memo text, goes into the memo variable, formatted by DateUtils
            // from createdAt.
            binding.setMemo(DateUtils.toYyyyMmDdSlash(DateTime(item.createdAt)))
            binding.dividerView.isVisible = item.showDivider
            bindAlarm(item)
        }

        private fun bindAlarm(response: DdocdocPrescriptionEntity.Response) {
            // The section stays visible until midnight at the start of the creation day plus
            // maxDuration days. For example, createdAt on the 10th at 15:00 with maxDuration 3
            // gives midnight starting the 13th, after which it hides.
            binding.container.isVisible =
                DateTime(response.createdAt).withTime(0, 0, 0, 0).plusDays(response.maxDuration).isAfterNow
            // Any positive count switches the icon, container and button to their selected state.
            // With alarmCount = 2 the title reads "하루 2번 알람"; with 0 the title is empty.
            val alarmCountExists = (response.alarmCount > 0)
            binding.iconImage.isSelected = alarmCountExists
            binding.container.isSelected = alarmCountExists
            binding.actionButton.text =
                if (alarmCountExists) {
                    "알람 수정"
                } else {
                    "알람 받기"
                }
            // The button is selected in both states, so only its text tells the two apart.
            binding.actionButton.isSelected = true
            binding.titleText.text = if (alarmCountExists) {
                String.format("하루 %d번 알람", response.alarmCount)
            } else {
                ""
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrescriptionViewHolder {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val binding = PrescriptionDetailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return PrescriptionViewHolder(binding, itemHandler)
    }

    override fun onBindViewHolder(holder: PrescriptionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    interface PrescriptionItemHandler {
        fun onAlarmClick(response: DdocdocPrescriptionEntity.Response)
        fun onMemoClick(id: String, memo: String)
        fun onMedicineClick(medicine: PrescriptionMedicineEntity.Response)
        fun onDeleteClick(response: DdocdocPrescriptionEntity.Response)
    }
}
