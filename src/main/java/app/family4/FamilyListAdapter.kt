/*
 * Lists family members plus an add-child row, choosing between two layouts by each item's Family
 * subtype. getItemViewType picks the layout, and onCreateViewHolder builds the matching holder
 * with its navigation callback. onBindViewHolder writes data only into member rows, because the
 * add-child row shows fixed text. Rows are matched by member id and are redrawn when the items are
 * no longer equal.
 */
package app.family4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di.LayoutIds
import app.navigation6.StringIds
import app.fragment2.ItemDiffCallback
import app.ui.binding3.FamilyItemBinding
import app.ui.binding3.RelationItemBinding
import app.ui.binding3.FamilyMemberBaseBinding
import app.ui3.SingleClickListener
import com.valdevio.dallalia.domain.entity.family.Family

class FamilyListAdapter(
    private val navigateToDetail: (Family) -> Unit,
    private val navigateToAddChild: () -> Unit
) : ListAdapter<Family, RecyclerView.ViewHolder>(
    ItemDiffCallback(
        areItemsTheSame = { oldItem, newItem -> isSameMember(oldItem, newItem) },
        areContentsTheSame = { oldItem, newItem -> isSameFamily(oldItem, newItem)}
    )
) {
    // Child, Third, Senior and None get the member layout, and every other subtype, Parent among
    // them, gets the add-child layout.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is Family.Child, is Family.Third, is Family.Senior , is Family.None -> LayoutIds.itemFamilyMember
            else -> LayoutIds.itemAddChild
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is FamilyViewHolder) {
            val item = getItem(position)
            holder.bind(item)
        }
    }

    // Any view type other than the two that getItemViewType returns throws. A new layout there
    // needs a branch here too.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            LayoutIds.itemAddChild -> {
                val binding = RelationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddChildViewHolder(binding, navigateToAddChild)
            }
            LayoutIds.itemFamilyMember -> {
                val binding = FamilyMemberBaseBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FamilyViewHolder(binding, navigateToDetail)
            }
            else -> throw IllegalArgumentException("알 수 없는 뷰 타입 입니다.")
        }
    }

    class AddChildViewHolder(
        binding: RelationItemBinding,
        navigateToAddChild: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(
                SingleClickListener(500) { navigateToAddChild() }
            )
            // The row binds no relation, so its name would stay blank: it reads "가족 추가".
            binding.executePendingBindings()
            // Pending bindings are flushed first so that a queued binding pass cannot later
            // overwrite this text.
            binding.nameText.setText(StringIds.add_family)
        }
    }

    class FamilyViewHolder(
        private val binding: FamilyMemberBaseBinding,
        navigateToDetail: (Family) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The handler reads binding.family at tap time, so it follows whichever item was bound
         * last. Before any bind, it does nothing.
         */
        init {
            binding.root.setOnClickListener(
                SingleClickListener(500) { binding.family?.let { navigateToDetail(it) }}
            )
        }

        fun bind(item: Family) {
            binding.family = item
            binding.executePendingBindings()
        }
    }

    companion object {
        /**
         * Identity uses member.id, so a member whose other fields change is reported as changed
         * rather than removed and reinserted.
         */
        fun isSameMember(oldItem: Family, newItem: Family) =
            oldItem.member.id == newItem.member.id
        fun isSameFamily(oldItem: Family, newItem: Family) =
           oldItem == newItem
    }
}
