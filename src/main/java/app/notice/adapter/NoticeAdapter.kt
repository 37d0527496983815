package app.notice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.shared.datetime.isToday
import app.shared.datetime.toAmPmHourMinute
import app.shared.datetime.toYyyyMmDdSlash
import com.valdevio.dallalia.shared.model.hospital.notice.NoticeEntity
import org.joda.time.DateTime
import databinding.NoticeItemBinding

/**
 * Rows are matched by compositeId, and a row is redrawn only when any field of the item differs.
 */
class NoticeAdapter(
    private val clickListener: (String, String) -> Unit
) : ListAdapter<NoticeEntity.Response.Item, NoticeAdapter.NoticeViewHolder>(
    GrowthDiffCallback(
        { old, new -> old.compositeId == new.compositeId },
        { old, new -> old == new },
    )
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder =
        NoticeViewHolder(
            NoticeItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
            ::invokeItemClick,
        )

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) =
        bindItem(holder, position)

    private fun bindItem(holder: NoticeViewHolder, position: Int) =
        holder.bind(getItem(position))

    // The item is looked up when the click happens, so a row moved by a diff reports the entry it
    // shows now.
    private fun invokeItemClick(position: Int) =
        getItem(position).let {
            clickListener(it.hospitalId, it.hospitalTitle)
        }

    class NoticeViewHolder(
        private val binding: NoticeItemBinding,
        onClickListener: (position: Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once per holder, not on each bind, so a recycled view keeps
            // a single listener. Taps inside the 500 window collapse into one call.
            binding.root.setOnClickListener(DebouncedClickListener(500) {
                onClickListener(absoluteAdapterPosition)
            })
        }

        fun bind(item: NoticeEntity.Response.Item) {
            binding.apply {
                // 병원명
                tvTitle.text = item.hospitalTitle

                // 메시지
                tvMessage.text = item.message

                // 읽음 여부 표시
                ivUnreadBadge.visibility =
                    if (item.exposure) View.VISIBLE else View.GONE

                // 날짜
                val dateTimeSingle = DateTime(item.createdAt)

                // Notices from today show only the time, and older ones show the full date.
                val dateTime =
                    if (dateTimeSingle.isToday())
                        dateTimeSingle.toAmPmHourMinute()
                    else
                        dateTimeSingle.toYyyyMmDdSlash()

                tvDate.text = dateTime
            }
        }
    }
}
