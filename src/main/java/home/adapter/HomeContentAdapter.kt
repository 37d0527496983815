/*
 * Renders the home screen as a list of HomeContent sections, most of them shown by a holder that
 * owns a nested RecyclerView. getItemViewType turns each HomeContent subtype into an Int,
 * onCreateViewHolder turns that Int into a layout binding and holder, and onBindViewHolder casts
 * the item back by holder type and calls bind. Click callbacks come through the constructor and go
 * to holders at creation; the Icon, Image and TextSwipe holders add the section title, read from
 * their own views at click time. Nested adapters, animators and decorations are set once in each
 * holder's init, so binding only sets text and submits a list.
 */
package home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import app.click.dp
import app.core.GrowthDiffCallback
import app.ui.binding2.CardRootBinding
import app.ui.binding2.ItemListWithFooterBinding
import app.ui.binding2.ItemListWithHeaderBinding
import app.ui.binding2.ListAltBinding
import app.ui.binding2.ListOnlyBinding
import app.ui.binding2.ListSecondaryBinding
import app.ui.binding2.ListWithCaptionBinding
import com.valdevio.dallalia.shared.model.home.HomeContent

/**
 * ListAdapter diffs each submitted list with these lambdas: sections match when their id is equal
 * and count as unchanged when == holds. Example: replacing [A(id 1), B(id 2)] with [A'(id 1, new
 * items), B] rebinds position 0 in place, while a changed id would be handled as a removal plus an
 * insertion.
 */
