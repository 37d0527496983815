/*
 * Shows banner entities in a RecyclerView through data binding and passes taps on a banner image
 * to the callback given at construction. Binding writes each item into the layout's banner
 * variable, and the click handler reads that variable back. A tap therefore delivers the banner
 * currently bound to that row.
 */
package app.banner3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fragment2.ItemDiffCallback
import app.ui.binding3.BannerImageBinding
import app.ui3.SingleClickListener
import com.valdevio.dallalia.shared.model.cdn.BannerEntity

class BannerAdapter(
    private val onBannerClick: (BannerEntity.Response) -> Unit
) : ListAdapter<BannerEntity.Response, BannerAdapter.BannerViewHolder>(
    ItemDiffCallback(
        areItemsTheSame = { oldItem, newItem -> isSameBanner(oldItem, newItem) },
        areContentsTheSame = { oldItem, newItem -> isSameContents(oldItem, newItem) }
    )
) {

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    // 재사용 되는 ViewHolder 객체 생성
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = BannerImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding, onBannerClick)
    }

    class BannerViewHolder(
        private val binding: BannerImageBinding,
        onBannerClick: (BannerEntity.Response) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder rather than in bind, and it reads binding.banner
            // only when tapped. A recycled holder therefore reports its newest item, and a tap
            // before the first bind does nothing.
            binding.bannerImage?.setOnClickListener(
                SingleClickListener(500) {
                    binding.banner?.let { banner ->
                        onBannerClick(banner)
                    }
                }
            )
        }

        fun bind(item: BannerEntity.Response) {
            binding.banner = item
            binding.executePendingBindings()
        }
    }

    companion object {

        fun isSameBanner(
            oldItem: BannerEntity.Response,
            newItem: BannerEntity.Response,
        ) = oldItem.bannerId == newItem.bannerId

        /**
         * Returning false marks every banner that is kept as changed, so each submitList rebinds
         * it.
         */
        fun isSameContents(
            oldItem: BannerEntity.Response,
            newItem: BannerEntity.Response
        ) = false
    }
}
