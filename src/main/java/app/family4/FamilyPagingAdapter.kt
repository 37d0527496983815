/*
 * Shows shared accounts plus an entry for adding a share parent, picking the layout by whether an
 * item's member id is empty. Items with an empty id become the add row, which ignores its data and
 * only calls navigateToAddShareParent. All other items become account rows bound through data
 * binding: a tap opens details, and a delete icon calls deleteShareAccount. Diffing uses a private
 * item callback that compares members and whole items.
 */
package app.family4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di.LayoutIds
import app.ui.binding3.FamilyBinding
import app.ui.binding3.ImageLayoutBinding
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.entity.family.Family

class FamilyPagingAdapter(
    private val navigateToDetail: (Family) -> Unit,
    private val deleteShareAccount: () -> Unit,
    private val navigateToAddShareParent: () -> Unit
) : ListAdapter<Family, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // For example, a Family whose member.id is empty gets itemAddShareParent, and one with any
        // other id gets itemShareAccount.
        return if(item.member.id.isEmpty()) LayoutIds.itemAddShareParent else LayoutIds.itemShareAccount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ShareAccountViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    /**
     * Unknown view types throw IllegalArgumentException, so this must stay in step with
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            LayoutIds.itemAddShareParent -> {
                val binding = ImageLayoutBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ShareParentViewHolder(binding, navigateToAddShareParent)
            }
            LayoutIds.itemShareAccount -> {
                val binding = FamilyBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ShareAccountViewHolder(binding, navigateToDetail, deleteShareAccount)
            }
            else -> throw IllegalArgumentException("존재하지 않는 뷰 타입 입니다.")
        }
    }

    class ShareParentViewHolder(
        private val binding: ImageLayoutBinding,
        navigateToAddShareParent: () -> Unit
    ): RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(
                SingleClickListener(500) { navigateToAddShareParent() }
            )
        }
    }

    class ShareAccountViewHolder(
        private val binding: FamilyBinding,
        navigateToDetail: (Family) -> Unit,
        deleteShareAccount: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(
                SingleClickListener(500) {
                    // Only a family whose member is the user opens the detail screen; taps on
                    // other accounts are ignored.
                    binding.family?.let{ family ->
                        if(family.member.isUser) navigateToDetail(family)
                    }
                }
            )
            // The delete callback takes no argument, so nothing about which account was tapped is
            // passed on.
            binding.ivDelete.setOnClickListener(
                SingleClickListener(500) { deleteShareAccount() }
            )
        }

        fun bind(item: Family) {
            binding.family = item
            binding.executePendingBindings()
        }
    }


    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Family>() {
            override fun areItemsTheSame(oldItem: Family, newItem: Family): Boolean = isSameMember(oldItem, newItem)
            override fun areContentsTheSame(oldItem: Family, newItem: Family): Boolean = isSameContents(oldItem, newItem)

            // Identity compares the whole member object. Any change in member, not only its id,
            // makes DiffUtil treat the row as removed and a new one inserted.
            fun isSameMember(oldItem: Family, newItem: Family) = oldItem.member == newItem.member
            fun isSameContents(oldItem: Family, newItem: Family) = oldItem == newItem
        }
    }
}