class HomeContentAdapter(
    private val clickTextHighlightItem: (HomeContent.TextHighlightType.Item) -> Unit,
    private val clickTextSwipeItem: (HomeContent.TextSwipeType.Item, String) -> Unit,
    private val clickIconItem: (HomeContent.IconType.Item, String) -> Unit,
    private val clickImageItem: (HomeContent.ImageType.Item, String) -> Unit,
    private val clickTextDoubleListItem: (HomeContent.TextDoubleListType.Item) -> Unit,
    private val clickFindPharmacy: () -> Unit,
    private val clickFeedListener: ((String) -> Unit),
    private val clickViewAllButtonListener: ((String) -> Unit)
) : ListAdapter<HomeContent, RecyclerView.ViewHolder>(
    GrowthDiffCallback(
        areItemsTheSame = { oldItem: HomeContent, newItem: HomeContent ->
            oldItem.id == newItem.id
        },
        areContentsTheSame = { oldItem: HomeContent, newItem: HomeContent ->
            oldItem == newItem
        }
    )
) {

    // These Ints only link getItemViewType to onCreateViewHolder, so they must stay distinct and
    // each needs a branch in both methods.
    companion object {
        private const val STICKY_CARD = 0
        private const val STICKY_PREVIEW = 1
        private const val STICKY_LINE = 2
        private const val NON_STICKY_CARD = 3
        private const val NON_STICKY_PREVIEW = 4
        private const val FIND_PHARMACY = 5
        private const val FEEDS = 6
    }

    // The when has no else, so it compiles only while its branches cover every HomeContent
    // subtype; a new subtype needs a branch here and a matching holder below.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is HomeContent.IconType -> NON_STICKY_CARD
            is HomeContent.ImageType -> NON_STICKY_PREVIEW
            is HomeContent.TextDoubleListType -> STICKY_CARD
            is HomeContent.TextHighlightType -> STICKY_PREVIEW
            is HomeContent.TextSwipeType -> STICKY_LINE
            is HomeContent.FindPharmacyType -> FIND_PHARMACY
            is HomeContent.CommunityPopularFeeds -> FEEDS
        }
    }

    // Each cast holds because the holder was created from this position's own view type.
    // FindPharmacyViewHolder has no branch: it has no bind, and its only wiring is done in init.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is IconViewHolder -> holder.bind(getItem(position) as HomeContent.IconType)
            is ImageViewHolder -> holder.bind(getItem(position) as HomeContent.ImageType)
            is TextDoubleListViewHolder -> holder.bind(getItem(position) as HomeContent.TextDoubleListType)
            is TextSwipeViewHolder -> holder.bind(getItem(position) as HomeContent.TextSwipeType)
            is TextHighlightViewHolder -> holder.bind(getItem(position) as HomeContent.TextHighlightType)
            is CommunityFeedsViewHolder -> holder.bind(getItem(position) as HomeContent.CommunityPopularFeeds)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // An Int not produced by getItemViewType reaches the else branch and throws
        // IllegalArgumentException.
        return when (viewType) {
            STICKY_CARD -> {
                ListSecondaryBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        TextDoubleListViewHolder(
                            binding = it,
                            clickTextDoubleListItem = clickTextDoubleListItem
                        )
                    }
            }

            STICKY_PREVIEW -> {
                ListAltBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        TextHighlightViewHolder(
                            binding = it,
                            clickTextHighlightItem = clickTextHighlightItem
                        )
                    }
            }

            STICKY_LINE -> {
                ListWithCaptionBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        TextSwipeViewHolder(
                            binding = it,
                            clickTextSwipeItem = clickTextSwipeItem
                        )
                    }
            }

            NON_STICKY_CARD -> {
                ItemListWithFooterBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        IconViewHolder(
                            binding = it,
                            clickIconItem = clickIconItem
                        )
                    }
            }

            NON_STICKY_PREVIEW -> {
                ListOnlyBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        ImageViewHolder(
                            binding = it,
                            clickImageItem = clickImageItem
                        )
                    }
            }

            // This holder receives no HomeContent data, only the callback, so what it shows comes
            // from its layout alone.
            FIND_PHARMACY -> {
                CardRootBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        FindPharmacyViewHolder(
                            binding = it,
                            clickFindPharmacy = clickFindPharmacy
                        )
                    }
            }

            // The only holder given two callbacks; both are passed on to its nested
            // HospitalListAdapter.
            FEEDS -> {
                ItemListWithHeaderBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .let {
                        CommunityFeedsViewHolder(
                            binding = it,
                            clickFeedListener = clickFeedListener,
                            clickViewAllButtonListener = clickViewAllButtonListener
                        )
                    }
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    // Shows a header title above a nested list of feed entries; binding is kept as a property
    // because bind writes the header.
    class CommunityFeedsViewHolder(
        private val binding: ItemListWithHeaderBinding,
        clickFeedListener: ((String) -> Unit),
        clickViewAllButtonListener: ((String) -> Unit)
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One HospitalListAdapter per holder, created with it and reused for every section the
         * holder is recycled into.
         */
        private val adapter = HospitalListAdapter(clickFeedListener, clickViewAllButtonListener)

        init {
            with(binding.recyclerView) {
                // Inside with(binding.recyclerView) a bare adapter would mean the RecyclerView's
                // own property, so the label selects the holder's field.
                adapter = this@CommunityFeedsViewHolder.adapter
                // With no item animator, changes from submitList appear without RecyclerView's
                // default item animations.
                itemAnimator = null
            }
        }

        /**
         * submitList diffs against whatever list this holder last showed, which after recycling
         * may belong to another section.
         */
        fun bind(item: HomeContent.CommunityPopularFeeds) = with(binding) {
            headerText.text = item.title
            adapter.submitList(item.items)
        }
    }

    class FindPharmacyViewHolder(
        binding: CardRootBinding,
        clickFindPharmacy: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            with(binding.cardFindDrugstore) {
                val clickListener = clickFindPharmacy
                // The listener is attached once per holder; DebouncedClickListener gets a 500 ms
                // interval and calls clickFindPharmacy through onSingleClick.
                setOnClickListener(
                    DebouncedClickListener(intervalMillis = 500, onSingleClick = object : (View) -> Unit {
                        override fun invoke(view: View) {
                            clickListener()
                        }
                    })
                )
            }
        }
    }

    class TextDoubleListViewHolder(
        binding: ListSecondaryBinding,
        clickTextDoubleListItem: (HomeContent.TextDoubleListType.Item) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private val adapter = TextDoubleListAdapter(
            clickTextDoubleListItem = clickTextDoubleListItem
        )

        init {
            with(binding.recyclerView) {
                adapter = this@TextDoubleListViewHolder.adapter
                itemAnimator = null
                // GridSpacingDecoration picks the column by position % 2 and vertical gaps by item
                // count, so it treats this list as two columns. Adding it in init keeps one
                // instance per RecyclerView; adding it in bind would stack another set of offsets
                // on each rebind.
                addItemDecoration(GridSpacingDecoration())
            }
        }


        fun bind(item: HomeContent.TextDoubleListType) {
            adapter.submitList(item.items)
        }
    }

    class TextHighlightViewHolder(
        binding: ListAltBinding,
        clickTextHighlightItem: (HomeContent.TextHighlightType.Item) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Item clicks go straight to the outer callback, with no section title added.
         */
        private val adapter = TextHighlightAdapter(clickTextHighlightItem = clickTextHighlightItem)

        init {
            with(binding.recyclerView) {
                adapter = this@TextHighlightViewHolder.adapter
                itemAnimator = null
                addItemDecoration(
                    SpacingDecoration(
                        isRowBased = true,
                        paddingSize = 12.dp
                    )
                )
            }
        }
        fun bind(item: HomeContent.TextHighlightType) {
            adapter.submitList(item.items)
        }
    }

    class TextSwipeViewHolder(
        private val binding: ListWithCaptionBinding,
        clickTextSwipeItem: (HomeContent.TextSwipeType.Item, String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Turns the nested adapter's one-argument click into the outer two-argument one. The
         * caption is read at click time, so the callback gets the title set by the latest bind:
         * once bind puts title T into captionText, tapping an item calls clickTextSwipeItem(item,
         * T).
         */
        private val adapter = TextSwipeAdapter(
            clickTextSwipeItem = { item ->
                val footerText = binding.captionText.text.toString()
                clickTextSwipeItem(item, footerText)
            }
        )

        init {
            with(binding.recyclerView) {
                adapter = this@TextSwipeViewHolder.adapter
                itemAnimator = null
                addItemDecoration(
                    SpacingDecoration(
                        isRowBased = false,
                        paddingSize = 8.dp
                    )
                )
            }
        }

        /**
         * The title goes into captionText, which is also where item clicks read it back.
         */
        fun bind(item: HomeContent.TextSwipeType) = with(binding) {
            captionText.text = item.title
            adapter.submitList(item.items)
        }
    }

    class IconViewHolder(
        private val binding: ItemListWithFooterBinding,
        clickIconItem: (HomeContent.IconType.Item, String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * footerText is read at each click, so a recycled holder reports the title of the section
         * it now shows, not the one it was created for.
         */
        private val adapter = IconAdapter(
            clickIconItem = { item ->
                val footerText = binding.footerText.text.toString()
                clickIconItem(item,footerText)
            }
        )

        init {
            with(binding.recyclerView) {
                adapter = this@IconViewHolder.adapter
                itemAnimator = null
                addItemDecoration(
                    SpacingDecoration(
                        isRowBased = false,
                        paddingSize = 12.dp
                    )
                )
            }
        }


        fun bind(item: HomeContent.IconType) {
            binding.footerText.text = item.title
            adapter.submitList(item.items)
        }
    }

    // This layout has no title view, so the section title is stored on the RecyclerView's tag
    // instead.
    class ImageViewHolder(
        private val binding: ListOnlyBinding,
        clickImageItem: (HomeContent.ImageType.Item, String) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * as? String yields null when the tag is unset or not a String, and the callback then
         * receives an empty string.
         */
        private val adapter = ImageAdapter(
            clickImageItem = { item ->
                // The section title is kept as the list's tag
                val headerText = binding.recyclerView.tag as? String
                clickImageItem(item, headerText ?: "")
            }
        )

        init {
            with(binding.recyclerView) {
                adapter = this@ImageViewHolder.adapter
                itemAnimator = null
                addItemDecoration(
                    SpacingDecoration(
                        isRowBased = true,
                        paddingSize = 12.dp
                    )
                )
            }
        }

        fun bind(item: HomeContent.ImageType)  {
            // Set on every bind, so a recycled holder replaces the previous section's title before
            // any new click reads it.
            binding.recyclerView.tag = item.title
            adapter.submitList(item.items)
        }
    }
}
