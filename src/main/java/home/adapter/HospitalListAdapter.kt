/*
 * Shows HomeCommunityItem rows in a RecyclerView through a ListAdapter that matches rows by id and
 * rebinds a matched row only when the items differ. Each item subtype gets its own holder, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the Feed and Button
 * pairing. Click listeners are attached once per holder at creation and look up the current item
 * on each tap, handing the feed's id or the button's deeplink to the constructor callbacks.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.core.GrowthDiffCallback
import app.image4.loadUrl
import app.ui.binding2.ImageTextViewBinding
import app.ui.binding2.TextViewBinding
import com.valdevio.dallalia.shared.model.home.HomeCommunityItem

/**
 * The home community section's list: a row per popular feed, and the "view all" button row. A feed
 * tap hands on the feed's id, a button tap its deeplink.
 */
class HospitalListAdapter(
    private val clickFeedListener: (String) -> Unit,
    private val clickViewAllButtonListener: (String) -> Unit,
) : ListAdapter<HomeCommunityItem, RecyclerView.ViewHolder>(
    GrowthDiffCallback<HomeCommunityItem>(
        areItemsTheSame = { a, b -> a.id == b.id },
        areContentsTheSame = { a, b -> a == b })
) {
    // View-type codes: 0 for feed rows, 1 for the button row.
    companion object {
        private const val FEED = 0
        private const val BUTTON = 1
    }

    // No else branch is needed because the when covers both subtypes. A new subtype makes this
    // stop compiling until it gets a view type.
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is HomeCommunityItem.Feed -> FEED
        is HomeCommunityItem.Button -> BUTTON
    }

    class FeedHolder(val binding: ImageTextViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeCommunityItem.Feed) {
            binding.titleText.text = item.title
            // For likeCount 12 and commentCount 3, the subtitle reads "좋아요 12 · 댓글 3".
            binding.subtitleText.text = "좋아요 ${item.likeCount} · 댓글 ${item.commentCount}"
            binding.imageView.loadUrl(item.thumbnailUrl)
        }
    }

    class ButtonHolder(val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: HomeCommunityItem.Button) {
            binding.textView.text = item.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than FEED gets a ButtonHolder.
        return if (viewType == FEED) {
            FeedHolder(ImageTextViewBinding.inflate(inflater, parent, false)).apply {
                // The position is read when the tap happens, so a recycled holder reports the item
                // it shows now. NO_POSITION, as while the row is being removed, ends the click
                // with no callback, and the as? cast yields null, and no callback, for an item of
                // the other subtype.
                binding.root.setOnClickListener(DebouncedClickListener(500) {
                    (getItem(bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@DebouncedClickListener) as? HomeCommunityItem.Feed)?.let { clickFeedListener(it.id) }
                })
            }
        } else {
            ButtonHolder(TextViewBinding.inflate(inflater, parent, false)).apply {
                // The button row follows the same lookup and passes the item's deeplink on.
                binding.root.setOnClickListener(DebouncedClickListener(500) {
                    (getItem(bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@DebouncedClickListener) as? HomeCommunityItem.Button)?.let { clickViewAllButtonListener(it.deeplink) }
                })
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because each holder was created for the view type of the same subtype.
        when (val item = getItem(position)) {
            is HomeCommunityItem.Feed -> (holder as FeedHolder).bind(item)
            is HomeCommunityItem.Button -> (holder as ButtonHolder).bind(item)
        }
    }
}
