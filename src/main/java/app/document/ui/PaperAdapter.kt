/*
 * Shows paper rows with a data-bound layout and paints each row's background and title color by
 * whether the paper is valid. A tapped paper is reported to the click listener. The rows live in
 * the adapter's own list: submitList refills it, and the click handler reads from it by the
 * holder's current position.
 */
package app.document.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.R
import listener.PaperClickListener
import app.ui.binding3.PaperItemBinding
import androidx.core.content.ContextCompat
import com.valdevio.dallalia.presentation.model.document.PaperItem

class PaperAdapter(val onItemClickListener: PaperClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<PaperItem>()

    inner class PaperViewHolder(val binding: PaperItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: PaperItem) {
            with (binding) {
                setItem(data)
                // isValid is nullable, so only true takes the valid drawable and color, while
                // false and null both take the invalid ones.
                rootLayout.background = if (data.isValid == true) ContextCompat.getDrawable(binding.root.context, R.drawable.backgroundValid) else ContextCompat.getDrawable(binding.root.context, R.drawable.backgroundInvalid)
                titleView.setTextColor(if (data.isValid == true) ContextCompat.getColor(binding.root.context, R.color.textValid) else ContextCompat.getColor(binding.root.context, R.color.textInvalid))
                executePendingBindings()
            }
        }

        init {
            binding.rootLayout.setOnClickListener {
                // The position is NO_POSITION when the row is no longer tied to an item, for
                // example during a removal, and the click is then dropped instead of indexing the
                // list.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClickListener.onPaperClick(items[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PaperItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaperViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with (holder as PaperViewHolder) {
            bind(items[position])
        }
    }

    override fun getItemCount() = items.count()

    fun submitList(list: List<PaperItem>?) {
        // A null list keeps the current rows, yet the full refresh below still runs.
        if (list != null) {
            items.clear()
            items.addAll(list)
        }
        notifyDataSetChanged()
    }
}
