/*
 * Shows the user's insurance entries, or an empty-state row that offers other insurances, in a
 * RecyclerView. The view type comes from the InsuranceItem subtype. setItems replaces the list and
 * redraws it. Both holders inflate their layouts without a parent and set their own layout params.
 * Clicks are forwarded to the two lambdas passed to the constructor.
 */
package app.insurance.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.InsuranceEmptyBindingBase
import app.ui.binding3.InsuranceItemBinding
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem

class InsuranceListAdapter(
    private val onClickItem: (InsuranceItem.Entity) -> Unit,
    private val onClickOtherInsuranceListener: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val ENTITY_TYPE = 1
        private const val EMPTY_TYPE = 0
    }

    private val items = arrayListOf<InsuranceItem>()

    override fun getItemCount(): Int = items.size

    /**
     * The when is exhaustive with no else, so a new InsuranceItem subtype fails to compile here
     * instead of reaching the else branch in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is InsuranceItem.Entity -> ENTITY_TYPE
            is InsuranceItem.Empty -> EMPTY_TYPE
        }
    }

    fun setItems(items: List<InsuranceItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EmptyViewHolder -> {
                holder.bind(items[position] as InsuranceItem.Empty)
            }
            is EntityViewHolder -> {
                holder.bind(items[position] as InsuranceItem.Entity)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating without a parent gives the root view no layout params from the XML. That is
        // why each holder sets MATCH_PARENT width and WRAP_CONTENT height in its init.
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            EMPTY_TYPE -> EmptyViewHolder(
                InsuranceEmptyBindingBase.inflate(inflater),
                onClickOtherInsuranceListener
            )
            ENTITY_TYPE -> EntityViewHolder(
                InsuranceItemBinding.inflate(inflater),
                onClickItem
            )
            else -> throw IllegalArgumentException("unknown View Holders")
        }
    }

    /**
     * Nested rather than inner because it needs no access to the adapter's items; its click passes
     * no row data.
     */
    class EmptyViewHolder(
        private val binding: InsuranceEmptyBindingBase,
        onClickOtherInsuranceListener: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                binding.clickableView.setOnClickListener {
                    onClickOtherInsuranceListener.invoke()
                }
            }
        }

        fun bind(item: InsuranceItem.Empty) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    inner class EntityViewHolder(
        private val binding: InsuranceItemBinding,
        onClickItem: (InsuranceItem.Entity) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The entity is read from items at the current adapter position when clicked.
                // NO_POSITION, meaning a row being removed, is skipped so the lookup cannot go out
                // of range.
                binding.rootLayout.setOnClickListener {
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        // The cast assumes that position still holds an Entity, which matches the
                        // view type this holder was created for.
                        onClickItem.invoke(items[position] as InsuranceItem.Entity)
                    }
                }
            }
        }

        fun bind(item: InsuranceItem.Entity) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }
}
