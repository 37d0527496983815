/*
 * Shows a child's growth result as one RecyclerView list whose rows are the variants of
 * GrowthState, imported here as KidsGrowthResult: a measurement result, a percentile bar, a chart,
 * a history list, a "more" button and an over-age notice. getItemViewType maps each variant to an
 * integer type. onCreateViewHolder inflates the matching binding and holder for that type.
 * onBindViewHolder casts the item at that position back to its variant and calls the holder's
 * bind. The two constructor callbacks are handed to the history and more-button holders when they
 * are created, so taps in those rows reach whoever built the adapter.
 */
package app.growth2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DebouncedClickListener
import resources.R
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.bumptech.glide.Glide
import app.core.GrowthDiffCallback
import databinding.GraphBinding
import databinding.HistoryBinding
import databinding.MoreButtonBinding
import databinding.OverAgeBinding
import databinding.PercentileBinding
import databinding.ResultBinding
import app.kids.format.getGrowthUnit
import app.growth.GrowthChartController
import app.ui.setHtmlText
import app.growth2.GrowthState as KidsGrowthResult

/**
 * Both lambdas given to GrowthDiffCallback compare items with ==, so every diff decision
 * ListAdapter makes depends only on the equals of the GrowthState variants.
 */
class GrowthResultAdapter(
    private val deleteButtonClickListener: (GrowthHistory) -> Unit,
    private val moreButtonClickListener: () -> Unit
) : ListAdapter<KidsGrowthResult, RecyclerView.ViewHolder>(
    GrowthDiffCallback({ oldItem, newItem ->
        oldItem == newItem
    }, { oldItem, newItem ->
        oldItem == newItem
    })
) {

    // These numbers link getItemViewType to onCreateViewHolder. They must stay distinct, and each
    // variant's number must match the branch that builds its holder.
    companion object {
        private const val TYPE_RESULT = 0
        private const val TYPE_PERCENTILE = 1
        private const val TYPE_GRAPH = 2
        private const val TYPE_HISTORY = 3
        private const val TYPE_MORE_BUTTON = 4
        private const val TYPE_OVER_AGE = 5

    }

    override fun getItemViewType(position: Int): Int {
        // The when is used as an expression and has no else, so it covers every GrowthState
        // variant. A new variant will not compile until it gets a view type here.
        return when (currentList[position]) {
            is KidsGrowthResult.Result -> TYPE_RESULT
            is KidsGrowthResult.Percentile -> TYPE_PERCENTILE
            is KidsGrowthResult.Graph -> TYPE_GRAPH
            is KidsGrowthResult.History -> TYPE_HISTORY
            // Idle is matched by equality rather than by type, so it is a single object. It
            // produces the more-button row.
            KidsGrowthResult.Idle -> TYPE_MORE_BUTTON
            is KidsGrowthResult.OverAgeInfo -> TYPE_OVER_AGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The else branch builds the over-age holder for TYPE_OVER_AGE and for any other number. A
        // type value added without its own branch would silently get the over-age layout.
        return when (viewType) {
            TYPE_RESULT -> ResultViewHolder(
                ResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            TYPE_PERCENTILE -> PercentileViewHolder(
                PercentileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            TYPE_GRAPH -> GraphViewHolder(
                GraphBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

            // The delete callback is fixed when the holder is created. Recycling the holder keeps
            // the same callback and never sets it again.
            TYPE_HISTORY -> HistoryViewHolder(
                HistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                deleteButtonClickListener = deleteButtonClickListener,
            )

            TYPE_MORE_BUTTON -> MoreButtonViewHolder(
                MoreButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                moreButtonClickListener = moreButtonClickListener,
            )

            else -> OverAgeViewHolder(
                OverAgeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

        }
    }

    // No branch exists for MoreButtonViewHolder, because that row carries no item data and its
    // click handling is wired in its init. Each cast matches because the holder was created for
    // the view type that getItemViewType derived from the item at the same position.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ResultViewHolder -> {
                val result = getItem(position) as KidsGrowthResult.Result
                holder.bind(result)
            }

            is PercentileViewHolder -> {
                val percentile = getItem(position) as KidsGrowthResult.Percentile
                holder.bind(percentile)
            }

            is GraphViewHolder -> {
                val item = getItem(position) as KidsGrowthResult.Graph
                holder.bind(item)
            }

            is HistoryViewHolder -> {
                val item = getItem(position) as KidsGrowthResult.History
                holder.bind(item)
            }

            is OverAgeViewHolder -> {
                val item = getItem(position) as KidsGrowthResult.OverAgeInfo
                holder.bind(item)
            }
        }
    }

    // Fills the result card from one measurement. Both the growth status and the measurement type
    // choose its texts and images.
    class ResultViewHolder(
        private val binding: ResultBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: KidsGrowthResult.Result) {
            binding.tvRegisterDate.text = item.registerDate
            // The value gets two decimals, then the unit from getGrowthUnit is appended. For
            // example, 102.456 becomes "102.46" followed by the unit. String.format uses the
            // default locale, so the decimal separator follows the device settings.
            binding.tvMeasurement.text =
                String.format("%.2f" + item.type.getGrowthUnit(), item.measurement)

            // Status2 chooses the description text, the status icon and the badge. Normal uses one
            // status icon for both height and weight, while Over and Under pick icons per type.
            when (item.growthState) {
                KidsGrowthResult.Result.Status2.Normal -> {
                    binding.tvDescription.text = when (item.type) {
                        KidsGrowthType.Height -> "평균에 맞춰 잘 자라고 있어요!\n지속적으로 성장추이를 확인해보세요."
                        KidsGrowthType.Weight -> "평균에 맞춰 잘 자라고 있어요!\n지금 이 상태를 유지해주세요."
                    }
                    binding.ivStatus.setImageResource(R.drawable.normal_icon)
                    binding.ivBadge.setImageResource(
                        when (item.type) {
                            KidsGrowthType.Height -> R.drawable.normal_height_badge
                            KidsGrowthType.Weight -> R.drawable.normal_weight_badge
                        }
                    )
                }

                // The Over branch sets all three views from item.type, so each combination of
                // status and type gets its own pair of drawables.
                KidsGrowthResult.Result.Status2.Over -> {
                    binding.tvDescription.text = when (item.type) {
                        KidsGrowthType.Height -> "키가 큰 편이에요!\n지속적으로 성장추이를 확인해보세요."
                        KidsGrowthType.Weight -> "몸무게가 무거운 편이에요!\n지속적으로 성장추이를 확인해보세요."
                    }
                    binding.ivStatus.setImageResource(
                        when (item.type) {
                            KidsGrowthType.Height -> R.drawable.over_height_icon
                            KidsGrowthType.Weight -> R.drawable.over_weight_icon
                        }
                    )
                    binding.ivBadge.setImageResource(
                        when (item.type) {
                            KidsGrowthType.Height -> R.drawable.over_height_badge
                            KidsGrowthType.Weight -> R.drawable.over_weight_badge
                        }
                    )
                }

                // The Under branch mirrors the Over branch, using the under_* drawables and the
                // smaller/lighter wording.
                KidsGrowthResult.Result.Status2.Under -> {
                    binding.tvDescription.text = when (item.type) {
                        KidsGrowthType.Height -> "키가 작은 편이에요!\n지속적으로 성장추이를 확인해보세요."
                        KidsGrowthType.Weight -> "몸무게가 가벼운 편이에요!\n지속적으로 성장추이를 확인해보세요."
                    }
                    binding.ivStatus.setImageResource(
                        when (item.type) {
                            KidsGrowthType.Height -> R.drawable.under_height_icon
                            KidsGrowthType.Weight -> R.drawable.under_weight_icon
                        }
                    )
                    binding.ivBadge.setImageResource(
                        when (item.type) {
                            KidsGrowthType.Height -> R.drawable.under_height_badge
                            KidsGrowthType.Weight -> R.drawable.under_weight_badge
                        }
                    )
                }
            }
        }
    }

    class PercentileViewHolder(
        private val binding: PercentileBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Writes the percentile text as HTML, moves the indicator across the five-section bar and
         * fills in the range values and captions for height or weight.
         */
        fun bind(item: KidsGrowthResult.Percentile) {
            binding.tvPercentile.setHtmlText(
                itemView.context.getString(com.valdevio.dallalia.R.string.percentileText, item.percentile)
            )
            // Place the indicator inside the section that matches the percentile.
            when (item.percentile) {
                // The extreme percentiles 1 and 100 pin the indicator to the smallest or biggest
                // section with a bias of 0.5, so it sits centred in that section.
                1 -> {
                    // Every branch clones the layout's current constraints first, so only the
                    // indicator's start, end and bias change when applyTo runs.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.percentileLayout)
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.START,
                        binding.smallestSection.id,
                        ConstraintSet.START
                    )
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.END,
                        binding.smallestSection.id,
                        ConstraintSet.END
                    )
                    constraintSet.setHorizontalBias(binding.indicator.id, 0.5f)
                    constraintSet.applyTo(binding.percentileLayout)
                }

                100 -> {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.percentileLayout)
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.START,
                        binding.biggestSection.id,
                        ConstraintSet.START
                    )
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.END,
                        binding.biggestSection.id,
                        ConstraintSet.END
                    )
                    constraintSet.setHorizontalBias(binding.indicator.id, 0.5f)
                    constraintSet.applyTo(binding.percentileLayout)
                }

                in 2..15 -> {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.percentileLayout)
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.START,
                        binding.smallerSection.id,
                        ConstraintSet.START
                    )
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.END,
                        binding.smallerSection.id,
                        ConstraintSet.END
                    )
                    constraintSet.setHorizontalBias(
                        binding.indicator.id,
                        (item.percentile.toFloat() - 2) / 13,
                    )
                    constraintSet.applyTo(binding.percentileLayout)
                }

                in 85..99 -> {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.percentileLayout)
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.START,
                        binding.biggerSection.id,
                        ConstraintSet.START
                    )
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.END,
                        binding.biggerSection.id,
                        ConstraintSet.END
                    )
                    constraintSet.setHorizontalBias(
                        binding.indicator.id,
                        (item.percentile.toFloat() - 85) / 14,
                    )
                    constraintSet.applyTo(binding.percentileLayout)
                }

                in 16..84 -> {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(binding.percentileLayout)
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.START,
                        binding.smallerSection.id,
                        ConstraintSet.END
                    )
                    constraintSet.connect(
                        binding.indicator.id,
                        ConstraintSet.END,
                        binding.biggerSection.id,
                        ConstraintSet.START
                    )
                    constraintSet.setHorizontalBias(
                        binding.indicator.id,
                        (item.percentile.toFloat() - 16) / 68,
                    )
                    constraintSet.applyTo(binding.percentileLayout)
                }
            }

            // Glide shows the default image as a placeholder while it loads the profile URL into
            // the view. Glide.with(view) ties the request to that view.
            Glide.with(binding.ivProfile)
                .load(item.profile.imageUrl)
                .placeholder(item.profile.defaultImage)
                .into(binding.ivProfile)

            // The smallest and biggest values print with the unit only. The two inner thresholds
            // get Korean suffixes meaning "or below" and "or above".
            binding.tvSmallestValue.text = item.smallest.toString() + item.type.getGrowthUnit()
            binding.tvSmallerValue.text =
                item.smaller.toString() + item.type.getGrowthUnit() + " 이하"

            // The normal range reuses smaller and bigger as its two ends, so it always agrees with
            // the neighbouring threshold labels. The string ends with a space after the unit.
            binding.tvNormalValue.text =
                item.smaller.toString() + "~" + item.bigger.toString() + item.type.getGrowthUnit() + " "
            binding.tvBiggerValue.text =
                item.bigger.toString() + item.type.getGrowthUnit() + " 이상"

            binding.tvBiggestValue.text = item.biggest.toString() + item.type.getGrowthUnit()

            // The captions are fixed Korean strings per type. Only the words for small or light
            // and big or heavy change between height and weight.
            when (item.type) {
                KidsGrowthType.Height -> {
                    binding.tvSmallestLabel.text = "1번째, 제일 작은 아이"
                    binding.tvSmallerLabel.text = "작은 아이"
                    binding.tvNormalLabel.text = "보통 키"
                    binding.tvBiggerLabel.text = "큰 아이"
                    binding.tvBiggestLabel.text = "100번째, 제일 큰 아이"
                }

                KidsGrowthType.Weight -> {
                    binding.tvSmallestLabel.text = "1번째, 제일 가벼운 아이"
                    binding.tvSmallerLabel.text = "가벼운 아이"
                    binding.tvNormalLabel.text = "보통 몸무게"
                    binding.tvBiggerLabel.text = "무거운 아이"
                    binding.tvBiggestLabel.text = "100번째, 제일 무거운 아이"
                }
            }
        }
    }

    // Renders the chart row, which has the kid's name, axis captions, a growth message and the
    // chart itself.
    class GraphViewHolder(
        private val binding: GraphBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One controller is created per holder and reused on every bind. It is bound to this
         * holder's chart view for the holder's whole lifetime.
         */
        private val chartController = GrowthChartController(itemView.context, binding.chart)

        fun bind(item: KidsGrowthResult.Graph) {
            binding.tvKidName.text = item.kid.name
            when (item.type) {
                KidsGrowthType.Height -> {
                    binding.tvLowLabel.text = "작음"
                    binding.tvHighLabel.text = "큼"
                }

                KidsGrowthType.Weight -> {
                    binding.tvLowLabel.text = "가벼움"
                    binding.tvHighLabel.text = "무거움"
                }
            }
            // The Empty description shows a fixed first-record message. The Growth description
            // formats betweenGrowth with two decimals plus the unit and passes it into the
            // growthInfoText resource, which is rendered as HTML.
            when (val description = item.description) {
                KidsGrowthResult.Graph.Description.Empty ->
                    binding.tvGrowthInfo.text = "성장기록을 처음 입력했어요!"

                is KidsGrowthResult.Graph.Description.Growth -> {
                    binding.tvGrowthInfo.setHtmlText(
                        itemView.context.getString(
                            com.valdevio.dallalia.R.string.growthInfoText,
                            String.format(
                                "%.2f" + item.type.getGrowthUnit(),
                                description.betweenGrowth
                            )
                        )
                    )
                }
            }
            // The axis labels follow the measurement type. They are set before the controller
            // receives the data, viewport and baselines for that same type.
            binding.chart.setAxesLabelText(item.type)
            chartController.bindGrowthData(
                type = item.type,
                child = item.kid,
                minMaxViewPort = item.minMaxViewPort,
                graphList = item.graphData,
                baseLineList = item.baseLines,
            )
        }
    }

    // Wraps a nested list of history entries. The delete callback is passed straight into the
    // nested adapter rather than stored in this holder.
    class HistoryViewHolder(
        binding: HistoryBinding,
        deleteButtonClickListener: (GrowthHistory) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The nested adapter is created once per holder. Later binds only submit new lists to it
         * and never replace it.
         */
        private val adapter = GrowthHistoryAdapter(deleteButtonClickListener)

        init {
            binding.rvHistory.adapter = adapter
            // Removing the item animator turns off the nested list's add, remove and change
            // animations, so deletions update without animation.
            binding.rvHistory.itemAnimator = null
        }

        fun bind(item: KidsGrowthResult.History) {
            // submitList compares the new entries with the list this nested adapter showed last.
            // On a recycled holder, that earlier list came from its previous bind.
            adapter.submitList(item.items)
        }
    }

    // The row has no bind method, because its content never depends on an item.
    class MoreButtonViewHolder(
        binding: MoreButtonBinding,
        private val moreButtonClickListener: () -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is attached once at creation. Taps go through DebouncedClickListener,
            // which is configured with 500, before the callback runs.
            binding.btnMore.setOnClickListener(
                DebouncedClickListener(500) { moreButtonClickListener() }
            )
        }
    }

    // Shows a fixed message for a child past the age the growth screens handle.
    class OverAgeViewHolder(
        private val binding: OverAgeBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: KidsGrowthResult.OverAgeInfo) {
            // The child's name is put into a fixed Korean sentence that mentions being over 12
            // years old.
            binding.tvOverAge.text = "${item.name}님, 12세가 넘었군요!"
        }
    }
}
