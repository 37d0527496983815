/*
 * Backs the kid picker list: one row per kid in the given order, then a single trailing row for
 * adding a kid. Kid rows highlight the kid whose id equals originSelectedKidId and report their
 * adapter position through selectKidListener on click. The add row only calls addKidListener.
 */
package app.kids.growth

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import com.valdevio.dallalia.shared.model.user.FamilyEntity
import com.bumptech.glide.Glide
import databinding.AddKidBinding
import databinding.EditTarget
import com.valdevio.dallalia.R

class KidSelectAdapter(
    private val kids: List<FamilyEntity.Response>,
    private val originSelectedKidId: String,
    private val addKidListener: () -> Unit,
    private val selectKidListener: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // One extra trailing item for the "add kid" row
    override fun getItemCount() = kids.size + 1

    /**
     * View type 1 marks the add row. With 3 kids, positions 0 to 2 are type 0 and position 3 is
     * type 1; with no kids, the add row is the only item.
     */
    override fun getItemViewType(position: Int) = if (position == kids.size) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            KidViewHolder(
                EditTarget.inflate(LayoutInflater.from(parent.context), parent, false),
                originSelectedKidId,
                selectKidListener
            )
        } else {
            AddKidViewHolder(AddKidBinding.inflate(LayoutInflater.from(parent.context), parent, false), addKidListener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Add rows have nothing to bind; their click listener is set once when the holder is
        // created.
        if (holder is KidViewHolder) holder.bindKid(kids[position])
    }

    class KidViewHolder(
        private val binding: EditTarget,
        private val originSelectedKidId: String,
        private val selectKidListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The position is read when the click fires, not when the row is bound, so a recycled
            // holder reports its current row; the caller maps that position back to its kid list.
            binding.rootLayout.setOnClickListener(DebouncedClickListener(500) { selectKidListener(absoluteAdapterPosition) })
        }


        fun bindKid(kid: FamilyEntity.Response) {
            with(binding) {
                // Set on every bind, so a recycled row never keeps another kid's highlight.
                rootLayout.isSelected = (kid.id == originSelectedKidId)
                nameText.text = kid.name

                // Gender codes other than "M" and "F" fall back to the default profile image,
                // which Glide shows as the placeholder while the photo loads.
                val defaultImg = when (kid.gender) {
                    "M" -> resources.R.drawable.profileMale
                    "F" -> resources.R.drawable.profileFemale
                    else -> resources.R.drawable.profileDefault
                }

                Glide.with(binding.ivProfile)
                    .load(kid.profileImage?.url)
                    .placeholder(defaultImg)
                    .into(binding.ivProfile)
            }
        }
    }

    class AddKidViewHolder(binding: AddKidBinding, addKidListener: () -> Unit) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(DebouncedClickListener(500) { addKidListener() })
        }
    }

    companion object
}
