/*
 * Lists alarm responses as rows that show the alarm time in two formats, and sends a tap on a
 * row's subtitle to the delete callback. List updates go through ListAdapter. The
 * GrowthDiffCallback it uses is built from the companion's two comparisons: rows match by alarmId,
 * and their contents are compared with equals.
 */
package alarm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.PrescriptionHeaderBinding
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.shared.datetime.DateUtils
import com.valdevio.dallalia.shared.model.prescription.DdocdocAlarmEntity
import org.joda.time.DateTime

class AlarmAdapter(
    private val deleteButtonClickListener: (DdocdocAlarmEntity.Response) -> Unit
) : ListAdapter<DdocdocAlarmEntity.Response, AlarmAdapter.AlarmViewHolder>(
    GrowthDiffCallback(
        ::areItemsTheSame,
        ::areContentsTheSame
    )
) {

    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlarmViewHolder {
        return PrescriptionHeaderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).run {
            AlarmViewHolder(this).apply {

                // The subtitle text is the delete control. Its listener is set once per holder, so
                // it looks up the current item when clicked instead of keeping the one first
                // bound.
                subtitleText.setOnClickListener(
                    DebouncedClickListener(500){

                    val position = bindingAdapterPosition
                    // The position is NO_POSITION when the holder is no longer tied to an adapter
                    // position, for example while it is being removed. Such clicks are dropped, so
                    // getItem is never called with -1.
                    if (position != RecyclerView.NO_POSITION) {
                        val response = getItem(position)

                        deleteButtonClickListener(response)
                    }
                })
            }
        }
    }

    class AlarmViewHolder(private val binding: PrescriptionHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

            fun bind(item: DdocdocAlarmEntity.Response) {
                // Converted once, so both formatted texts come from the same DateTime.
                val alarmTime = DateTime(item.alarmTime)
                binding.run {
                    titleText.text = DateUtils.toAmPmTime(alarmTime)
                    footerText.text = DateUtils.toTwelveHourFormat(alarmTime)
                }
            }
        }

    companion object {
        fun areItemsTheSame(
            old: DdocdocAlarmEntity.Response,
            new: DdocdocAlarmEntity.Response
        ): Boolean {
            // Identity is alarmId alone, so a response with the same id but changed fields counts
            // as the same row with new content.
            return old.alarmId == new.alarmId
        }

        fun areContentsTheSame(
            old: DdocdocAlarmEntity.Response,
            new: DdocdocAlarmEntity.Response
        ): Boolean {
            // Any difference that equals detects counts as changed content.
            return old == new
        }
    }
}
