/*
 * Shows recommended hospitals in a RecyclerView list that diffs items by hospital id and binds
 * each row through data binding. A row click reads the item currently bound to that row, passes
 * its id and title to the first callback, and then sends a click log built from the same item to
 * the second.
 */
package app.recommend.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment2.ItemDiffCallback
import app.ui.binding3.HospitalItemBinding
import app.ui3.SingleClickListener
import com.valdevio.dallalia.shared.enumeration.RecommendClickType
import com.valdevio.dallalia.shared.model.recommend.RecommendHospitalEntity

class RecommendHospitalAdapter(
  private val clickListener: (hospitalId: String, title: String) -> Unit,
  private val clickLogListener: (RecommendLogBody) -> Unit
) : ListAdapter<RecommendHospitalEntity.Response, RecyclerView.ViewHolder>(
    ItemDiffCallback(
        areItemsTheSame = diffCallback::itemTheSame,
        areContentsTheSame = diffCallback::contentsTheSame
    )
) {

    companion object {
        /**
         * One stateless instance serves every adapter; its method references feed
         * ItemDiffCallback, so rows count as the same item when ids match and are rebound only
         * when the items differ by equals.
         */
        private val diffCallback = DiffCallback()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns RecommendHospitalViewHolder, so this check passes
        // for every holder made by this adapter.
        if (holder is RecommendHospitalViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecommendHospitalViewHolder.create(parent = parent, onClickListener = clickListener, onClickPostLogCallApi = clickLogListener)
    }

    class DiffCallback {
        fun itemTheSame(oldItem: RecommendHospitalEntity.Response, newItem: RecommendHospitalEntity.Response): Boolean = oldItem.id == newItem.id

        fun contentsTheSame(oldItem: RecommendHospitalEntity.Response, newItem: RecommendHospitalEntity.Response): Boolean = oldItem == newItem
    }

    class RecommendHospitalViewHolder private constructor(
        private val binding: HospitalItemBinding,
        private val onClickListener: (hospitalId: String, title: String) -> Unit,
        private val onClickPostLogCallApi: (RecommendLogBody) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once per holder and reads binding.response at click time,
            // so a recycled holder reports the item last bound to it, and a holder that has not
            // been bound yet does nothing.
            binding.root.setOnClickListener(
                SingleClickListener(500) {
                    binding.response?.run {
                        onClickListener.invoke(this.id, this.title)
                        onClickPostLogCallApi.invoke(RecommendLogBody(type = "A", clickType = RecommendClickType.HOSPITAL_DETAIL, hospitalId = this.id, location = this.bCodeAddress))
                    }
                }
            )
        }

        fun bind(item: RecommendHospitalEntity.Response) {
            // executePendingBindings applies the new item right away, so a recycled row does not
            // show the previous item's data for a frame.
            binding.response = item
            binding.executePendingBindings()
        }

        companion object ViewHolderFactory {
            fun create(parent: ViewGroup,
                attachToRoot: Boolean = false,
                onClickListener: (hospitalId: String, title: String) -> Unit,
                onClickPostLogCallApi: (RecommendLogBody) -> Unit): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return RecommendHospitalViewHolder(HospitalItemBinding.inflate(inflater, parent, false), onClickListener, onClickPostLogCallApi)
            }
        }
    }
}
